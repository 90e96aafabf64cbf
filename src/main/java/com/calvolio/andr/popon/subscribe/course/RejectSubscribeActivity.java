/*
 * Lets the user cancel a booking by choosing a cancel reason in a spinner, optionally typing a
 * remark, and posting both to the server. The booking id and list position arrive as intent extras
 * written by startRejectSubscribeActivity. The cancel reasons come from the shared
 * ServeDefinedInfo singleton; the first one is preselected into mCancelType, and the spinner
 * listener overwrites it on each pick. Tapping the bottom text runs postServeCancel, whose
 * Retrofit callback leads either to a success path or to a failure path. Success posts a
 * SubscribeStatusData event on the Otto bus and closes this screen and CourseDetail2Activity;
 * failure shows a toast and closes only this screen. Back presses do nothing here.
 */
package com.calvolio.andr.popon.subscribe.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.application.ServeDefinedInfo;
import com.calvolio.andr.entity.appself.Identify;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.SubscribeStatusData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 取消预订
 */
public class RejectSubscribeActivity extends BaseActivity {

    /**
     * Intent extra keys: startRejectSubscribeActivity writes them and onCreate reads them back.
     */
    public static final String EXTRA_BOOKINGID = "extra_bookingid";
    public static final String EXTRA_POSITION = "extra_position";

    @BindView(R.id.img_close)
    ImageView mImgClose;
    @BindView(R.id.spinner)
    Spinner mSpinner;
    @BindView(R.id.tv_buttom)
    TextView mTvButtom;
    @BindView(R.id.edt_reject)
    EditText mEdtReject;

    /**
     * Index i in this list lines up with spinner position i, because initView builds the adapter
     * in list order.
     */
    private List<Identify> mCancelTypeList;
    private String mBookingId;
    /**
     * Sent to the server as cancelType; it is set to the first reason in onCreate and replaced on
     * each spinner selection.
     */
    private String mCancelType;
    /**
     * Row of the booking in the caller's list, passed back in the SubscribeStatusData event; it is
     * -1 when the extra is absent.
     */
    private int mPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reject_subscribe);
        ButterKnife.bind(this);

        // mCancelTypeList is read here and may be null; initView checks it before iterating.
        mCancelTypeList = ServeDefinedInfo.getInstance().cancelTypes;

        mBookingId = getIntent().getStringExtra(EXTRA_BOOKINGID);
        mPosition = getIntent().getIntExtra(EXTRA_POSITION, -1);

        // Preselecting the first reason means a request sent without touching the spinner still
        // carries a cancelType, matching the spinner's initial item 0.
        if (mCancelTypeList != null && mCancelTypeList.size() > 0) {
            mCancelType = mCancelTypeList.get(0).id;
        }

        initView();
    }

    @OnClick({R.id.img_close, R.id.tv_buttom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                finish();
                break;
            case R.id.tv_buttom:
                // The remark is trimmed, so input such as "  " becomes empty and is left out of
                // the request.
                postServeCancel(mEdtReject.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回操作，必须点击右上角的关闭按钮
    }

    private void postServeCancel(String remark) {
        // With no network, no dialog is shown and the screen stays open, so the user can tap
        // again.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            // Every callback path below dismisses this dialog after its success or failure handler
            // has run.
            ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();

            Map<String, String> params = new HashMap<>();
            params.put("userId", WDApp.getInstance().getLoginUserId2());
            params.put("bookingId", mBookingId);
            params.put("cancelType", mCancelType);
            if(!TextUtils.isEmpty(remark))
                params.put("cancelRemark", remark);

            MainHttp.getInstance().postServeCancel(params, new Callback<BaseBeanJava>() {
                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    // Success needs three things: an HTTP-successful response, a non-null body and
                    // code 200. Anything else falls through to postServeCancelFailure. When a
                    // non-200 body carries a codemsg, that message is toasted first, followed by
                    // the generic failure toast.
                    if (response.isSuccessful()) {
                        BaseBeanJava result = response.body();
                        if (result != null) {
                            if (result.code == 200) {
                                postServeCancelSuccess();
                                ProgressDialogLoading.dismissDialog();
                                // Returning here keeps the success path from also running the
                                // failure handler below.
                                return;
                            } else if (!TextUtils.isEmpty(result.codemsg)) {
                                showToastByStr(result.codemsg);
                            }
                        }
                    }
                    postServeCancelFailure();
                    ProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                    // A transport error with no response takes the same failure path as a rejected
                    // response.
                    L.e(TAG, "postServeCancel Throwable:", t);
                    postServeCancelFailure();
                    ProgressDialogLoading.dismissDialog();
                }
            });
        }
    }

    private void networkError() {
        // The toast is skipped once the activity is already finishing.
        if (!isFinishingActivity()) {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    private void postServeCancelSuccess() {
        // 更新订单状态，关闭当前（Activity）页面
        OttoBus.getInstance().post(new SubscribeStatusData(1, mPosition));
        // Closes the course detail screen tracked by appManager in addition to this one.
        appManager.finishActivity(CourseDetail2Activity.class);
        finish();
    }

    private void postServeCancelFailure() {
        showToastByStr(getString(R.string.request_fail));
        // Only this screen closes on failure, so CourseDetail2Activity stays open.
        finish();
    }

    private void initView() {
        // Spinner
        List<String> spinnerArray = new ArrayList<String>();
        // The null check sits in the loop condition, so the spinner gets an empty list when no
        // cancel types were loaded.
        for (int i = 0; mCancelTypeList != null && i < mCancelTypeList.size(); i++) {
            spinnerArray.add(mCancelTypeList.get(i).display);
        }

        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(spinnerArrayAdapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position is used directly as the list index; this works because
                // spinnerArray was filled in the same order.
                mCancelType = mCancelTypeList.get(position).id;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Entry point for callers: it packs the booking id and list position as extras for onCreate to
     * read.
     */
    public static void startRejectSubscribeActivity(Activity from, String bookingId, int position) {
        Intent intent = new Intent(from, RejectSubscribeActivity.class);
        intent.putExtra(EXTRA_BOOKINGID, bookingId);
        intent.putExtra(EXTRA_POSITION, position);
        from.startActivity(intent);
    }
}
