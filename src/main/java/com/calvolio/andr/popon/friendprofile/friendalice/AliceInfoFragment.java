/*
 * A fragment that shows another user's detail rows: native language, points, hometown, job and
 * school. newInstance stores the user id in the arguments, and onCreate reads it back.
 * onCreateView inflates the layout and binds the fields with ButterKnife. The caller then supplies
 * the data with setmTargetUserInfo and calls showUI, which fills each row's text or hides the row.
 * showUI needs both steps done first: with unbound views it would fail, and with no info it
 * changes nothing.
 */
package com.calvolio.andr.popon.friendprofile.friendalice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.utils.CommonUtil;

/**
 * friend AliceInfoFragment
 */

public class AliceInfoFragment extends BaseFragment {

    private static final String ARG_USER_ID = "arg_user_id";
    /**
     * Filled from the fragment arguments in onCreate; stays null when the fragment was built
     * without arguments.
     */
    private String mTargetUserId;
    /**
     * Set only from outside through setmTargetUserInfo; showUI reads it.
     */
    private UserBasicInfoResponse.UserBasicInfo mTargetUserInfo;
    @BindView(R.id.tv_native)
    TextView mTvNative;
    @BindView(R.id.ll_native)
    LinearLayout mLlNative;
    @BindView(R.id.tv_gcp)
    TextView mTvGcp;
    @BindView(R.id.ll_gcp)
    LinearLayout mLlGcp;
    @BindView(R.id.tv_hometown)
    TextView mTvHometown;
    @BindView(R.id.ll_hometown)
    LinearLayout mLlHometown;
    @BindView(R.id.tv_job)
    TextView mTvJob;
    @BindView(R.id.ll_job)
    LinearLayout mLlJob;
    @BindView(R.id.tv_school)
    TextView mTvSchool;
    @BindView(R.id.ll_school)
    LinearLayout mLlSchool;

    public AliceInfoFragment() {

    }

    /**
     * Only stores the info; the screen updates only when showUI is called afterwards.
     */
    public void setmTargetUserInfo(UserBasicInfoResponse.UserBasicInfo mTargetUserInfo) {
        this.mTargetUserInfo = mTargetUserInfo;
    }

    /**
     * Putting the id in the arguments Bundle lets it be restored when the framework recreates the
     * fragment, unlike a plain field.
     */
    public static AliceInfoFragment newInstance(String userId) {
        AliceInfoFragment fragment = new AliceInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment made with the public no-arg constructor has no arguments, so this guard keeps
        // mTargetUserId null instead of throwing.
        if (getArguments() != null) {
            mTargetUserId = getArguments().getString(ARG_USER_ID);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_alice_info, container, false);
        // Fills all @BindView fields from the inflated view; showUI must not run before this.
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void showUI() {

        if (mTargetUserInfo != null) {

            // Both config and nativeLanguage must be present; if either is missing the whole row
            // is hidden.
            if (mTargetUserInfo.config != null && mTargetUserInfo.config.nativeLanguage != null) {
                mTvNative.setText(mTargetUserInfo.config.nativeLanguage.display);
                mLlNative.setVisibility(View.VISIBLE);
            } else {
                mLlNative.setVisibility(View.GONE);
            }

            if (mTargetUserInfo.statistics != null) {
                // The row shows whenever statistics exists, including a points value of 0, which
                // displays as "0".
                mTvGcp.setText(String.valueOf(mTargetUserInfo.statistics.points));
                mLlGcp.setVisibility(View.VISIBLE);
            } else {
                mLlGcp.setVisibility(View.GONE);
            }

            // The hometown row appears only if the string CommonUtil builds from country, state
            // and city is neither null nor empty.
            String address = CommonUtil.getAddress(mTargetUserInfo.homeCountry, mTargetUserInfo.homeState, mTargetUserInfo.homeCity);
            if (!TextUtils.isEmpty(address)) {
                mTvHometown.setText(address);
                mLlHometown.setVisibility(View.VISIBLE);
            } else {
                mLlHometown.setVisibility(View.GONE);
            }

            // Null and empty job strings both hide the row, as TextUtils.isEmpty covers both.
            if (!TextUtils.isEmpty(mTargetUserInfo.job)) {
                mTvJob.setText(mTargetUserInfo.job);
                mLlJob.setVisibility(View.VISIBLE);
            } else {
                mLlJob.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mTargetUserInfo.school)) {
                mTvSchool.setText(mTargetUserInfo.school);
                mLlSchool.setVisibility(View.VISIBLE);
            } else {
                mLlSchool.setVisibility(View.GONE);
            }
        }

    }

}
