/*
 * Shows a waiting screen with a spinning loader while it asks the server for guide data. Then it
 * moves on to GuideServiceActivity exactly once. Three paths can trigger that move: a successful
 * response after a 1800 ms delay, any other response after the same delay, and a failed request at
 * once. A 5 s timeout from onCreate also moves on without data. The mIsJump flag makes whichever
 * path arrives first win, and the later ones do nothing. Back presses are swallowed, so the only
 * way off this screen is that move.
 */
package com.calvolio.andr.popon.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.UserGuideResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.WebPUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class GuideGetShowActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rl_earth_bg)
    RelativeLayout mRl_earth_bg;
    @BindView(R.id.img_load)
    ImageView mImgLoad;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_request)
    TextView mTvRequest;
    @BindView(R.id.tv_native)
    TextView mTvNative;

    private RotateAnimation mAnim;
    /**
     * Set once by the first caller of startGuideServiceActivity; it blocks any later call from
     * starting a second activity.
     */
    private boolean mIsJump;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_chatpal_show);
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.match_chatpal_wait_title));
        setSupportActionBar(mToolbar);

        mRl_earth_bg.setBackground(WebPUtils.getInstance().getBitmapDrawableFromResource(this, R.drawable.earth_bg));
        mTvNative.setText(getString(R.string.match_chatpal_native_speakers));
        // The count text is a fixed "100" and is not taken from any response.
        mTvNum.setText("100");

        // Rotates the loader a full turn about its own centre. The repeat count -1 is
        // Animation.INFINITE, so it spins every 1500 ms until the view goes away.
        mAnim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnim.setDuration(1500);
        mAnim.setRepeatCount(-1);
        mAnim.setRepeatMode(Animation.RESTART);
        // -1 equals Animation.START_ON_FIRST_FRAME, so timing starts when the animation is first
        // drawn.
        mAnim.setStartTime(-1);
        mImgLoad.startAnimation(mAnim);

        getUserGuide();

        // Timeout path. If no response path has moved on within 5000 ms, this one moves on with no
        // guide data. If one already has, mIsJump makes this a no-op.
        WDApp.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                //匹配超时进入
                startGuideServiceActivity(null);
            }
        }, 1000 * 5);
    }

    private void getUserGuide() {
        Map<String, String> params = new HashMap<>();
        // The user's learning language is read from the app's stored user info, so that info must
        // already be loaded when this screen opens.
        params.put("learningLanguage", WDApp.getInstance().getUserInfo2().otherLanguage);

        MainHttp.getInstance().postUserGuide("3000", params,
                new retrofit2.Callback<UserGuideResponse>() {
                    @Override
                    public void onResponse(Call<UserGuideResponse> call, Response<UserGuideResponse> response) {
                        if (response.isSuccessful()) {
                            final UserGuideResponse userGuideResponse = response.body();
                            if (null != userGuideResponse && userGuideResponse.code == 200) {
                                // The 1800 ms delay keeps the waiting animation on screen briefly
                                // before moving on. If the 5 s timeout fires first, this run finds
                                // mIsJump set and does nothing.
                                WDApp.post2UIDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startGuideServiceActivity(userGuideResponse.result);
                                    }
                                }, 1800);
                                return;
                            }
                        }
                        // A non-success status, a null body or a code other than 200 still moves
                        // on after the same delay, only without data.
                        WDApp.post2UIDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startGuideServiceActivity(null);
                            }
                        }, 1800);
                    }

                    @Override
                    public void onFailure(Call<UserGuideResponse> call, Throwable t) {
                        L.e(TAG, "postUserGuide Throwable:", t);
                        // Unlike the response paths, a failed request moves on immediately with no
                        // delay.
                        startGuideServiceActivity(null);
                    }
                });
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected boolean isShowBackArrow() {
        return false;
    }

    /**
     * Receives null for every fallback path. The extra is attached only for a non-empty list, so
     * the next activity must handle both a missing extra and a populated one.
     */
    private void startGuideServiceActivity(List<UserGuideResponse.UserGuideInfo> mListInfo) {
        if (!mIsJump) {
            mIsJump = true;
            Intent guideService = new Intent(GuideGetShowActivity.this, GuideServiceActivity.class);
            if (null != mListInfo && mListInfo.size() > 0) {
                // The cast needs the list's runtime class to implement Serializable, or it throws
                // ClassCastException before the activity starts.
                guideService.putExtra("extra_guide_service_data", (Serializable) mListInfo);
            }
            startActivity(guideService);
            // Finishing removes this screen from the back stack, so going back from the guide
            // service screen skips the waiting screen.
            GuideGetShowActivity.this.finish();
        }
    }
}
