/*
 * Shows a read-only preview of an activity draft and lets the user publish it to the server.
 * redirect stores the serialized ActivitiesCreatInfo under an Intent key, and onCreate reads it
 * back. initView fills the bound views from it, calling createImagePoster to add one thumbnail per
 * poster URL. The publish button opens a confirmation dialog whose confirm button calls
 * postOrgactivityCreateCompleted, which builds a string form map and posts it. A response code of
 * 200 posts a bus event, closes the three edit screens and finishes this one; any other outcome
 * only shows a toast.
 */
package com.calvolio.andr.popon.trainingcamp.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.appself.ActivitiesCreatInfo;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.CreatActivitiesData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.dialogFragment.CustomDialogFrg;
import com.calvolio.andr.popon.weixinselectimage.GalleryViewActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The annotated view fields below are injected by ButterKnife.bind in onCreate, so they are null
 * until that call has run.
 */
public class ActivitiesPreviewActivity extends BaseActivity {
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_info)
    TextView mTvInfo;
    @BindView(R.id.ll_poster)
    LinearLayout mLLPoster;
    @BindView(R.id.tv_begin_time)
    TextView mTvBeginTime;
    @BindView(R.id.tv_begin_time_info)
    TextView mTvBeginTimeInfo;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.tv_end_time_info)
    TextView mTvEndTimeInfo;
    @BindView(R.id.tv_weike_title)
    TextView mTvWeikeTitle;
    @BindView(R.id.tv_weike_desc)
    TextView mTvWeikeDesc;
    @BindView(R.id.img_cover)
    CircleImageView mImgCover;
    @BindView(R.id.tv_tea_num_info)
    TextView mTvTeaNumInfo;
    @BindView(R.id.tv_stu_num_info)
    TextView mTvStuNumInfo;
    @BindView(R.id.tv_popcoin_info)
    TextView mTvPopcoinInfo;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_price_info)
    TextView mTvPriceInfo;
    @BindView(R.id.tv_gp_price_info)
    TextView mTvGpPriceInfo;
    @BindView(R.id.tv_gp_people_count)
    TextView mTvGpPeopleCount;
    @BindView(R.id.tv_gp_people_count_info)
    TextView mTvGpPeopleCountInfo;
    @BindView(R.id.tv_gp_price)
    TextView mTvGpPrice;
    @BindView(R.id.group_mini_pro)
    Group mGroupMiniPro;
    @BindView(R.id.tv_popcoin)
    TextView mTvPopcoin;

    /**
     * Draft being previewed, read once in onCreate from the Intent extra; if the extra is absent
     * it stays null and initView leaves the data views at their layout defaults.
     */
    private ActivitiesCreatInfo mActivitiesCreatInfo;
    /**
     * Held in a field so the dialog's own button listeners can dismiss it; each call to
     * showCreatDialog replaces it with a new instance.
     */
    CustomDialogFrg mCreatDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_preview);
        // Binding must happen before mToolbar is touched on the next line; the title is set before
        // setSupportActionBar so the action bar picks it up.
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.preview));
        setSupportActionBar(mToolbar);

        // The key must match the one written by redirect, or the draft comes back null.
        mActivitiesCreatInfo = (ActivitiesCreatInfo) getIntent().getSerializableExtra("extra_activitiescreat_info");

        initView();
    }

    @OnClick({R.id.tv_publish})
    public void onViewClicked(View view) {
        // The dialog opens only when CommonUtil.isNotFastDoubleClick returns true, so a quick
        // second tap does not stack a second confirmation dialog.
        switch (view.getId()) {
            case R.id.tv_publish:
                if (CommonUtil.isNotFastDoubleClick()) {
                    showCreatDialog();
                }
                break;
            default:
                break;
        }
    }

    private void initView() {
        // These three unit labels are set whether or not a draft is present; every other view is
        // filled only inside the null check below.
        mTvPopcoin.setText(String.format("%s(%s)", getString(R.string.price), getString(R.string.popcoin)));
        mTvPrice.setText(String.format("%s(RMB)", getString(R.string.price_mini)));
        mTvGpPrice.setText(String.format("%s(RMB)", getString(R.string.group_price)));

        if (mActivitiesCreatInfo != null) {
            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultRoundOptions(mIvAvatar, mActivitiesCreatInfo.getCover(), R.drawable.default_empty,
                    6));
            mTvTitle.setText(mActivitiesCreatInfo.getTitle());
            mTvInfo.setText(mActivitiesCreatInfo.getDesc());
            createImagePoster(mActivitiesCreatInfo.getPosters());
            mTvBeginTimeInfo.setText(mActivitiesCreatInfo.getStartDate());
            mTvEndTimeInfo.setText(mActivitiesCreatInfo.getEndDate());
            // The cover, title and description of the second card all come from
            // getDayPlanContentInfo rather than from the draft's own fields.
            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(mImgCover,
                    mActivitiesCreatInfo.getDayPlanContentInfo().getCover()));
            mTvWeikeTitle.setText(mActivitiesCreatInfo.getDayPlanContentInfo().getTitle());
            mTvWeikeDesc.setText(mActivitiesCreatInfo.getDayPlanContentInfo().getDesc());
            mTvTeaNumInfo.setText(String.valueOf(mActivitiesCreatInfo.getTeaNumTotal()));
            mTvStuNumInfo.setText(String.valueOf(mActivitiesCreatInfo.getStuNumTotal()));
            mTvPopcoinInfo.setText(String.valueOf(mActivitiesCreatInfo.getStuPopcoin()));

            // One constraint Group switches all the mini-program price and group views at once, so
            // no per-view visibility handling is needed.
            if (mActivitiesCreatInfo.isRelationMiniPro()) {
                mTvPriceInfo.setText(String.valueOf(mActivitiesCreatInfo.getMiniRmb()));
                mTvGpPriceInfo.setText(String.valueOf(mActivitiesCreatInfo.getMiniGroupRmb()));
                mTvGpPeopleCountInfo.setText(String.valueOf(mActivitiesCreatInfo.getMiniStuNum()));
                mGroupMiniPro.setVisibility(View.VISIBLE);
            } else {
                mGroupMiniPro.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds a 66dp square ImageView for each URL. The first one gets no start margin and the rest
     * get a 10dp start margin, so space appears only between thumbnails. Both LayoutParams are
     * created lazily and then shared; with three posters, the first uses lpLast and the second and
     * third reuse lp.
     */
    private void createImagePoster(List<String> posters) {
        LinearLayout.LayoutParams lp = null;
        LinearLayout.LayoutParams lpLast = null;

        for (int i = 0; i < posters.size(); i++) {
            ImageView imgView = new ImageView(this);
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The local placeholder shows until the image loader replaces it with the rounded
            // poster image.
            imgView.setImageResource(R.drawable.def_face_2);

            if (i == 0) {
                if (lpLast == null) {
                    lpLast = new LinearLayout.LayoutParams(DensityUtil.getInstance(this).dip2px(66), DensityUtil.getInstance(this).dip2px(66));
                }
                imgView.setLayoutParams(lpLast);
            } else {
                if (lp == null) {
                    lp = new LinearLayout.LayoutParams(DensityUtil.getInstance(this).dip2px(66), DensityUtil.getInstance(this).dip2px(66));
                    lp.setMarginStart(DensityUtil.getInstance(this).dip2px(10));
                }
                imgView.setLayoutParams(lp);
            }

            mLLPoster.addView(imgView);

            // Copied into a final local so the anonymous listener captures this iteration's index;
            // tapping the third thumbnail opens the gallery at position 2 with the full list.
            final int imgPos = i;
            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultRoundOptions(imgView, posters.get(i), R.drawable.default_empty,
                    4));
            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GalleryViewActivity.redirectWithPos(ActivitiesPreviewActivity.this, imgPos, posters);
                }
            });
        }
        // Shown only after all children are added; with an empty list the container still becomes
        // visible, just with no thumbnails.
        mLLPoster.setVisibility(View.VISIBLE);
    }

    private void showCreatDialog() {
        // Outside touches and the back key cannot close this dialog, so it ends only through the
        // confirm or cancel buttons.
        mCreatDialog = new CustomDialogFrg.Builder(this)
                .view(R.layout.dialog_frg_common_title)
                .widthScale(0.9f)
                .cancelTouchout(false)
                .cancelBackout(false)
                .setTvContent(R.id.tv_content, getString(R.string.dialog_activity_creat))
                .setVisibility(R.id.tv_title, View.GONE)
                .setTvContent(R.id.tv_confirm, R.string.dialog_confirm)
                .setTvContent(R.id.tv_cancel, R.string.dialog_cancel)
                .addViewOnclick(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CommonUtil.isNotFastDoubleClick()) {
                            // The dialog is dismissed before the request starts, so the loading
                            // dialog is not shown on top of it.
                            mCreatDialog.dismissAllowingStateLoss();
                            postOrgactivityCreateCompleted();
                        }
                    }
                })
                .addViewOnclick(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCreatDialog.dismissAllowingStateLoss();
                    }
                })
                .build();
        mCreatDialog.show(getSupportFragmentManager());
    }

    /**
     * Entry point for other screens; the draft travels as a Serializable extra, so
     * ActivitiesCreatInfo must stay Serializable.
     */
    public static void redirect(Activity activity, ActivitiesCreatInfo activitiesCreatInfo) {
        Intent intent = new Intent(activity, ActivitiesPreviewActivity.class);
        intent.putExtra("extra_activitiescreat_info", activitiesCreatInfo);
        activity.startActivity(intent);
    }


    /**
     * creat
     */
    private void postOrgactivityCreateCompleted() {
        // Without a connection only a toast appears and no request or loading dialog is created.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            // The loading dialog opened here is closed on every response and failure path below.
            ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();

            // Every value in this map is a string, so numbers and booleans go through
            // String.valueOf; for example, a true flag is sent as "true".
            Map<String, String> settingsParam = new HashMap<>();
            settingsParam.put("creator", WDApp.getInstance().getLoginUserId2());
            settingsParam.put("catenaId", mActivitiesCreatInfo.getActivitiesSeriesId());
            settingsParam.put("contentDifficulty", mActivitiesCreatInfo.getDifficultyInfo().id);
            settingsParam.put("contentCategory", mActivitiesCreatInfo.getCategoryInfo().id);
            settingsParam.put("title", mActivitiesCreatInfo.getTitle());
            settingsParam.put("desc", mActivitiesCreatInfo.getDesc());
            settingsParam.put("cover", mActivitiesCreatInfo.getCover());
            // The poster URL list is sent as one JSON array string, for example ["a.jpg","b.jpg"].
            settingsParam.put("introContent", new Gson().toJson(mActivitiesCreatInfo.getPosters()));
            settingsParam.put("language", WDApp.getInstance().getUserInfo2().nativeLanguage);
            settingsParam.put("coverResolution", mActivitiesCreatInfo.getCoverResolution());
            settingsParam.put("startDate", mActivitiesCreatInfo.getStartDate());
            settingsParam.put("endDate", mActivitiesCreatInfo.getEndDate());
            settingsParam.put("sampleResourceId", mActivitiesCreatInfo.getDayPlanContentInfo().getId());
            settingsParam.put("sampleResourceType", mActivitiesCreatInfo.getDayPlanContentInfo().getType());
            // Mini-program fees are sent only when the draft is linked to the mini program, and
            // the team fee and team size only when group buying is also on. miniAppVisibility is
            // sent in every case.
            if (mActivitiesCreatInfo.isRelationMiniPro()) {
                settingsParam.put("miniAppFee", String.valueOf(mActivitiesCreatInfo.getMiniRmb()));
                settingsParam.put("miniTeamEnable", String.valueOf(mActivitiesCreatInfo.isMiniGroup()));
                if (mActivitiesCreatInfo.isMiniGroup()) {
                    settingsParam.put("miniAppTeamFee", String.valueOf(mActivitiesCreatInfo.getMiniGroupRmb()));
                    settingsParam.put("miniAppTeamNum", String.valueOf(mActivitiesCreatInfo.getMiniStuNum()));
                }
            }
            settingsParam.put("miniAppVisibility", String.valueOf(mActivitiesCreatInfo.isRelationMiniPro()));
            settingsParam.put("teaNumLimit", String.valueOf(mActivitiesCreatInfo.getTeaNumTotal()));
            settingsParam.put("stuFee", String.valueOf(mActivitiesCreatInfo.getStuPopcoin()));
            settingsParam.put("stuNumLimit", String.valueOf(mActivitiesCreatInfo.getStuNumTotal()));

            // The id and parentClanId keys are left out entirely when their values are null or
            // empty, rather than being sent blank.
            if (!TextUtils.isEmpty(mActivitiesCreatInfo.getId())) {
                settingsParam.put("id", mActivitiesCreatInfo.getId());
            }
            if (!TextUtils.isEmpty(mActivitiesCreatInfo.getTribeId())) {
                settingsParam.put("parentClanId", mActivitiesCreatInfo.getTribeId());
            }

            // The publish status is always this fixed value for requests sent from this screen.
            settingsParam.put("publishStatus", "2");
            settingsParam.put("userId", WDApp.getInstance().getLoginUserId2());

            MainHttp.getInstance().postOrgActivityCreate(settingsParam, new retrofit2.Callback<BaseBeanJava>() {
                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    // Success needs all three of the following: an HTTP success status, a non-null
                    // body and a body code of 200. A 2xx response with a non-200 code passes the
                    // server's codemsg to postCreatFailure, and the return stops the generic
                    // failure below from running too.
                    if (response.isSuccessful()) {
                        BaseBeanJava baseBean = response.body();
                        if (baseBean != null) {
                            if (baseBean.code == 200) {
                                postCreatSuccess();
                            } else {
                                postCreatFailure(baseBean.code, baseBean.codemsg);
                            }
                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }
                    // Reached for a non-2xx status or an empty body; the -1 code with an empty
                    // message makes postCreatFailure show the generic request_fail text.
                    postCreatFailure(-1, "");
                    ProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                    // Transport errors such as timeouts get the same generic toast, and the
                    // throwable is logged.
                    postCreatFailure(-1, "");
                    ProgressDialogLoading.dismissDialog();

                    L.e(com.calvolio.andr.corelib.base.BaseActivity.TAG, "postOrgActivityCreate onFailure:", t);
                }
            });
        }
    }


    /**
     * network error
     */
    private void networkError() {
        // The toast is skipped while the activity is finishing, so no toast is raised from a
        // screen that is closing.
        if (!isFinishingActivity()) {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    private void postCreatSuccess() {
        // The event is posted before any screen closes, and the three edit screens are closed
        // before this one finishes.
        OttoBus.getInstance().post(new CreatActivitiesData());
        appManager.finishActivity(ActivitiesEdit1Activity.class);
        appManager.finishActivity(ActivitiesEditDateActivity.class);
        appManager.finishActivity(ActivitiesEditRecruitActivity.class);
        finish();
    }

    private void postCreatFailure(int code, String message) {
        // Shows the server's message when it is non-empty, otherwise the request_fail string;
        // nothing is shown once the activity is finishing.
        if (!isFinishingActivity()) {
            if (!TextUtils.isEmpty(message)) {
                showToastByStr(message);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
        }
    }

}
