/*
 * Shows a tag list fetched from the server, degrees by default, lets the user check one row and
 * returns that row to the caller. startActivity passes the previously chosen id as mKey and starts
 * the screen with request code 115. onCreate binds the views, titles the toolbar from titleId,
 * shows the refresh spinner and calls loadData, which fetches tagType() through MainHttp.
 * loadSuccess refills the shared mTags list and flags the row whose id equals mKey. A tap clears
 * every flag and sets mTag, and the confirm menu returns mTag as EXTRA_DATA with RESULT_OK.
 * Pull-to-refresh repeats loadData, and subclasses override tagType and titleId to reuse the
 * screen.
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
import retrofit2.Callback;
import retrofit2.Response;

public class EducationListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, CustomClickListener {
    public static final String EXTRA_DATA = "extra_data";
    public static final String EXTRA_DATA_CODE = "extra_data_code";
    private static final String TAG = EducationListActivity.class.getSimpleName();
    /**
     * Read only through tagType, so a subclass changes the request by overriding that method.
     */
    private final String REQUEST_TYPE_DEGREES = "degrees";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * 副列表
     **/
    private List<TagListResponse.TagBean> mTags;
    /**
     * 适配器
     **/
    private InformationListAdapter mAdapter;
    /**
     * 上一次选择的key
     */
    private String mKey;
    /**
     * 选择的Tag
     */
    private TagListResponse.TagBean mTag;

    /**
     * The key may be null or empty, in which case no row starts checked.
     */
    public static void startActivity(Activity activity, String key) {
        Intent intent = new Intent(activity, EducationListActivity.class);
        intent.putExtra(EXTRA_DATA_CODE, key);
        activity.startActivityForResult(intent, 115);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_list);
        ButterKnife.bind(this);
        mKey = getIntent().getStringExtra(EXTRA_DATA_CODE);
        mToolbar.setTitle(getString(titleId()));
        setSupportActionBar(mToolbar);
        // 设置刷新时动画的颜色，可以设置1～4 中颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Posted, so it runs from the view's message queue after onCreate; a stopRefresh posted
        // later by a quick failure is queued behind it and still turns the spinner off.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        // loadSuccess fills this list in place and then calls notifyDataSetChanged on the adapter
        // it was given to.
        mTags = new ArrayList<>();
        /** 副列表 **/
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
        int id = item.getItemId();
        if (id == R.id.action_confirm) {
            // Only a tap sets mTag, so with nothing tapped, confirm leaves the screen open with no
            // result, even when a row was pre-flagged from mKey.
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
        // Only position[0] is used. Example: tapping row 2 of 5 clears all five flags, sets row
        // 2's flag, stores it as mTag and then redraws the whole list.
        if (position != null && position.length > 0) {
            if (mTags != null && mTags.size() > position[0]) {
                for (int index = 0; index < mTags.size(); index++) {
                    if (mTags.get(index) != null) {
                        mTags.get(index).flag = false;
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
    }

    /** The server's tag list that this screen picks from; the industry screen picks another */
    protected String tagType() {
        return REQUEST_TYPE_DEGREES;
    }

    /**
     * Toolbar title resource; subclasses override it alongside tagType.
     */
    protected int titleId() {
        return R.string.apply_degree;
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            // Every outcome ends in loadSuccess or loadFailure, and each of them stops the
            // spinner.
            MainHttp.getInstance().getTagResult(tagType(), null, new Callback<TagListResponse>() {
                @Override
                public void onResponse(Call<TagListResponse> call, Response<TagListResponse> response) {
                    if (response.isSuccessful()) {
                        TagListResponse tagListResponse = response.body();
                        // A successful HTTP status is not enough: the body must also carry code
                        // 200 and a non-empty result, or the response counts as a failure.
                        if (tagListResponse != null && tagListResponse.code == 200 && tagListResponse.result != null
                                && tagListResponse.result.size() > 0) {
                            loadSuccess(tagListResponse.result);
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
                    L.e(TAG, "degrees onFailure: ", t);
                }
            });
        }
    }

    private void networkError() {
        // Skipped once isFinishingActivity reports true, so a late check neither toasts nor
        // touches views.
        if (!isFinishingActivity()) {
            showToastByID(R.string.main_activity_connect_tip);
            stopRefresh();
        }
    }

    private void loadSuccess(List<TagListResponse.TagBean> tags) {
        if (!isFinishingActivity()) {
            // Cleared before the match search, so a refresh replaces the rows rather than
            // appending to them.
            if (mTags != null) {
                mTags.clear();
            }
            if (tags != null && tags.size() > 0) {
                for (int index = 0; index < tags.size(); index++) {
                    TagListResponse.TagBean tag = tags.get(index);
                    // The search stops at once when mKey is empty, at the first null tag, or at
                    // the first id match, so at most one row is pre-flagged.
                    if (TextUtils.isEmpty(mKey) || tag == null) {
                        break;
                    }
                    if (TextUtils.equals(mKey, tag.id)) {
                        tag.flag = true;
                        break;
                    }
                }
                mTags.addAll(tags);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
            stopRefresh();
        }
    }

    private void loadFailure() {
        if (!isFinishingActivity()) {
            showToastByID(R.string.request_fail);
            stopRefresh();
        }
    }

    private void stopRefresh() {
        // Posted like the start in onCreate, so start and stop keep their queue order.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
