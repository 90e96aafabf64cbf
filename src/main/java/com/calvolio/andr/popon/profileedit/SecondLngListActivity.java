/*
 * Lets the user pick one second language from a server-fetched tag list and returns the pick to
 * the calling activity. onCreate wires the list, adapter and pull-to-refresh, then loadData
 * fetches the sec_languages tags. loadSuccess fills the list shared with the adapter, flags the
 * tag whose id matches the passed-in code, and drops the user's native language. A tap flags only
 * the tapped tag, and the confirm menu item returns it as EXTRA_DATA with RESULT_OK. Every load
 * path ends by stopping the refresh indicator.
 */
package com.calvolio.andr.popon.profileedit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.TagListResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.common.CustomClickListener;
import com.calvolio.andr.utils.L;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SecondLngListActivity extends BaseActivity implements SwipeRefreshLayout
        .OnRefreshListener, CustomClickListener {

    private static final String TAG = SecondLngListActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * mTags is the same list instance handed to the adapter. It is therefore cleared and refilled
     * in place and the adapter is notified, rather than the adapter being given a new list.
     */
    private InformationListAdapter mAdapter;
    private List<TagListResponse.TagBean> mTags;
    /**
     * The tapped tag, null until a row is tapped. Confirm does nothing while it is null.
     */
    private TagListResponse.TagBean mTag;
    /**
     * Id of the tag to preselect, read from EXTRA_DATA_CODE.
     */
    private String mKey;
    private final String REQUEST_TYPE_SEC_LANGUAGES = "sec_languages";
    public static final String EXTRA_DATA = "extra_data";
    public static final String EXTRA_DATA_CODE = "extra_data_code";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_list);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        mKey = intent.getStringExtra(EXTRA_DATA_CODE);
        mToolbar.setTitle(getString(R.string.apply_second_lng));
        setSupportActionBar(mToolbar);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The refresh indicator is switched on through a post to the layout's queue. stopRefresh
        // switches it off the same way, so the two run in posting order.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        mTags = new ArrayList<>();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new InformationListAdapter(this, mTags);
        mAdapter.setListener(this);
        mRecyclerView.setAdapter(mAdapter);

        loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Confirm returns a result only after a row has been tapped. A tag preselected through
        // mKey alone does not count, and without a selection the screen stays open.
        if (item.getItemId() == R.id.action_confirm) {
            if (mTag != null) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_DATA, mTag);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void OnClickListener(int... position) {
        if (position == null || position.length <= 0) {
            return;
        }
        if (mTags != null && mTags.size() > position[0]) {
            for (int i = 0; i < mTags.size(); i++) {
                if (mTags.get(i) != null) {
                    mTags.get(i).flag = false;
                }
            }
            mTag = mTags.get(position[0]);
            if (mTag != null) {
                mTag.flag = true;
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    private void loadData() {
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            MainHttp.getInstance().getTagResult(REQUEST_TYPE_SEC_LANGUAGES, null, new retrofit2
                    .Callback<TagListResponse>() {
                @Override
                public void onResponse(Call<TagListResponse> call, Response<TagListResponse>
                        response) {
                    if (response.isSuccessful()) {
                        TagListResponse body = response.body();

                        // An empty or missing result list, or any code other than 200, counts as a
                        // failure.
                        if (body != null && body.code == 200 && body.result != null && body
                                .result.size() > 0) {
                            loadSuccess(body.result);
                        } else {
                            loadFailure();
                        }
                    } else {
                        loadFailure();
                    }
                }

                @Override
                public void onFailure(Call<TagListResponse> call, Throwable t) {
                    loadFailure();
                    L.e(TAG, "getTagResult onFailure: ", t);
                }
            });
        }
    }

    /**
     * Each outcome handler returns early when isFinishingActivity reports true, so no toast or
     * refresh change is made on a closing screen.
     */
    private void networkError() {
        if (isFinishingActivity()) {
            return;
        }
        showToastByID(R.string.main_activity_connect_tip);
        stopRefresh();
    }

    private void loadSuccess(List<TagListResponse.TagBean> tags) {
        if (isFinishingActivity()) {
            return;
        }
        if (mTags != null) {
            mTags.clear();
        }
        if (tags != null && tags.size() > 0) {
            // Index of the tag matching the native language, or -1 when none matches. If several
            // tags match, the last one wins.
            int motherPosition = -1;
            for (int i = 0; i < tags.size(); i++) {
                TagListResponse.TagBean tag = tags.get(i);

                String nativeLanguage = WDApp.getInstance().getUserInfo2().nativeLanguage;
                if (tag != null && nativeLanguage != null && nativeLanguage.equals(tag.id)) {
                    motherPosition = i;
                }

                // The tag whose id equals mKey is flagged so the current choice shows as selected.
                if (!TextUtils.isEmpty(mKey) && tag != null && TextUtils.equals(mKey, tag.id)) {
                    tag.flag = true;
                }
            }
            mTags.addAll(tags);

            L.i(TAG, "motherPosition=" + motherPosition);
            // the user's native language is not offered as a second language
            if (motherPosition > -1 && motherPosition < mTags.size()) {
                mTags.remove(motherPosition);
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
        stopRefresh();
    }

    private void loadFailure() {
        if (isFinishingActivity()) {
            return;
        }
        showToastByID(R.string.request_fail);
        stopRefresh();
    }

    private void stopRefresh() {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    public static void startActivity(final Activity activity, final String code) {
        Intent intent = new Intent(activity, SecondLngListActivity.class);
        intent.putExtra(EXTRA_DATA_CODE, code);
        // The caller receives the choice in onActivityResult under request code 116, with the tag
        // in EXTRA_DATA.
        activity.startActivityForResult(intent, 116);
    }
}
