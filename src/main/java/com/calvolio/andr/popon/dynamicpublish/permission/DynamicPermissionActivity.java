/*
 * Lets the user choose who can see what is being published: public (scope id "0"), followers ("1")
 * or chosen groups ("2"), and hands that choice back to the caller as an activity result. onCreate
 * reads the current scope and any selected groups from the intent. It then fills the group list
 * from a Gson JSON cache in preferences or, when that cache is empty, through the presenter, whose
 * callbacks switch the list between normal, empty and error states. Selection lives in each
 * GroupOrgan's flag field, shared by the adapter and the click handlers, and confirming collects
 * the flagged groups into the result.
 */
package com.calvolio.andr.popon.dynamicpublish.permission;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.view.PagerEnabledSlidingPaneLayout;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.corelib.widget.circularavatar.CircularView;
import com.calvolio.andr.entity.appself.Identify;
import com.calvolio.andr.entity.response.GroupOrganResponse;
import com.calvolio.andr.external.imageloader.ImageLoaderWithLRC;
import com.calvolio.andr.finals.FileContants;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.common.CustomClickListener;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.PreferenceUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 发布权限界面
 */
public class DynamicPermissionActivity extends BaseActivity implements CustomClickListener, PermissionContract.View {
    /**
     * The caller passes the current Identify scope under this key, and the confirmed Identify is
     * returned under the same key.
     */
    public static final String EXTRA_SCOPE = "extra_scope";
    /**
     * Key for the serializable list of selected groups, used both in the launching intent and in
     * the result.
     */
    public static final String EXTRA_GROUP = "extra_group";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rbtn_public)
    RadioButton mRbtnPublic;
    @BindView(R.id.llayout_public)
    LinearLayout mLlayoutPublic;
    @BindView(R.id.rbtn_follow)
    RadioButton mRbtnFollow;
    @BindView(R.id.llayout_follow)
    LinearLayout mLlayoutFollow;
    @BindView(R.id.rbtn_group)
    RadioButton mRbtnGroup;
    @BindView(R.id.llayout_group)
    LinearLayout mLlayoutGroup;
    @BindView(R.id.frame_layout)
    FrameLayout mFrameLayout;
    @BindView(R.id.recycler_view)
    NoScrollRecyclerView mRecyclerView;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    /**
     * Current scope choice; its id decides which radio button is checked and whether confirming
     * requires a group to be flagged.
     */
    private Identify mIdentify;
    /**
     * Default scope id, used when the intent carries no scope; showUI overwrites it with
     * mIdentify.id.
     */
    private String mScope = "0";
    /**
     * All groups shown by the adapter; the adapter holds this same list object, so getGroupSuccess
     * clears and refills it rather than replacing it.
     */
    private List<GroupOrganResponse.GroupOrgan> mGroupList;
    /**
     * Groups chosen earlier, from the intent, and after confirming the currently flagged groups;
     * null when the intent carried none.
     */
    private List<GroupOrganResponse.GroupOrgan> mSelectGroupList;
    private PermissionAdapter.GroupViewHolder mGroupViewHolder;
    private PermissionAdapter mAdapter;
    private PermissionContract.Presenter mPresenter;
    /**
     * Cached group-list JSON read from preferences; an empty value means no cache and triggers a
     * network load.
     */
    private String mNativeGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_permission);
        ButterKnife.bind(this);
        PagerEnabledSlidingPaneLayout pagerSlidingPanelLayout = (PagerEnabledSlidingPaneLayout) findViewById(R.id
                .slidingpanellayout);
        initSwipeBackFinish(pagerSlidingPanelLayout);

        mGroupList = new ArrayList<>();
        mSelectGroupList = new ArrayList<>();
        mIdentify = (Identify) getIntent().getSerializableExtra(EXTRA_SCOPE);
        // With no scope in the intent, default to public: id "0" with the public display string.
        if (mIdentify == null) {
            mIdentify = new Identify();
            mIdentify.id = mScope;
            mIdentify.display = getString(R.string.dynamic_publish_scope_public);
        }
        // Replaces the empty list created above and is null when the caller sent no groups, which
        // the later null checks allow for.
        mSelectGroupList = (List<GroupOrganResponse.GroupOrgan>) getIntent().getSerializableExtra(EXTRA_GROUP);
        mToolbar.setTitle(R.string.dynamic_publish_scope);
        setSupportActionBar(mToolbar);

        // Groups are offered only when the user info lists at least one group id; otherwise the
        // empty state shows and no presenter is created, so loadGroup does nothing.
        List<String> groupId = WDApp.getInstance().getUserInfo2().groupId;
        if (groupId != null && groupId.size() != 0) {
            mNativeGroup = PreferenceUtils.getPrefString(this, "publish_dynamic_permission_2.5", "");
            if (TextUtils.isEmpty(mNativeGroup)) {
                // The presenter is created only on this no-cache path, so tv_empty retries work
                // only here.
                mPresenter = new PermissionPresenter(this, this);
                loadGroup();
            } else {
                showContent("NORMAL");
                // The anonymous TypeToken keeps the generic element type, so Gson builds
                // GroupOrgan objects rather than maps.
                Type type = new TypeToken<List<GroupOrganResponse.GroupOrgan>>() {
                }.getType();
                mGroupList = new Gson().fromJson(mNativeGroup, type);
                // Matching is by id because the selected groups arrive as separate objects; for
                // example, selected ids [a, c] over cached [a, b, c] flag a and c only.
                if (mSelectGroupList != null && mSelectGroupList.size() > 0) {
                    for (int i = 0; i < mSelectGroupList.size(); i++) {
                        for (int j = 0; j < mGroupList.size(); j++) {
                            GroupOrganResponse.GroupOrgan groupOrgan = mGroupList.get(j);
                            if (TextUtils.equals(mSelectGroupList.get(i).id, groupOrgan.id)) {
                                groupOrgan.flag = true;
                            }
                        }
                    }
                }
            }
        } else {
            showContent("EMPTY");
        }

        // The adapter is built after the list is settled, since the cache branch replaces
        // mGroupList with a new object.
        mAdapter = new PermissionAdapter(this, mGroupList);
        mAdapter.setListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);

        // Runs last because it needs the bound views and mIdentify to set the radio state.
        showUI();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // For group scope, the selection is rebuilt from the flags and a tip is shown instead of
        // finishing when none is flagged; other scopes return at once.
        int id = item.getItemId();
        if (id == R.id.action_confirm) {
            if (mIdentify != null && TextUtils.equals("2", mIdentify.id)) {
                if (mSelectGroupList == null) {
                    mSelectGroupList = new ArrayList<>();
                }
                // Clearing first makes the result hold exactly the currently flagged groups and
                // none of the earlier ones.
                mSelectGroupList.clear();
                if (mGroupList != null) {
                    for (int i = 0; i < mGroupList.size(); i++) {
                        GroupOrganResponse.GroupOrgan groupOrgan = mGroupList.get(i);
                        if (groupOrgan.flag) {
                            mSelectGroupList.add(groupOrgan);
                        }
                    }
                }
                if (mSelectGroupList == null || mSelectGroupList.size() == 0) {
                    showToastByID(R.string.dynamic_publish_scope_group_tip);
                    return true;
                }
            }

            Intent intent = new Intent();
            intent.putExtra(EXTRA_SCOPE, mIdentify);
            // For scopes other than "2" this is whatever the field holds: the intent's list, a
            // list emptied by cleanGroupState, or null.
            intent.putExtra(EXTRA_GROUP, (Serializable) mSelectGroupList);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        // Reached for other menu items and also after confirming.
        return super.onOptionsItemSelected(item);
    }


    @OnClick({R.id.tv_empty, R.id.llayout_public, R.id.llayout_follow, R.id.llayout_group})
    public void onClick(View v) {
        // Gives the id and display writes below a target.
        if (mIdentify == null) {
            mIdentify = new Identify();
        }
        switch (v.getId()) {
            case R.id.tv_empty:
                // A tv_empty click retries the load, but only when it is not a rapid repeat click.
                if (CommonUtil.isNotFastDoubleClick()) {
                    loadGroup();
                }
                break;
            case R.id.llayout_public:
                // Choosing public hides the group panel and drops all flags and selections, so
                // returning to group scope starts with nothing chosen.
                mFrameLayout.setVisibility(View.GONE);
                cleanGroupState();
                // The radio buttons and scope are rewritten only when this option was not already
                // checked.
                if (!mRbtnPublic.isChecked()) {
                    clearRadioButton();
                    mRbtnPublic.setChecked(true);
                    mIdentify.id = "0";
                    mIdentify.display = getString(R.string.dynamic_publish_scope_public);
                }
                break;
            case R.id.llayout_follow:
                mFrameLayout.setVisibility(View.GONE);
                cleanGroupState();
                if (!mRbtnFollow.isChecked()) {
                    clearRadioButton();
                    mRbtnFollow.setChecked(true);
                    mIdentify.id = "1";
                    mIdentify.display = getString(R.string.dynamic_publish_scope_follow_me);
                }
                break;
            case R.id.llayout_group:
                // The first click selects group scope; further clicks only toggle the group panel
                // open or closed, leaving the scope and flags unchanged.
                if (!mRbtnGroup.isChecked()) {
                    clearRadioButton();
                    mRbtnGroup.setChecked(true);
                    mIdentify.id = "2";
                    mIdentify.display = getString(R.string.dynamic_publish_scope_group);
                }
                if (mFrameLayout.getVisibility() == View.VISIBLE) {
                    mFrameLayout.setVisibility(View.GONE);
                } else {
                    mFrameLayout.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void OnClickListener(int... params) {
        // params[0] is the clicked adapter position and is ignored when beyond the list.
        if (params != null && params.length > 0 && mGroupList.size() > params[0]) {
            GroupOrganResponse.GroupOrgan groupOrgan = mGroupList.get(params[0]);
            mGroupViewHolder = (PermissionAdapter.GroupViewHolder) mRecyclerView.findViewHolderForAdapterPosition(params[0]);
            // The flag toggles only when the row's view holder is found, which keeps checkbox and
            // flag in step; a row not laid out ignores the click.
            if (mGroupViewHolder != null) {
                if (groupOrgan.flag) {
                    mGroupViewHolder.mCheckBox.setChecked(false);
                } else {
                    mGroupViewHolder.mCheckBox.setChecked(true);
                }
                groupOrgan.flag = !groupOrgan.flag;
            }
        }
    }

    /**
     * 显示分组头像
     */
    public void showGroupAvatat(final List<String> groupAvatar, final CircularView circularView) {
        // Does nothing for a null or empty list or more than five URLs.
        if (groupAvatar == null || groupAvatar.size() == 0 || groupAvatar.size() > 5) {
            return;
        }
        final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
        for (int i = 0; i < groupAvatar.size(); i++) {
            ImageLoaderWithLRC.getInstance().downloadImageNoImgView2(100, FileContants.FilePathUHeader, groupAvatar.get
                    (i), new ImageLoaderWithLRC.onImageLoaderListenerNoImgView() {
                @Override
                public void onImageLoader(Bitmap bitmap, String url) {
                    if (bitmap != null) {
                        // Bitmaps are stored in arrival order, not URL order; a failed download
                        // uses CommonUtil's default head so the count still reaches the total.
                        bitmaps.add(bitmap);
                    } else {
                        bitmaps.add(CommonUtil.getUserDefaultHeadByGender2(DynamicPermissionActivity.this));
                    }
                    // The view is set once, when every download has answered, and only while the
                    // activity is not finishing.
                    if (bitmaps.size() == groupAvatar.size() && !isFinishingActivity()) {
                        circularView.setImageBitmaps(bitmaps);
                    }
                }
            });
        }
    }

    @Override
    public void networkError() {
        // Every presenter callback checks isFinishingActivity so a closing screen's views are not
        // touched.
        if (!isFinishingActivity()) {
            showContent("ERROR");
        }
    }

    @Override
    public void getGroupSuccess(List<GroupOrganResponse.GroupOrgan> groupOrgans) {
        if (!isFinishingActivity()) {
            // Clears in place because the adapter holds this same list instance.
            if (mGroupList != null) {
                mGroupList.clear();
            }
            if (groupOrgans != null && groupOrgans.size() > 0) {
                showContent("NORMAL");
                mGroupList.addAll(groupOrgans);
                // Once the list is cached, later openings read it from preferences and skip the
                // presenter.
                saveGroup(mGroupList);

                // Restores the earlier selection exactly as onCreate does for the cached list.
                if (mSelectGroupList != null && mSelectGroupList.size() > 0) {
                    for (int i = 0; i < mSelectGroupList.size(); i++) {
                        for (int j = 0; j < mGroupList.size(); j++) {
                            GroupOrganResponse.GroupOrgan groupOrgan = mGroupList.get(j);
                            if (TextUtils.equals(mSelectGroupList.get(i).id, groupOrgan.id)) {
                                groupOrgan.flag = true;
                            }
                        }
                    }
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                // The list was cleared above, so an empty response always leads to the empty
                // state.
                if (mGroupList.size() <= 0) {
                    showContent("EMPTY");
                }
            }
        }
    }

    @Override
    public void getGroupFailure() {
        if (!isFinishingActivity()) {
            showContent("ERROR");
        }
    }

    /**
     * Left empty because onCreate creates the presenter directly.
     */
    @Override
    public void setPresenter(PermissionContract.Presenter presenter) {

    }

    /**
     * 根据当前范围显示选中状态
     */
    private void showUI() {
        if (mIdentify != null) {
            // mScope takes the id from the intent, or the public default set in onCreate.
            mScope = mIdentify.id;
        }
        clearRadioButton();
        // An id other than "0", "1" or "2" leaves all three buttons unchecked.
        switch (mScope) {
            case "0":
                mRbtnPublic.setChecked(true);
                break;
            case "1":
                mRbtnFollow.setChecked(true);
                break;
            case "2":
                mRbtnGroup.setChecked(true);
                // Group scope also opens the group panel.
                mFrameLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 清除单选按钮
     */
    private void clearRadioButton() {
        mRbtnPublic.setChecked(false);
        mRbtnFollow.setChecked(false);
        mRbtnGroup.setChecked(false);
    }

    /**
     * 清除选择分组
     */
    private void cleanGroupState() {
        // Resets every flag, then refreshes the rows so their checkboxes clear as well.
        if (mGroupList != null && mGroupList.size() > 0) {
            for (int i = 0; i < mGroupList.size(); i++) {
                GroupOrganResponse.GroupOrgan groupOrgan = mGroupList.get(i);
                groupOrgan.flag = false;
            }

            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
        // Empties the existing list object instead of dropping it.
        if (mSelectGroupList != null) {
            mSelectGroupList.clear();
        }
    }

    /**
     * function: 加载分组数据
     */
    private void loadGroup() {
        // Does nothing when onCreate created no presenter, that is when a cache existed or the
        // user has no group ids.
        if (mPresenter != null) {
            mPresenter.getGroup();
        }
    }

    /**
     * function: 本地缓存
     */
    private void saveGroup(final List<GroupOrganResponse.GroupOrgan> groups) {
        // Serializing runs on the UI thread so later flag changes are not written; writing runs
        // off it and a failure is only logged.
        final String str = new Gson().toJson(groups);
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    // The same key that onCreate reads the cache from.
                    PreferenceUtils.setPrefString(DynamicPermissionActivity.this, "publish_dynamic_permission_2.5", str);
                } catch (Exception e) {
                    L.e(TAG, "run: saveGroup", e);
                }
            }
        });
    }

    /**
     * function: 显示加载状态
     */
    private void showContent(String status) {
        // NORMAL shows the list; EMPTY shows a disabled notice at size 14 that cannot be clicked;
        // ERROR shows an enabled reload text at size 16, whose click runs loadGroup.
        switch (status) {
            case "NORMAL":
                mRecyclerView.setVisibility(View.VISIBLE);
                mTvEmpty.setVisibility(View.GONE);
                break;
            case "EMPTY":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.VISIBLE);
                mTvEmpty.setText(R.string.empty_group);
                mTvEmpty.setEnabled(false);
                mTvEmpty.setTextSize(14);
                break;
            case "ERROR":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.VISIBLE);
                mTvEmpty.setEnabled(true);
                mTvEmpty.setText(getString(R.string.click_reload));
                mTvEmpty.setTextSize(16);
                break;
            default:
                break;
        }
    }
}
