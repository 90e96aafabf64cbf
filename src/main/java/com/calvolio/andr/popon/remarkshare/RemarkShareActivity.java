/*
 * Shows the partner of the session just rated and the session length in minutes, and fetches the
 * order's share resource in the background when the screen opens. The fetched title, text, image
 * and link are kept in one ShareBean. The share button opens the share sheet with that bean or, if
 * it has not arrived, starts the fetch again. Fetch failures are silent.
 */
package com.calvolio.andr.popon.remarkshare;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.entity.ShareBean;
import com.calvolio.andr.entity.message.LearnerInfo;
import com.calvolio.andr.entity.message.TutorInfo;
import com.calvolio.andr.entity.response.ShareResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.CoinUtils;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.ShareShowUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * After the legacy rating: the session just rated (the partner and the minutes) with a share of
 * the order's share page. extra_role true is the learner, who rated the provider in
 * extra_tutor_info_share; false the provider, who rated the learner in extra_learner_info_share.
 */
public class RemarkShareActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Order id from extra_order_data; when null or empty, the share request goes without one.
     */
    private String mOrderId;
    /**
     * Null until a share fetch succeeds; only then does tapping share open the sheet.
     */
    private ShareBean mShareBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark_share);
        mOrderId = getIntent().getStringExtra("extra_order_data");
        // A missing extra counts as false, so the provider branch is read.
        boolean isLearner = getIntent().getBooleanExtra("extra_role", false);
        String avatar = null;
        String name = null;
        String seconds = null;
        if (isLearner) {
            TutorInfo tutorInfo = (TutorInfo) getIntent().getSerializableExtra("extra_tutor_info_share");
            // A missing info object leaves avatar, name and length null, so the name is cleared
            // and no length is shown.
            if (tutorInfo != null) {
                avatar = tutorInfo.avatar;
                name = tutorInfo.name;
                seconds = tutorInfo.duration_real;
            }
        } else {
            LearnerInfo learnerInfo = (LearnerInfo) getIntent().getSerializableExtra("extra_learner_info_share");
            if (learnerInfo != null) {
                avatar = learnerInfo.avatar;
                name = learnerInfo.name;
                seconds = learnerInfo.duration_real;
            }
        }
        CommonUtil.getUPic(this, avatar, (ImageView) findViewById(R.id.img_avatar));
        ((TextView) findViewById(R.id.tv_nickname)).setText(name);
        // The session time comes in seconds and shows in minutes, e.g. "150" as 2.5.
        if (!TextUtils.isEmpty(seconds)) {
            ((TextView) findViewById(R.id.tv_service_min)).setText(String.format("%s %s",
                    String.valueOf(CoinUtils.getDoubleAfterDivide(seconds, "60", 2)), getString(R.string.minute)));
        }
        findViewById(R.id.tv_share).setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);
        getShareInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share:
                // Rapid repeated taps are ignored, so one double tap does not start two fetches.
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (mShareBean != null) {
                        new ShareShowUtils(this).setShareUtils(mShareBean).show();
                    } else {
                        // A tap before the data arrives only refetches; the user must tap again
                        // once it has loaded.
                        getShareInfo();
                    }
                }
                break;
            case R.id.tv_close:
                finish();
                break;
            default:
        }
    }

    private void getShareInfo() {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(mOrderId)) {
            map.put("orderId", mOrderId);
        }
        map.put("userId", WDApp.getInstance().getLoginUserId2());
        map.put("lang", WDApp.getInstance().getUserInfo2().nativeLanguage);
        map.put("version", "2");
        MainHttp.getInstance().getShareResource(map, new Callback<ShareResponse>() {
            @Override
            public void onResponse(Call<ShareResponse> call, Response<ShareResponse> response) {
                ShareResponse body = response.body();
                // Each successful reply builds a fresh ShareBean, so a later fetch replaces the
                // earlier one.
                if (response.isSuccessful() && body != null && body.code == 200 && body.result != null) {
                    mShareBean = new ShareBean();
                    // The reply's text becomes the title, and its content becomes the body.
                    mShareBean.setTitle(body.result.text);
                    mShareBean.setContent(body.result.content);
                    mShareBean.setImageUrl(body.result.image);
                    mShareBean.setShareUrl(body.result.url);
                }
            }

            @Override
            public void onFailure(Call<ShareResponse> call, Throwable t) {
            }
        });
    }
}
