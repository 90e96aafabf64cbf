/*
 * Runs the screen where a user rates a finished session: one rating bar for the other person and
 * one for the content, each with a tag cloud of keywords, plus a follow/unfollow menu item and a
 * submit button. newInstance packs a role flag and an inner bundle; onCreate reads either a
 * TutorInfo or a LearnerInfo from it, and onCreateView binds the views and fills the header from
 * that object. The presenter, injected through setPresenter, drives the rest: it loads user info,
 * earnings and the remark item list, then calls back into the View methods here. Tag lists are
 * built from mItems, so tags appear only once getRemarkSucShowUI has filled it. Submit is enabled
 * only while both bars are above zero, and it sends the chosen stars and keyword keys to the
 * presenter.
 */
package com.calvolio.andr.popon.remark;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.FlowLayout;
import com.calvolio.andr.entity.message.LearnerInfo;
import com.calvolio.andr.entity.message.TutorInfo;
import com.calvolio.andr.entity.response.RemarkResponse;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.follow.FollowActivity;
import com.calvolio.andr.popon.remarkshare.RemarkShareActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description: remark Fragment
 */
public class RemarkFragment extends BaseFragment implements RemarkFragmentContract.View {

    @BindView(R.id.ll_total)
    LinearLayout mLlTotal;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.tv_total_popcoin)
    TextView mTvTotalPopcoin;
    @BindView(R.id.img_avatar)
    CircleImageView mImgAvatar;
    @BindView(R.id.rela_type)
    RelativeLayout mRelaType;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_about_people)
    TextView mTvAboutPeople;
    @BindView(R.id.tv_nickname)
    TextView mTvNickName;
    @BindView(R.id.tv_country_province)
    TextView mTvCountryProvince;
    @BindView(R.id.tv_date_time)
    TextView mTvDateTime;
    @BindView(R.id.tv_service_min)
    TextView mTvServiceMin;
    @BindView(R.id.tv_paid_earned)
    TextView mTvPaidEarned;
    @BindView(R.id.tv_reward)
    TextView mTvReward;
    @BindView(R.id.tv_reward_popcoin)
    TextView mTvRewardPopcoin;
    @BindView(R.id.ratbar_people)
    RatingBar mRatbarPeople;
    @BindView(R.id.lay_fields_people)
    FlowLayout mLayFieldsPeople;
    @BindView(R.id.ratbar_content)
    RatingBar mRatbarContent;
    @BindView(R.id.lay_fields_content)
    FlowLayout mLayFieldsContent;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;

    @BindView(R.id.fra_fields_people)
    FrameLayout mFraFieldsPeople;
    @BindView(R.id.fra_fields_content)
    FrameLayout mFraFieldsContent;

    /**
     * Inner bundle taken from the arguments; it carries the serialized tutor or learner info under
     * the "extra_tutor_info" / "extra_learner_info" keys.
     */
    private Bundle mBundle;
    private TutorInfo mTutorInfo;
    private LearnerInfo mLearnerInfo;

    private RemarkFragmentContract.Presenter mPresenter;
    /**
     * Sent as the type of the evaluation: TYPE_PEOPLE when built from tutor info, TYPE_CONTENT
     * when built from learner info, and 0 if the matching info object was absent.
     */
    private int type;
    private String mServiceLng;
    private String mMaterialId;
    private String mUserId;
    private String mOrderId;
    private String mService;

    private static final String ARG_BUNDLE = "arg_bundle";

    private static final String ARG_ISATOB = "arg_isatob";

    /**
     * Role flag from the arguments; true selects the TutorInfo path, hides the earnings row and
     * uses TYPE_PEOPLE_APPRAISAL when filtering tags.
     */
    private boolean mIsAToB = false;

    private static final String SERVICE_TYPE = "service";
    private static final String CONTENT_TYPE = "content";

    /**
     * Compared with RemarkResponse.Items.type: the people bar only uses items of type 1, the
     * content bar only items of type 2.
     */
    private static final int TYPE_PEOPLE = 1;
    private static final int TYPE_CONTENT = 2;

    /**
     * Compared with RemarkResponse.Items.appraisalType; which one applies depends only on mIsAToB,
     * not on which bar is being filled.
     */
    private static final int TYPE_PEOPLE_APPRAISAL = 1;
    private static final int TYPE_CONTENT_APPRAISAL = 2;

    /**
     * Star ranges that must equal an item's fromStars/toStars exactly for that item's keywords to
     * be shown; 1–3 is the low range and 4–5 the high range.
     */
    private static final int FROM_STARS_LOW = 1;
    private static final int TO_STARS_LOW = 3;
    private static final int FROM_STARS_HIGH = 4;
    private static final int TO_STARS_HIGH = 5;

    private List<RemarkResponse.Items> mItems = new ArrayList<>();

    /**
     * Used twice: as the largest star count that still picks the low-range tags, and as the cap on
     * tags that can be selected in the high range.
     */
    private static final int SUM_KEYWORDS = 3;
    /**
     * Keys of the selected people tags as sent on submit; it stays null until a tag range has been
     * built by setServiceTagShow, and is rebuilt from mServiceKeywordTmp after every tag tap.
     */
    private List<String> mServiceKeyword;
    private List<String> mServiceKeywordTmp;
    /**
     * Number of people tags currently counted as selected; reset to 0 whenever the tag range is
     * rebuilt.
     */
    private int mSumKeywordsService = 0;
    /**
     * Position of the most recently selected people tag in the high range; it is the one dropped
     * when a fourth tag is picked.
     */
    private int mLastPositionService = 0;
    private List<String> mContentKeyword;
    private List<String> mContentKeywordTmp;
    private int mSumKeywordsContent = 0;
    private int mLastPositionContent = 0;
    /**
     * Holds SERVICE_TYPE or CONTENT_TYPE for whichever bar last received a nonzero rating.
     */
    private String mFirstClick;

    // stars
    private int mServiceStars;
    /**
     * Whole-star values sent on submit; both are truncated from the float rating, so 4.5 would be
     * sent as 4.
     */
    private int mContentStars;

    /**
     * Which tag range each bar is showing: 0 for none, 3 for the low range, 5 for the high range;
     * the listeners compare against it to skip rebuilding tags when the range does not change.
     */
    private int mLastServiceRating = 0;
    private int mLastContentRating = 0;

    /**
     * True while the matching bar has a nonzero rating; submit is enabled only when a bar is rated
     * while the other flag is already true.
     */
    private boolean mIsService = false;
    private boolean mIsContent = false;
    private boolean mIsRemark = false;

    /**
     * Raw remark JSON text; this field is never assigned in this class.
     */
    private String mRemarkData;

    /**
     * Follow state: -1 until user info arrives, then 1 for followed and 0 for not followed; it
     * picks the menu title and which follow request is sent.
     */
    private int mIsFollow = -1;

    /**
     * Kept from onCreateOptionsMenu so later callbacks can change its title and visibility; stays
     * null until the menu is created, and every helper checks for that.
     */
    private MenuItem mAddMenuItem;

    /**
     * The caller's bundle is nested under ARG_BUNDLE rather than merged, so its keys cannot clash
     * with ARG_ISATOB.
     */
    public static RemarkFragment newInstance(boolean isAToB, Bundle bundle) {
        RemarkFragment fragment = new RemarkFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_ISATOB, isAToB);
        args.putBundle(ARG_BUNDLE, bundle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only one of mTutorInfo / mLearnerInfo is read, chosen by the role flag; the other stays
     * null, and missing arguments leave both null so initView skips filling the header.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mIsAToB = getArguments().getBoolean(ARG_ISATOB, false);
            mBundle = getArguments().getBundle(ARG_BUNDLE);
            if (mBundle != null) {
                if (mIsAToB) {
                    mTutorInfo = (TutorInfo) mBundle.getSerializable("extra_tutor_info");
                } else {
                    mLearnerInfo = (LearnerInfo) mBundle.getSerializable("extra_learner_info");
                }
            }
        }
    }

    /**
     * initView runs here, after ButterKnife.bind, because it writes to the bound views; it also
     * asks the presenter for user info only if setPresenter has already been called.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_remark, container, false);
        ButterKnife.bind(this, root);
        initView();
        initDate();
        return root;
    }

    /**
     * Earnings are requested only in the learner-info role, the only role in which the total row
     * is visible. The presenter must be set before resume, since it is used here without a check.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!mIsAToB) {
            mPresenter.getDailyEarnings();
        }
        mPresenter.start();
    }

    /**
     * Sends every collected field on tap; CommonUtil.isNotFastDoubleClick drops a quick second tap
     * so the evaluation is not posted twice.
     */
    @OnClick(R.id.tv_submit)
    public void onClick() {
        if (CommonUtil.isNotFastDoubleClick()) {
            mPresenter.postEvaluate(mOrderId, mService, mUserId, mServiceLng, type, mMaterialId,
                    mServiceStars, mContentStars, mServiceKeyword, mContentKeyword);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The follow item starts hidden and disabled; it is shown here only if getSuccess already set
     * the follow state before the menu existed, otherwise getSuccess shows it later.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_follow, menu);
        if (menu != null) {
            mAddMenuItem = menu.findItem(R.id.action_follow);
            hiddenFollowMenu();
            if (mIsFollow != -1) {
                setFollowMenuTitle(mIsFollow);
                showFollowMenu();
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * A tap sends FOLLOW_POST_TYPE[1] when the user is followed and FOLLOW_POST_TYPE[0] otherwise;
     * postFollowSuccess then flips mIsFollow based on which type came back. Returns true for the
     * follow item and defers every other item to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.action_follow: {
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (mIsFollow == 1) {
                        mPresenter.postFollow(mUserId, FollowActivity.FOLLOW_POST_TYPE[1]);
                    } else {
                        mPresenter.postFollow(mUserId, FollowActivity.FOLLOW_POST_TYPE[0]);
                    }
                }
                break;
            }
            default: {
                result = super.onOptionsItemSelected(item);
                break;
            }
        }
        return result;
    }

    /**
     * Each View callback below updates the UI only while checkActivityAttached() returns true,
     * since the presenter can answer after the fragment has left its activity.
     */
    @Override
    public void networkError() {
        if (checkActivityAttached()) {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    /**
     * After a successful post, opens the share screen with the order id, the role flag and both
     * info objects, one of which is null depending on the role, then finishes the current
     * activity.
     */
    @Override
    public void postEvaluateResult() {
        if (checkActivityAttached()) {
            Intent intent = new Intent(getActivity(), RemarkShareActivity.class);
            intent.putExtra("extra_order_data", mOrderId);
            intent.putExtra("extra_role", mIsAToB);
            // The info objects may have had their location fields refreshed by getSuccess before
            // this point.
            intent.putExtra("extra_tutor_info_share", mTutorInfo);
            intent.putExtra("extra_learner_info_share", mLearnerInfo);
            getActivity().startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * The earnings string is shown as is and also picks the singular or plural coin label through
     * setTvPopcoin.
     */
    @Override
    public void setDailyEarnings(String earnings) {
        if (checkActivityAttached()) {
            mTvTotal.setText(earnings);
            setTvPopcoin(earnings, mTvTotalPopcoin);
        }
    }

    /**
     * Caches the raw remark text under a preference key chosen by the UI language:
     * "remark_data_zh" when CommonUtil.getUILanCode() returns "Chinese", "remark_data_en"
     * otherwise. Empty text is not stored, so an earlier cached value is kept.
     */
    @Override
    public void getRemarkSuccess(String remarkData) {
        if (checkActivityAttached()) {
            if (!TextUtils.isEmpty(remarkData)) {
                if ("Chinese".equals(CommonUtil.getUILanCode())) {
                    PreferenceUtils.setPrefString(getActivity(), "remark_data_zh", remarkData);
                } else {
                    PreferenceUtils.setPrefString(getActivity(), "remark_data_en", remarkData);
                }
            }
        }
    }

    /**
     * Replaces mItems with the new list, so a null or empty list leaves mItems empty and any tag
     * range rebuilt afterwards shows no tags.
     */
    @Override
    public void getRemarkSucShowUI(List<RemarkResponse.Items> list) {
        if (checkActivityAttached()) {
            if (mItems != null) {
                mItems.clear();
            }
            if (list != null && list.size() > 0) {
                mItems.addAll(list);
            }

            mIsRemark = true;
            // Records in preferences that the remark list has been received.
            PreferenceUtils.setPrefBoolean(getActivity(), "is_remarked", mIsRemark);
            // Tags are built from mItems, so a rating given before the list arrived is re-applied
            // here for each rated bar. A rating of 3 or less gets the 1–3 tags, and anything
            // else gets the 4–5 tags.
            if (mRatbarPeople.getRating() != 0) {
                mIsService = true;
                mServiceStars = (int) mRatbarPeople.getRating();
                mLayFieldsPeople.setVisibility(View.VISIBLE);
                mFraFieldsPeople.setVisibility(View.VISIBLE);
                if (mServiceStars <= SUM_KEYWORDS) {
                    setServiceTagShow(FROM_STARS_LOW, TO_STARS_LOW);
                } else {
                    setServiceTagShow(FROM_STARS_HIGH, TO_STARS_HIGH);
                }
            }
            if (mRatbarContent.getRating() != 0) {
                mIsContent = true;
                mContentStars = (int) mRatbarContent.getRating();
                mLayFieldsContent.setVisibility(View.VISIBLE);
                mFraFieldsContent.setVisibility(View.VISIBLE);
                if (mContentStars <= SUM_KEYWORDS) {
                    setContentTagShow(FROM_STARS_LOW, TO_STARS_LOW);
                } else {
                    setContentTagShow(FROM_STARS_HIGH, TO_STARS_HIGH);
                }
            }
        }
    }

    /**
     * Shows a fixed toast string; mItems and the cached remark data are left as they were.
     */
    @Override
    public void getRemarkFail() {
        if (checkActivityAttached()) {
            showToastByStrForTest("请求失败");
        }
    }

    /**
     * Sets the follow state from userBasicInfo.followed and reveals the menu item; a null response
     * leaves the state at -1 and the item hidden.
     */
    @Override
    public void getSuccess(UserBasicInfoResponse.UserBasicInfo userBasicInfo) {
        if (checkActivityAttached()) {
            if (userBasicInfo != null) {
                if (userBasicInfo.followed) {
                    mIsFollow = 1;
                } else {
                    mIsFollow = 0;
                }
                setFollowMenuTitle(mIsFollow);
                showFollowMenu();

                // 信息更新
                if (mTutorInfo != null) {
                    // Writes the fresh location into whichever info object is present, so the
                    // share screen opened by postEvaluateResult receives the updated country,
                    // state and city.
                    mTutorInfo.country = userBasicInfo.getLivingCountryDisplay();
                    mTutorInfo.state = userBasicInfo.getLivingStateDisplay();
                    mTutorInfo.city = userBasicInfo.getLivingCityDisplay();
                } else if (mLearnerInfo != null) {
                    mLearnerInfo.livingCountry = userBasicInfo.getLivingCountryDisplay();
                    mLearnerInfo.livingState = userBasicInfo.getLivingStateDisplay();
                    mLearnerInfo.livingCity = userBasicInfo.getLivingCityDisplay();
                }

                // Unlike initView, this sets the address view back to VISIBLE when the address is
                // not empty, undoing an INVISIBLE set earlier.
                String address = CommonUtil.getAddress(userBasicInfo.getLivingCountryDisplay(),
                        userBasicInfo.getLivingStateDisplay(), userBasicInfo.getLivingCityDisplay());
                if (TextUtils.isEmpty(address)) {
                    mTvCountryProvince.setVisibility(View.INVISIBLE);
                } else {
                    mTvCountryProvince.setText(address);
                    mTvCountryProvince.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * FOLLOW_POST_TYPE[1] is the request sent while followed, so its success means the user is no
     * longer followed (0); any other type means followed (1). Only the title changes; visibility
     * was already set by getSuccess.
     */
    @Override
    public void postFollowSuccess(String followPostType) {
        if (checkActivityAttached()) {
            if (FollowActivity.FOLLOW_POST_TYPE[1].equals(followPostType)) {
                mIsFollow = 0;
            } else {
                mIsFollow = 1;
            }
            setFollowMenuTitle(mIsFollow);
        }
    }

    /**
     * Must be called before onCreateView for the user-info request in initView to be sent, and
     * before onResume in any case.
     */
    @Override
    public void setPresenter(RemarkFragmentContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Fills the header from the info object chosen by the role, copies the ids needed for submit
     * and the tag filters, then attaches the two rating listeners whatever the role.
     */
    private void initView() {
        // Tutor-info role: the earnings total row is hidden and the "you paid" label is used; the
        // other branch shows the total and uses "you earned".
        if (mIsAToB) {
            mLlTotal.setVisibility(View.GONE);
            if (mTutorInfo != null) {
                type = TYPE_PEOPLE;
                mServiceLng = mTutorInfo.serviceLanguage;
                mUserId = mTutorInfo.userId;
                mOrderId = mTutorInfo.order_id;
                mService = mTutorInfo.service;
                // Any service other than "Tutor" (case ignored), including null, gets the chatpal
                // label, background and icon.
                if ("Tutor".equalsIgnoreCase(mService)) {
                    mTvAboutPeople.setText(R.string.remark_service_tutor);
                    mRelaType.setBackgroundResource(R.drawable.shape_add5ae_19radius);
                    mTvType.setText(R.string.tutor);
                    Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_tutor_white);
                    // setCompoundDrawables needs explicit bounds, so the drawable is sized to its
                    // minimum width and height before being placed left of the text.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvType.setCompoundDrawables(drawable, null, null, null);
                } else {
                    mTvAboutPeople.setText(R.string.remark_service_chatpal);
                    mRelaType.setBackgroundResource(R.drawable.shape_b4c4de_19radius);
                    mTvType.setText(R.string.chatpal);
                    Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_chatpal_white);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvType.setCompoundDrawables(drawable, null, null, null);
                }
                mTvPaidEarned.setText(R.string.remark_you_paid);
                CommonUtil.getUPic(getActivity(), mTutorInfo.avatar, mImgAvatar);
                mTvNickName.setText(mTutorInfo.name);
                // An empty address hides the view but keeps its space (INVISIBLE) so the layout
                // does not shift.
                String address = CommonUtil.getAddress(mTutorInfo.country, mTutorInfo.state, mTutorInfo.city);
                if (TextUtils.isEmpty(address)) {
                    mTvCountryProvince.setVisibility(View.INVISIBLE);
                } else {
                    mTvCountryProvince.setText(address);
                }
                // The duration string is turned into whole minutes by integer division, e.g. "150"
                // shows 2 followed by the minute suffix.
                mTvServiceMin.setText((Integer.valueOf(mTutorInfo.duration) / 60)
                        + getResources().getString(R.string.minute));
                // The date shown is the current device time formatted by CommonUtil, not a time
                // taken from the info object.
                mTvDateTime.setText(CommonUtil.getTimeTypeByLanguage(System.currentTimeMillis()));
                mTvReward.setText(mTutorInfo.reward_real);
                setTvPopcoin(mTutorInfo.reward_real, mTvRewardPopcoin);
            }
        } else {
            mLlTotal.setVisibility(View.VISIBLE);
            if (mLearnerInfo != null) {
                // The learner-info role also copies materialId, which is only sent with the
                // evaluation from this branch.
                type = TYPE_CONTENT;
                mMaterialId = mLearnerInfo.materialId;
                mServiceLng = mLearnerInfo.serviceLanguage;
                mUserId = mLearnerInfo.userId;
                mOrderId = mLearnerInfo.order_id;
                mService = mLearnerInfo.service;
                if ("Tutor".equalsIgnoreCase(mService)) {
                    mTvAboutPeople.setText(R.string.remark_service_student);
                    mRelaType.setBackgroundResource(R.drawable.shape_add5ae_19radius);
                    mTvType.setText(R.string.tutor);
                    Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_tutor_white);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvType.setCompoundDrawables(drawable, null, null, null);
                } else {
                    mTvAboutPeople.setText(R.string.remark_service_chatpal);
                    mRelaType.setBackgroundResource(R.drawable.shape_b4c4de_19radius);
                    mTvType.setText(R.string.chatpal);
                    Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_chatpal_white);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvType.setCompoundDrawables(drawable, null, null, null);
                }
                mTvPaidEarned.setText(R.string.remark_you_earned);
                CommonUtil.getUPic(getActivity(), mLearnerInfo.avatar, mImgAvatar);
                mTvNickName.setText(mLearnerInfo.name);
                String address = CommonUtil.getAddress(mLearnerInfo.livingCountry, mLearnerInfo.livingState,
                        mLearnerInfo.livingCity);
                if (TextUtils.isEmpty(address)) {
                    mTvCountryProvince.setVisibility(View.INVISIBLE);
                } else {
                    mTvCountryProvince.setText(address);
                }
                // Same seconds-to-whole-minutes rule as the tutor branch. For example, "59" shows
                // 0. An empty duration leaves the minutes unset.
                if (!TextUtils.isEmpty(mLearnerInfo.duration))
                    mTvServiceMin.setText((Integer.valueOf(mLearnerInfo.duration) / 60)
                            + getResources().getString(R.string.minute));
                mTvDateTime.setText(CommonUtil.getTimeTypeByLanguage(System.currentTimeMillis()));
                mTvReward.setText(mLearnerInfo.reward_real);
                setTvPopcoin(mLearnerInfo.reward_real, mTvRewardPopcoin);
            }
        }
        // Listeners are attached after the header is filled; setting a rating programmatically
        // would also run them.
        mRatbarPeople.setOnRatingBarChangeListener(new RatbarPeopleChangeListenerImpl());
        mRatbarContent.setOnRatingBarChangeListener(new RatbarContentChangeListenerImpl());

        // mUserId is null here if the info object was missing, and it is passed on as is.
        if (mPresenter != null) {
            mPresenter.getUserInfo(mUserId);
        }
    }

    /**
     * mItems is created at declaration and only cleared elsewhere, so this branch only matters if
     * it were set to null.
     */
    private void initDate() {
        if (mItems == null) {
            mItems = new ArrayList<>();
        }
    }

    /**
     * Handles the people bar: a nonzero rating shows its tag area and picks the tag range, zero
     * hides the tags and disables submit.
     */
    private class RatbarPeopleChangeListenerImpl implements RatingBar.OnRatingBarChangeListener {
        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            if (rating != 0) {
                mFirstClick = SERVICE_TYPE;
                mIsService = true;
                // Submit turns on only when this bar is rated while the content bar is already
                // rated; rating the content bar second enables it from the other listener.
                if (mIsContent) {
                    mTvSubmit.setEnabled(true);
                    mTvSubmit.setBackgroundResource(R.drawable.selector_btn_blue_gray_24);
                }
                // 设置显示与第一次点击为相同的个数
                mServiceStars = (int) mRatbarPeople.getRating();
                mLayFieldsPeople.setVisibility(View.VISIBLE);
                mFraFieldsPeople.setVisibility(View.VISIBLE);
                // Tags are rebuilt only when the range changes. For example, with the high range
                // showing (5), moving to 4 keeps the tags and the selected keywords, while moving
                // to 3 rebuilds with the 1–3 tags and sets 3; from the low range, 2 keeps them and
                // 4 switches to the high range.
                if ((mLastServiceRating == 5 && (int) rating <= mLastServiceRating && (int) rating > 3)
                        || (mLastServiceRating == 3 && (int) rating <= mLastServiceRating)) {
                    // still in the same star range, keep the current tags
                } else {
                    // Rebuilding clears the people keywords already selected, since
                    // setServiceTagShow resets the selection lists and counters.
                    if (rating <= SUM_KEYWORDS) {
                        setServiceTagShow(FROM_STARS_LOW, TO_STARS_LOW);
                        mLastServiceRating = 3;
                    } else {
                        setServiceTagShow(FROM_STARS_HIGH, TO_STARS_HIGH);
                        mLastServiceRating = 5;
                    }
                }
            } else {
                // Clearing this bar disables submit even if the other bar is rated, and resetting
                // the range to 0 forces a rebuild on the next rating.
                mIsService = false;
                mLastServiceRating = 0;
                mLayFieldsPeople.setVisibility(View.GONE);
                mFraFieldsPeople.setVisibility(View.GONE);
                mTvSubmit.setEnabled(false);
                mTvSubmit.setBackgroundResource(R.drawable.shape_gray_24radius);
            }
        }
    }

    /**
     * Same flow as the people listener, but for the content bar, its tag area and the content
     * keyword state.
     */
    private class RatbarContentChangeListenerImpl implements RatingBar.OnRatingBarChangeListener {
        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            if (rating != 0) {
                mFirstClick = CONTENT_TYPE;
                mIsContent = true;
                if (mIsService) {
                    mTvSubmit.setEnabled(true);
                    mTvSubmit.setBackgroundResource(R.drawable.selector_btn_blue_gray_24);
                }

                // 设置显示与第一次点击为相同的个数
                mContentStars = (int) mRatbarContent.getRating();
                mLayFieldsContent.setVisibility(View.VISIBLE);
                mFraFieldsContent.setVisibility(View.VISIBLE);
                // Same range check as the people bar: within the current range the tags and chosen
                // content keywords are kept, crossing the 3/4 boundary rebuilds them.
                if ((mLastContentRating == 5 && (int) rating <= mLastContentRating && (int) rating > 3)
                        || (mLastContentRating == 3 && (int) rating <= mLastContentRating)) {
                    // still in the same star range, keep the current tags
                } else {
                    if (rating <= SUM_KEYWORDS) {
                        setContentTagShow(FROM_STARS_LOW, TO_STARS_LOW);
                        mLastContentRating = 3;
                    } else {
                        setContentTagShow(FROM_STARS_HIGH, TO_STARS_HIGH);
                        mLastContentRating = 5;
                    }
                }
            } else {
                // Zero on this bar disables submit regardless of the people bar and forces a tag
                // rebuild on the next nonzero rating.
                mIsContent = false;
                mLastContentRating = 0;
                mLayFieldsContent.setVisibility(View.GONE);
                mFraFieldsContent.setVisibility(View.GONE);
                mTvSubmit.setEnabled(false);
                mTvSubmit.setBackgroundResource(R.drawable.shape_gray_24radius);
            }

        }
    }

    /**
     * Chooses the coin label by amount: more than 1 is plural, so "1.5" gives the plural and "1"
     * or an empty or null string gives the singular. A value that fails to parse is logged and
     * leaves the label unchanged.
     */
    private void setTvPopcoin(String reward, TextView tvPopcoin) {
        try {
            if (!TextUtils.isEmpty(reward)) {
                if (Double.valueOf(reward) > 1) {
                    tvPopcoin.setText(getString(R.string.popcoins));
                } else {
                    tvPopcoin.setText(getString(R.string.popcoin));
                }
            } else {
                tvPopcoin.setText(getString(R.string.popcoin));
            }
        } catch (Exception e) {
            L.e("RemarkFragment", "setTvPopcoin", e);
        }
    }

    /**
     * Parses remark JSON into mItems through WDApp.post2WorkRunnable; the list is cleared only
     * after fromJson succeeds, so malformed JSON is logged and leaves mItems as it was.
     */
    private void parseString(final String data) {
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                try {
                    RemarkResponse response = gson.fromJson(data, RemarkResponse.class);
                    if (mItems != null) {
                        mItems.clear();
                    }
                    if (response != null) {
                        if (response.result != null) {
                            if (response.result.size() > 0) {
                                mItems.addAll(response.result);
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    L.e(e.getMessage());
                }
            }
        });
    }

    // TagList
    private void setServiceTagShow(int fromStars, int toStars) {
        // Rebuilds the people tag cloud for one star range: it clears the layout and all selection
        // state, then fills it from the first item in mItems that matches the service, item type
        // 1, the role's appraisal type and the exact range. With no match the layout is left empty
        // and the keyword list empty.
        mLayFieldsPeople.setSelectByPosition(-1);
        mLayFieldsPeople.removeAllViews();
        // Keys are what gets submitted, values are the labels shown; both lists share indices, so
        // a tapped position maps straight to its key.
        List<String> strings_key = new ArrayList<>();
        List<String> strings_value = new ArrayList<>();
        mServiceKeywordTmp = new ArrayList<>();
        mServiceKeyword = new ArrayList<>();
        mSumKeywordsService = 0;
        mLastPositionService = 0;

        int appraisalType;
        if (mIsAToB) {
            appraisalType = TYPE_PEOPLE_APPRAISAL;
        } else {
            appraisalType = TYPE_CONTENT_APPRAISAL;
        }

        if (mItems != null && mItems.size() > 0) {
            for (int i = 0; i < mItems.size(); i++) {
                RemarkResponse.Items items = mItems.get(i);
                // The service is compared exactly here (TextUtils.equals, which also accepts two
                // nulls), while the content tags compare ignoring case.
                if (TextUtils.equals(mService, items.service) && TYPE_PEOPLE == items.type
                        && appraisalType == items.appraisalType && fromStars == items.fromStars
                        && toStars == items.toStars) {
                    List<RemarkResponse.Keywords> keywords = items.keyWords;
                    for (int j = 0; j < keywords.size(); j++) {
                        strings_key.add(keywords.get(j).key);
                        strings_value.add(keywords.get(j).value);
                    }
                    // The layout is configured only inside the matching branch, so its settings
                    // are not touched when nothing matches.
                    mLayFieldsPeople.setCanChange(true);
                    mLayFieldsPeople.setHorizontalSpacing(50);
                    mLayFieldsPeople.setVerticalSpacing(50);
                    mLayFieldsPeople.setBackgroundDefalut(R.drawable.shape_flowlayout_bg_white);
                    mLayFieldsPeople.setLists(strings_value, new FlowLayout.ISelectionChangedCallback() {
                        @Override
                        public void callBack(int Position) {
                            // The callback runs after the layout has toggled the tapped tag, so
                            // isSelect() already reports the new state. In the low range any
                            // number of tags may be selected; the count only tracks them.
                            if (fromStars == FROM_STARS_LOW && toStars == TO_STARS_LOW) {
                                if (mLayFieldsPeople.getFlowTags().get(Position).isSelect()) {
                                    mServiceKeywordTmp.add(strings_key.get(Position));
                                    mSumKeywordsService++;
                                } else {
                                    mServiceKeywordTmp.remove(strings_key.get(Position));
                                    mSumKeywordsService--;
                                }

                            } else {
                                // High range, under the cap of 3: a selection is added and
                                // remembered as the last one, a deselection removes its key.
                                if (mSumKeywordsService < SUM_KEYWORDS) {
                                    if (mLayFieldsPeople.getFlowTags().get(Position).isSelect()) {
                                        mServiceKeywordTmp.add(strings_key.get(Position));
                                        mSumKeywordsService++;
                                        mLastPositionService = Position;
                                    } else {
                                        mServiceKeywordTmp.remove(strings_key.get(Position));
                                        mSumKeywordsService--;
                                    }
                                } else {
                                    // High range at the cap: the new key replaces the
                                    // last-selected one and the layout is asked to change the
                                    // selection at that old position, so the count stays 3. For
                                    // example, after picking 0, 2 and 4, picking 6 leaves keys 0,
                                    // 2 and 6 with 6 as the last one.
                                    if (mLayFieldsPeople.getFlowTags().get(Position).isSelect()) {
                                        mLayFieldsPeople.setSelectByPosition(mLastPositionService);
                                        mServiceKeywordTmp.add(strings_key.get(Position));
                                        mServiceKeywordTmp.remove(strings_key.get(mLastPositionService));
                                        mLastPositionService = Position;
                                    } else {
                                        mServiceKeywordTmp.remove(strings_key.get(Position));
                                        mSumKeywordsService--;
                                    }
                                }
                            }
                            // The submitted list is copied from the working list after every tap,
                            // so it always matches the current selection.
                            if (mServiceKeyword != null) {
                                mServiceKeyword.clear();
                            }

                            mServiceKeyword.addAll(mServiceKeywordTmp);
                        }
                    });
                    // Only the first matching item is used; later items with the same filters are
                    // ignored.
                    break;
                }
            }
        }
    }


    /**
     * Content counterpart of setServiceTagShow, matching items of type 2 and the same role-based
     * appraisal type, with the same selection rules and the same reset of the content keyword
     * state.
     */
    private void setContentTagShow(int fromStars, int toStars) {
        mLayFieldsContent.setSelectByPosition(-1);
        mLayFieldsContent.removeAllViews();
        List<String> strings_key = new ArrayList<>();
        List<String> strings_value = new ArrayList<>();
        mContentKeywordTmp = new ArrayList<>();
        mContentKeyword = new ArrayList<>();
        mSumKeywordsContent = 0;
        mLastPositionContent = 0;

        int appraisalType;
        if (mIsAToB) {
            appraisalType = TYPE_PEOPLE_APPRAISAL;
        } else {
            appraisalType = TYPE_CONTENT_APPRAISAL;
        }

        if (mItems != null && mItems.size() > 0) {
            for (int i = 0; i < mItems.size(); i++) {
                RemarkResponse.Items items = mItems.get(i);
                // mService is compared ignoring case, so "tutor" and "Tutor" items both match
                // here.
                if (mService.equalsIgnoreCase(items.service) && TYPE_CONTENT == items.type
                        && appraisalType == items.appraisalType && fromStars == items.fromStars
                        && toStars == items.toStars) {
                    List<RemarkResponse.Keywords> keywords = items.keyWords;
                    for (int j = 0; j < keywords.size(); j++) {
                        strings_key.add(keywords.get(j).key);
                        strings_value.add(keywords.get(j).value);
                    }
                    mLayFieldsContent.setCanChange(true);
                    mLayFieldsContent.setHorizontalSpacing(50);
                    mLayFieldsContent.setVerticalSpacing(50);
                    mLayFieldsContent.setBackgroundDefalut(R.drawable.shape_flowlayout_bg_white);
                    mLayFieldsContent.setLists(strings_value, new FlowLayout.ISelectionChangedCallback() {
                        @Override
                        public void callBack(int Position) {
                            // Low range: unlimited selection, the count just follows selects and
                            // deselects.
                            if (fromStars == FROM_STARS_LOW && toStars == TO_STARS_LOW) {
                                if (mLayFieldsContent.getFlowTags().get(Position).isSelect()) {
                                    mContentKeywordTmp.add(strings_key.get(Position));
                                    mSumKeywordsContent++;
                                } else {
                                    mContentKeywordTmp.remove(strings_key.get(Position));
                                    mSumKeywordsContent--;
                                }
                            } else {
                                // High range under the cap: the newest selection becomes the one
                                // that will be replaced once three are chosen.
                                if (mSumKeywordsContent < SUM_KEYWORDS) {
                                    if (mLayFieldsContent.getFlowTags().get(Position).isSelect()) {
                                        mContentKeywordTmp.add(strings_key.get(Position));
                                        mSumKeywordsContent++;
                                        mLastPositionContent = Position;
                                    } else {
                                        mContentKeywordTmp.remove(strings_key.get(Position));
                                        mSumKeywordsContent--;
                                    }
                                } else {
                                    // At the cap a fourth selection swaps out the key at
                                    // mLastPositionContent and keeps the count at 3.
                                    if (mLayFieldsContent.getFlowTags().get(Position).isSelect()) {
                                        mLayFieldsContent.setSelectByPosition(mLastPositionContent);
                                        mContentKeywordTmp.add(strings_key.get(Position));
                                        mContentKeywordTmp.remove(strings_key.get(mLastPositionContent));
                                        mLastPositionContent = Position;
                                    } else {
                                        mContentKeywordTmp.remove(strings_key.get(Position));
                                        mSumKeywordsContent--;
                                    }
                                }
                            }
                            if (mContentKeyword != null) {
                                mContentKeyword.clear();
                            }
                            mContentKeyword.addAll(mContentKeywordTmp);
                        }
                    });
                    // Stops at the first matching item, as in the people tags.
                    break;
                }
            }
        }
    }

    /**
     * 隐藏关注菜单
     */
    private void hiddenFollowMenu() {
        // Visibility and enabled state change together, so a hidden item cannot be triggered.
        if (mAddMenuItem != null) {
            mAddMenuItem.setVisible(false);
            mAddMenuItem.setEnabled(false);
        }
    }

    /**
     * 显示关注菜单
     */
    private void showFollowMenu() {
        if (mAddMenuItem != null) {
            mAddMenuItem.setVisible(true);
            mAddMenuItem.setEnabled(true);
        }
    }

    /**
     * 设置关注菜单标题
     *
     * @param followState
     */
    private void setFollowMenuTitle(int followState) {
        // State 1 shows the "followed" title; 0 and -1 both show the "follow" title.
        if (mAddMenuItem != null) {
            if (followState == 1) {
                mAddMenuItem.setTitle(getString(R.string.follow_followed_act));
            } else {
                mAddMenuItem.setTitle(getString(R.string.follow_follow_act));
            }
        }
    }
}
