/*
 * Test screen that builds five letter-named groups of two names each and shows them through
 * MyAdapter in a vertical list. A click shows and logs the reported group and child indices. A
 * long click on a title removes that whole group and redraws the full list.
 */
package com.calvolio.andr.popon.test;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.L;

import java.util.ArrayList;
import java.util.List;

public class MyAdapterActivity extends BaseActivity implements MyAdapter.IMyAdapterListener {
    private static final String TAG = MyAdapterActivity.class.getSimpleName();

    /**
     * The same list instance is handed to the adapter, so removals here are what the adapter
     * counts after a notify.
     */
    private List<Model> mList = new ArrayList<>();
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private MyAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hdl);

        // Binding must follow setContentView, or the recycler view lookup fails.
        ButterKnife.bind(this);

        for (int i = 0; i < 5; i++) {
            Model model = new Model();
            // 65 + i yields the letters A to E, so the groups are named A through E with the team
            // suffix.
            model.id = Character.toString((char) (65 + i)) + "队";
            List<String> names = new ArrayList<>();
            for (int j = 0; j < 2; j++) {
                names.add("姓名" + j);
            }
            model.name = names;
            mList.add(model);
        }

        mAdapter = new MyAdapter(this, mList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // Until this runs, the adapter's null check makes row clicks do nothing.
        mAdapter.setmListener(this);
    }


    @Override
    public void onClickListener(int position, int childPosition) {
        showToastByStr("position = " + position + ";childPosition = " + childPosition);
        L.i("test:", "position = " + position + ";childPosition = " + childPosition);
    }

    @Override
    public void onLongClickListener(int position, int childPosition) {
        // position is a group index, because long clicks are wired only on titles, so the group
        // and all its children go. A full data-set change makes every row rebind and recapture
        // fresh indices.
        mList.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    public class Model {
        public String id;
        public List<String> name;
    }
}
