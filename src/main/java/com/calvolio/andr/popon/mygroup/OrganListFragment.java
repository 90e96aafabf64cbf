/*
 * Lists the signed-in user's groups by name. onCreate constructs the presenter with this view.
 * mPresenter is filled only by setPresenter, and it must be set before onViewCreated calls
 * onRefresh. onRefresh shows the spinner and asks for the groups. The replies (getOrganSuccess,
 * getOrganFailure, networkError) each stop the spinner and use showContent to show the rows, the
 * empty tip or the retry panel. mOrgans is the one list that both the inline adapter and these
 * callbacks use.
 */
package com.calvolio.andr.popon.mygroup;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.entity.response.GroupOrganResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * "My organisations": the groups the signed-in user belongs to (OrganPresenter, getUserGroup).
 */
public class OrganListFragment extends BaseFragment implements OrganCantract.View, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_connect)
    TextView mTvConnect;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private OrganCantract.Presenter mPresenter;
    /**
     * Final and shared with the adapter, which reads it for counts and names. Each successful load
     * replaces its contents in place, so the adapter keeps seeing the same list object.
     */
    private final List<GroupOrganResponse.GroupOrgan> mOrgans = new ArrayList<>();

    public static OrganListFragment newInstance() {
        return new OrganListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new object is not kept here; the fragment reaches the presenter only through
        // mPresenter, which setPresenter fills.
        new OrganPresenter(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_organ_list, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row shows only the group's name in the tv_name view of item_social_row. The holder
        // is a bare anonymous ViewHolder, so the name view is looked up again on every bind.
        mRecyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return mOrgans.size();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(getContext())
                        .inflate(R.layout.item_social_row, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(mOrgans.get(position).name);
            }
        });
        // The first load runs as soon as the views exist, with the spinner showing.
        onRefresh();
    }

    /**
     * A retry handler with no view argument; it calls onRefresh only when
     * CommonUtil.isNotFastDoubleClick allows it.
     */
    public void onClick() {
        if (CommonUtil.isNotFastDoubleClick()) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // There is no check for a load already in progress, so each pull or retry sends a new
        // request.
        mSwipeRefreshLayout.setRefreshing(true);
        mPresenter.getGroup();
    }

    @Override
    public void networkError() {
        // Replies can arrive after the fragment has left its activity; returning early keeps the
        // code from touching views or string resources at that point.
        if (!checkActivityAttached()) {
            return;
        }
        mSwipeRefreshLayout.setRefreshing(false);
        // Rows already loaded stay on screen after a failure; the retry panel appears only when
        // there is nothing to show.
        showContent(mOrgans.isEmpty() ? "ERROR" : "NORMAL");
    }

    @Override
    public void getOrganSuccess(List<GroupOrganResponse.GroupOrgan> results) {
        if (!checkActivityAttached()) {
            return;
        }
        mSwipeRefreshLayout.setRefreshing(false);
        // The contents are replaced, not appended. A null result leaves the list empty, which then
        // shows the empty tip.
        mOrgans.clear();
        if (results != null) {
            mOrgans.addAll(results);
        }
        mRecyclerView.getAdapter().notifyDataSetChanged();
        showContent(mOrgans.isEmpty() ? "EMPTY" : "NORMAL");
    }

    @Override
    public void getOrganFailure() {
        // A failure reported by the server is shown the same way as a lost connection.
        networkError();
    }

    @Override
    public void setPresenter(OrganCantract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Shows exactly one of the list, the retry panel and the empty tip, for "NORMAL", "ERROR" and
     * "EMPTY"; any other string hides all three.
     */
    private void showContent(String state) {
        mRecyclerView.setVisibility("NORMAL".equals(state) ? View.VISIBLE : View.GONE);
        mLlNotNetwork.setVisibility("ERROR".equals(state) ? View.VISIBLE : View.GONE);
        mTvEmpty.setVisibility("EMPTY".equals(state) ? View.VISIBLE : View.GONE);
        if ("EMPTY".equals(state)) {
            mTvEmpty.setText(getString(R.string.empty_common_tip));
        }
    }
}
