/*
 * Runs a four-page horizontal guide that snaps one page at a time and marks the current page in a
 * row of four indicator images. onCreate builds the page list, choosing Chinese or English artwork
 * for the second and third pages from the UI language. It then hands the list to GuideAdapter and
 * registers itself as the adapter's listener. Each time scrolling stops, the indicator is updated.
 * A tap on the last page's start button reports how many whole seconds the guide was open, sets
 * the guide_viewpage preference to false, and replaces this screen with AccSelectActivity.
 */
package com.calvolio.andr.popon.accselect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.entity.sensorstrack.SensorsEventDuration;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页
 */
public class GuideNewActivity extends BaseActivity implements GuideAdapter.IAdapterClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.img_page_tip1)
    ImageView mImgPageTip1;
    @BindView(R.id.img_page_tip2)
    ImageView mImgPageTip2;
    @BindView(R.id.img_page_tip3)
    ImageView mImgPageTip3;
    @BindView(R.id.img_page_tip4)
    ImageView mImgPageTip4;

    /**
     * The list is filled in onCreate before initView runs, because the adapter receives this same
     * list object.
     */
    private List<GuideNewIntroduceInfo> mResourceList = new ArrayList<>();

    /**
     * Starts at -1, which is no page index, so the first idle scroll passes the change check on
     * any page, including page 0.
     */
    private int mCurrentPosition = -1;
    private long mCurrentTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_guide_new);
        ButterKnife.bind(this);

        // Marks the start time used for the duration reported when the guide is left.
        mCurrentTime = System.currentTimeMillis();

        // Only the exact value "Chinese" selects the _zh images. Any other result, including null,
        // selects the _en ones.
        boolean isCn = "Chinese".equals(CommonUtil.getUILanCode());
        // The count of four matches the four indicator images, and only indices 0 to 3 have a
        // branch.
        for (int i = 0; i < 4; i++) {
            GuideNewIntroduceInfo guideInfo = new GuideNewIntroduceInfo();
            if (i == 0) {
                guideInfo.resourceId = R.drawable.broadcast1;
                guideInfo.title = getResources().getString(R.string.guide_play_new_1);
                guideInfo.introduce = getResources().getString(R.string.guide_play_new_2);
            } else if (i == 1){
                if (isCn) {
                    guideInfo.resourceId = R.drawable.broadcast2_zh;
                } else {
                    guideInfo.resourceId = R.drawable.broadcast2_en;
                }
                guideInfo.title = getResources().getString(R.string.guide_play_new_3);
                guideInfo.introduce = getResources().getString(R.string.guide_play_new_4);
            } else if (i ==2) {
                if (isCn) {
                    guideInfo.resourceId = R.drawable.broadcast3_zh;
                } else {
                    guideInfo.resourceId = R.drawable.broadcast3_en;
                }
                guideInfo.title = getResources().getString(R.string.guide_play_new_5);
                guideInfo.introduce = getResources().getString(R.string.guide_play_new_6);
            } else if (i ==3) {
                guideInfo.resourceId = R.drawable.broadcast4;
                guideInfo.title = getResources().getString(R.string.guide_play_new_7);
                guideInfo.introduce = getResources().getString(R.string.guide_play_new_8);
            }
            mResourceList.add(guideInfo);
        }

        // The first indicator is selected up front because no scroll event fires until the user
        // moves the list.
        setPageTip(mImgPageTip1);

        initView();
    }

    private void initView() {
        GuideAdapter mAdapter = new GuideAdapter(this, mResourceList);
        WrapContentLinearLayoutManager wLinearLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(wLinearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(this);

        // The snap helper settles each fling on a single page, so when scrolling goes idle one
        // page normally fills the view.
        PagerSnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(mRecyclerView);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    // The RecyclerView is not currently scrolling.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        changePosition();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void changePosition() {
        // The call returns -1 when no page is fully visible, and the check below skips that case.
        // Otherwise the fully shown page becomes current only if it differs from the last one.
        int pos = ((LinearLayoutManager)mRecyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
        if (pos >= 0 && mCurrentPosition != pos) {
            mCurrentPosition = pos;
            if (mCurrentPosition == 0) {
                setPageTip(mImgPageTip1);
            } else if (mCurrentPosition == 1) {
                setPageTip(mImgPageTip2);
            } else if (mCurrentPosition == 2) {
                setPageTip(mImgPageTip3);
            } else {
                setPageTip(mImgPageTip4);
            }
        }
    }

    /**
     * All four indicators are cleared before one is selected, so exactly one stays selected.
     */
    private void setPageTip(ImageView imageView) {
        mImgPageTip1.setSelected(false);
        mImgPageTip2.setSelected(false);
        mImgPageTip3.setSelected(false);
        mImgPageTip4.setSelected(false);
        imageView.setSelected(true);
    }

    @Override
    public void IOnClickListener(int position) {
        SensorsEventDuration event = new SensorsEventDuration();
        // Integer division drops the fraction, so an elapsed time of 12,750 ms is reported as 12.
        event.event_duration = (int)((System.currentTimeMillis() - mCurrentTime) / 1000);
        setSensorData(new Gson().toJson(event));
        /**
         * 修改启动开关
         */
        PreferenceUtils.setPrefBoolean(GuideNewActivity.this, "guide_viewpage", false);
        startActivity(new Intent(GuideNewActivity.this, AccSelectActivity.class));
        // finish takes the guide off the back stack, so pressing Back from the next screen does
        // not return here.
        finish();
    }

    // Executions of this method are picked up by the AspectUtils analytics aspect woven in at build time.
    private void setSensorData(String  jsonStr) {
    }
}
