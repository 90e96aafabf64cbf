/*
 * Lists a user's activity series from ActivitiesBagPresenter and shows one of three states: the
 * list, an empty message, or a no-network panel with retry. The target user comes from the friend
 * info, then from the services info, then falls back to the logged-in user. loadData shows the
 * refresh spinner and asks the presenter. The presenter's callbacks then stop the spinner, refill
 * the shared mList and call showContent. Tapping a row either opens the series, or in create mode
 * posts the choice on OttoBus and closes the screens. The own list also reloads on resume when
 * AppConfigsInfo flags a change.
 */
package com.calvolio.andr.popon.tutorkitshow;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.response.OrgactivityCatenaPageResponse;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.entity.response.UserServicesResponse;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.ActivitiesBagData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.trainingcamp.activities.ActivitiesEditBagActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesseries.ActivitiesSeriesActivity;
import com.calvolio.andr.utils.AppManager;
import com.calvolio.andr.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity series list (the third page of TutorKitShowActivity). A tap opens the series; in create
 * mode it picks the series for the activity being created instead. The bottom button creates a
 * new series on the user's own list.
 */
public class ActivitiesBagFragment extends BaseFragment implements ActivitiesBagContract.View {
    /**
     * These are the argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_FRIEND_INFO = "arg_friend_info";
    private static final String ARG_FRIEND_CHAT_INFO = "arg_friend_chat_info";
    private static final String ARG_IS_CREAT_ACTIVITIES = "arg_is_creat_activities";

    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    FrameLayout mFraFailTips;
    TextView mTvButtom;
    TextView mTvEmpty;
    LinearLayout mLlNotNetwork;

    private Unbinder mUnbinder;
    private UserBasicInfoResponse.UserBasicInfo mFriendInfo;
    private UserServicesResponse.UserServicesInfo mUserServicesInfo;
    /**
     * True when the list is used to pick a series instead of browsing.
     */
    private boolean mIsCreatActivities;
    /**
     * Whose series are listed. It is never empty after onCreate.
     */
    private String mTargetUserId;
    private ActivitiesBagContract.Presenter mPresenter;
    private BagAdapter mAdapter;
    /**
     * The single backing list read by BagAdapter. It is replaced in place, so the adapter always
     * sees the current rows.
     */
    private List<OrgactivityCatenaPageResponse.OrgactivityCatena> mList = new ArrayList<>();

    /**
     * Both info objects may be null, and then the fragment shows the logged-in user's own list.
     */
    public static ActivitiesBagFragment newInstance(UserBasicInfoResponse.UserBasicInfo friendInfo, UserServicesResponse.UserServicesInfo userServicesInfo, boolean isCreatActivities) {
        ActivitiesBagFragment fragment = new ActivitiesBagFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_FRIEND_INFO, friendInfo);
        bundle.putSerializable(ARG_FRIEND_CHAT_INFO, userServicesInfo);
        bundle.putBoolean(ARG_IS_CREAT_ACTIVITIES, isCreatActivities);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mFriendInfo = (UserBasicInfoResponse.UserBasicInfo) getArguments().getSerializable(ARG_FRIEND_INFO);
            mUserServicesInfo = (UserServicesResponse.UserServicesInfo) getArguments().getSerializable(ARG_FRIEND_CHAT_INFO);
            mIsCreatActivities = getArguments().getBoolean(ARG_IS_CREAT_ACTIVITIES);
            // Friend info wins when both are given. If its id is empty, the fallback below still
            // applies.
            if (mFriendInfo != null) {
                mTargetUserId = mFriendInfo.id;
            } else if (mUserServicesInfo != null) {
                mTargetUserId = mUserServicesInfo.id;
            }
        }
        // This covers missing arguments, both infos being null, or an empty id. For example, a
        // friend with an empty id shows the user's own list.
        if (TextUtils.isEmpty(mTargetUserId)) {
            mTargetUserId = WDApp.getInstance().getLoginUserId2();
        }
        // setPresenter may replace this presenter later.
        mPresenter = new ActivitiesBagPresenter(getContext(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_list_buttom, container, false);
        // The view fields stay null until this bind and become null again after onDestroyView, so
        // loadData and showContent may run only between the two.
        mUnbinder = ButterKnife.bind(this, view);
        mTvButtom.setText(getString(R.string.activity_series_add));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new BagAdapter();
        mRecyclerView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load waits until the views are bound, because loadData touches them.
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A series created in ActivitiesEditBagActivity raises the flag; the own list reloads once.
        if (AppConfigsInfo.getInstance().isUpdateActivitiesBag() && isOwnList()) {
            AppConfigsInfo.getInstance().setUpdateActivitiesBag(false);
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is cleared after use, so a second onDestroyView does not unbind twice.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /**
     * Only taps that pass CommonUtil.isNotFastDoubleClick act.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_buttom:
                if (CommonUtil.isNotFastDoubleClick()) {
                    ActivitiesEditBagActivity.startActivitiesEditActivity(getActivity());
                }
                break;
            case R.id.tv_connect:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // This is the retry button of the no-network panel.
                    loadData();
                }
                break;
        }
    }

    private void onItemClick(int position) {
        // The position was captured when the row was bound. If the list has since shrunk, for
        // example to 3 rows with position 3, the tap is ignored.
        if (mList.size() <= position) {
            return;
        }
        OrgactivityCatenaPageResponse.OrgactivityCatena info = mList.get(position);
        if (mIsCreatActivities) {
            // Picks the series for the activity being created, then closes the list.
            ActivitiesBagData data = new ActivitiesBagData();
            data.id = info.id;
            data.name = info.name;
            // The choice travels over OttoBus. After that, both the kit screen held by AppManager
            // and this fragment's activity are closed.
            OttoBus.getInstance().post(data);
            AppManager.getAppManager().finishActivity(TutorKitShowActivity.class);
            getActivity().finish();
        } else {
            // The target user id is passed on so that the series screen knows whose series it
            // shows.
            ActivitiesSeriesActivity.startActivitiesSeriesActivity(getActivity(), info.id, info.name, info.desc, mTargetUserId);
        }
    }

    @Override
    public void setPresenter(ActivitiesBagContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void networkError() {
        // Presenter replies can arrive after the fragment is detached, so every callback checks
        // first and then does nothing.
        if (checkActivityAttached()) {
            stopRefresh();
            showToastByID(R.string.main_activity_connect_tip);
            showContent("ERROR");
        }
    }

    @Override
    public void getSuccess(OrgactivityCatenaPageResponse.OrgactivityCatenaPage result) {
        if (checkActivityAttached()) {
            stopRefresh();
            // The list is cleared and then refilled, so a reload replaces rows instead of adding
            // them. The notify call also runs on empty, so the old rows disappear.
            mList.clear();
            // A null result, null items or zero items all lead to the empty state.
            if (result != null && result.items != null && result.items.size() > 0) {
                mList.addAll(result.items);
                showContent("NORMAL");
            } else {
                showContent("EMPTY");
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getFailure() {
        if (checkActivityAttached()) {
            stopRefresh();
            showContent("ERROR");
        }
    }

    private boolean isOwnList() {
        // TextUtils.equals treats two nulls as equal and does not throw on null.
        return TextUtils.equals(mTargetUserId, WDApp.getInstance().getLoginUserId2());
    }

    private void loadData() {
        // The list view is restored and the spinner started before the request, and each presenter
        // callback stops it again.
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        mFraFailTips.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(true);
        mPresenter.postOrgactivityCatenaPage(mTargetUserId);
    }

    private void stopRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Accepts "NORMAL", "EMPTY" or "ERROR". The create button shows only on the user's own list.
     */
    private void showContent(String tag) {
        // Example: on the own list, NORMAL or EMPTY shows the button and ERROR hides it. On a
        // friend's list it is always hidden.
        mTvButtom.setVisibility(isOwnList() && !"ERROR".equals(tag) ? View.VISIBLE : View.GONE);
        switch (tag) {
            case "NORMAL":
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                mFraFailTips.setVisibility(View.GONE);
                break;
            case "EMPTY":
                mSwipeRefreshLayout.setVisibility(View.GONE);
                mFraFailTips.setVisibility(View.VISIBLE);
                mTvEmpty.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.GONE);
                mTvEmpty.setText(getString(R.string.kit_list_empty_frd));
                break;
            case "ERROR":
                mSwipeRefreshLayout.setVisibility(View.GONE);
                mFraFailTips.setVisibility(View.VISIBLE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * BagAdapter reuses KitListAdapter's row holder and layout but hides the count column, because
     * series have no material count here.
     */
    class BagAdapter extends RecyclerView.Adapter<KitListAdapter.ItemViewHolder> {
        @Override
        public KitListAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new KitListAdapter.ItemViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_kit_list, parent, false));
        }

        @Override
        public void onBindViewHolder(KitListAdapter.ItemViewHolder holder, final int position) {
            OrgactivityCatenaPageResponse.OrgactivityCatena info = mList.get(position);
            holder.mTvTitle.setText(info.name);
            holder.mTvDesc.setText(info.desc);
            holder.mTvNum.setVisibility(View.GONE);
            // The click keeps the position it had at bind time, which is why onItemClick checks
            // the range.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtil.isNotFastDoubleClick()) {
                        onItemClick(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }
}
