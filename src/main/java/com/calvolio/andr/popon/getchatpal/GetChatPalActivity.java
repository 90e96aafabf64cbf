package com.calvolio.andr.popon.getchatpal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;

import com.calvolio.andr.corelib.widget.NoScrollViewPager;
import com.calvolio.andr.entity.appself.FilterUserCondition;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.utils.PreferenceUtils;
import com.calvolio.andr.utils.ProgressDialogLoading;

/**
 * Host of the two request pages: page 0 asks for a chat pal (now, or filter the users on the
 * globe), page 1 for a tutor. The pages draw their own headers and switch to each other. A filter
 * runs on MainActivity, which shows the users found in its bar and answers here with
 * postIspOrderSvrSuccess (this screen closes) or postIspOrderSvrFail.
 */
public class GetChatPalActivity extends BaseActivity {
    private static final String EXTRA_FROM_CHATPAL = "extra_from_chatpal";
    private static final String EXTRA_FROM_TUTOR = "extra_from_tutor";
    private static final String EXTRA_FILTER_CONDITION = "extra_filter_condition";

    private NoScrollViewPager mViewPager;
    private ImageView mImgNewerGuide;

    public static void startGetChatPalActivity(Context context, String fromChatPal, String fromTutor) {
        startGetChatPalActivity(context, fromChatPal, fromTutor, null);
    }

    /**
     * A filter condition reopens the page it was made on (service "Tutor" the tutor page), with
     * its values filled in.
     */
    public static void startGetChatPalActivity(Context context, String fromChatPal, String fromTutor,
                                               FilterUserCondition filterUserCondition) {
        Intent intent = new Intent(context, GetChatPalActivity.class);
        intent.putExtra(EXTRA_FROM_CHATPAL, fromChatPal);
        intent.putExtra(EXTRA_FROM_TUTOR, fromTutor);
        if (filterUserCondition != null) {
            intent.putExtra(EXTRA_FILTER_CONDITION, filterUserCondition);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_chatpal);
        mViewPager = (NoScrollViewPager) findViewById(R.id.vp_get_chatpal);
        mImgNewerGuide = (ImageView) findViewById(R.id.img_newer_guide);

        final FilterUserCondition condition = (FilterUserCondition) getIntent().getSerializableExtra(EXTRA_FILTER_CONDITION);
        final Fragment[] pages = {
                MatchChatpalFragment.newInstance(getIntent().getStringExtra(EXTRA_FROM_CHATPAL), false, condition),
                MatchTutorFragment.newInstance(getIntent().getStringExtra(EXTRA_FROM_TUTOR), condition)};
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        if (condition != null && "Tutor".equals(condition.service)) {
            mViewPager.setCurrentItem(1, false);
        }
        mImgNewerGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImgNewerGuide.setVisibility(View.GONE);
            }
        });
    }

    public void switchCurrentItem(int item) {
        mViewPager.setCurrentItem(item, false);
    }

    /**
     * The first time the chat-pal page has its prices, a guide over it tells how to ask for a
     * chat pal; a tap hides it, and it is not shown again.
     */
    public void showNewerGuide() {
        if (!PreferenceUtils.getPrefBoolean(this, "guide_view_get_chatpal", true)) {
            return;
        }
        PreferenceUtils.setPrefBoolean(this, "guide_view_get_chatpal", false);
        mImgNewerGuide.setImageResource(mViewPager.getCurrentItem() == 0 ? R.drawable.gd_yuban : R.drawable.gd_jiaolian);
        mImgNewerGuide.setVisibility(View.VISIBLE);
    }

    public void postIspOrderSvrChatPal(int page, FilterUserCondition filterUserCondition) {
        MainActivity main = showLoadingForMain();
        if (main != null) {
            main.postIspOrderSvrChatPal(page, filterUserCondition);
        }
    }

    public void postIspOrderSvrTutor(int page, FilterUserCondition filterUserCondition) {
        MainActivity main = showLoadingForMain();
        if (main != null) {
            main.postIspOrderSvrTutor(page, filterUserCondition);
        }
    }

    private MainActivity showLoadingForMain() {
        MainActivity main = (MainActivity) appManager.findActivityByClass(MainActivity.class);
        if (main == null) {
            return null;
        }
        ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();
        return main;
    }

    public void postIspOrderSvrSuccess() {
        ProgressDialogLoading.dismissDialog();
        finish();
    }

    public void postIspOrderSvrFail() {
        ProgressDialogLoading.dismissDialog();
        if (!isFinishingActivity()) {
            showToastByID(R.string.request_fail);
        }
    }
}
