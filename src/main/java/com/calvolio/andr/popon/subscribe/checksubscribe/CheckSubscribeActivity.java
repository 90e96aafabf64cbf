/*
 * Shows one subscription, received as a Serializable CourseDetailExtraInfo, by hosting
 * MySubscribeFragment in fra_container, plus a bottom button that opens the tutor list for the
 * same info. startCheckSubscribeActivity puts the info under "extra_coursedetail", and onCreate
 * reads it back under that key. The button is shown only when DateFormatUtils.isGreaterThanToday
 * is true for the info's day. If the extra is absent, no fragment is added and the button's
 * visibility is left as it is.
 */
package com.calvolio.andr.popon.subscribe.checksubscribe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.entity.appself.CourseDetailExtraInfo;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.subscribe.mysubscribe.MySubscribeFragment;
import com.calvolio.andr.popon.subscribe.tutorlist.TutorListActivity;
import com.calvolio.andr.utils.DateFormatUtils;

public class CheckSubscribeActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.fra_container)
    FrameLayout mFraContainer;
    @BindView(R.id.tv_buttom)
    TextView mTvButtom;

    private String mDayTime;

    private CourseDetailExtraInfo mCourseDetailExtraInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_subscribe);
        ButterKnife.bind(this);
        // Set the toolbar
        mToolbar.setTitle(getString(R.string.subscribe_info));
        setSupportActionBar(mToolbar);
        // The key must match the one written in startCheckSubscribeActivity.
        mCourseDetailExtraInfo = (CourseDetailExtraInfo) getIntent().getSerializableExtra("extra_coursedetail");
        if (mCourseDetailExtraInfo != null) {
            mDayTime = mCourseDetailExtraInfo.getDayTime();
            // 判断订阅当前天，还是未来的天
            boolean isMyFuture = DateFormatUtils.isGreaterThanToday(mDayTime);
            // The same isMyFuture flag decides both the button's visibility and the fragment's
            // last argument, so the two stay consistent.
            if (isMyFuture) {
                mTvButtom.setVisibility(View.VISIBLE);
            } else {
                mTvButtom.setVisibility(View.GONE);
            }
            // The first argument identifies this activity to the fragment; the plan and material
            // ids come from the same extra.
            MySubscribeFragment mySubscribeFragment = MySubscribeFragment.newInstance2("CheckSubscribeActivity", mCourseDetailExtraInfo.getPlanId(), mCourseDetailExtraInfo.getMaterialId(), isMyFuture);
            replaceFragment(R.id.fra_container, mySubscribeFragment);
        }
    }

    @OnClick(R.id.tv_buttom)
    public void onClick() {
        // Forwards the same CourseDetailExtraInfo this screen received.
        TutorListActivity.startTutorListActivity(this, mCourseDetailExtraInfo);
    }

    /**
     * Callers should open this screen through this method so the extra is stored under the key
     * onCreate expects.
     */
    public static void startCheckSubscribeActivity(Activity activity, CourseDetailExtraInfo courseDetailExtraInfo) {
        Intent intent = new Intent(activity, CheckSubscribeActivity.class);
        intent.putExtra("extra_coursedetail", courseDetailExtraInfo);
        activity.startActivity(intent);
    }

}
