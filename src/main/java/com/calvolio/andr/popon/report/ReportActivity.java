/*
 * Collects a report and passes it to the report presenter. The reason is the tag of the checked
 * radio button. Pictures are picked through the base activity's photo dialog and arrive in
 * getImagePathListener, which appends them to the list the grid adapter shows only while fewer
 * than three are held. Submitting copies that list into the request. reportResult closes the
 * screen on code 200 and otherwise shows the server's message or a generic one.
 */
package com.calvolio.andr.popon.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.calvolio.andr.entity.request.ReportRequest;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.chatuser.imagepager.ImagePagerActivity;
import com.calvolio.andr.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports a user, group, post or video: a reason (required), optional words and up to three
 * pictures. type is "1" group, "2" post, "3" user, "5" video; id is the reported one's id.
 */
public class ReportActivity extends BaseActivity implements ReportContract.View, ReportImageAdapter.CustomClickListener,
        BaseActivity.IGetImagePathListener {
    private static final String EXTRA_TYPE = "extra_type";
    private static final String EXTRA_ID = "extra_id";
    private static final int MAX_IMAGES = 3;

    private RadioGroup mRgReason;
    private EditText mEdtContent;
    /**
     * Shared with the adapter, which draws from this same list, so every change here must be
     * followed by notifyDataSetChanged.
     */
    private final List<String> mImages = new ArrayList<>();
    private ReportImageAdapter mImageAdapter;
    private ReportContract.Presenter mPresenter;
    private String mType;
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.report));
        setSupportActionBar(toolbar);
        mRgReason = findViewById(R.id.rg_reason);
        mEdtContent = findViewById(R.id.edt_content);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        mType = getIntent().getStringExtra(EXTRA_TYPE);
        mId = getIntent().getStringExtra(EXTRA_ID);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mImageAdapter = new ReportImageAdapter(this, mImages, MAX_IMAGES);
        mImageAdapter.setListener(this);
        recyclerView.setAdapter(mImageAdapter);
        // mPresenter can also be assigned through setPresenter; whichever assignment runs last is
        // the one used.
        mPresenter = new ReportPresenter(this, this);
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            if (CommonUtil.isNotFastDoubleClick()) {
                submit();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared image listener only if it still points here, so another screen that
        // took it over keeps it.
        if (getIGetImagePathListener() == this) {
            setIGetImagePathListener(null);
        }
    }

    private void submit() {
        // With nothing checked, the id is -1 and no view is found. That case and a button without
        // a tag both ask the user to fill in the form.
        View reason = findViewById(mRgReason.getCheckedRadioButtonId());
        if (reason == null || reason.getTag() == null) {
            showToastByID(R.string.toast_please_fill);
            return;
        }
        ReportRequest request = new ReportRequest();
        // The tag holds the reason's id and is sent as text.
        request.setEnumId(String.valueOf(reason.getTag()));
        request.setType(mType);
        request.setId(mId);
        request.setContent(mEdtContent.getText().toString().trim());
        // A copy, so pictures added after submitting do not change the request already built.
        request.setImages(new ArrayList<>(mImages));
        mPresenter.report(request);
    }

    @Override
    public void setPresenter(ReportContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void networkError() {
        // Callbacks can arrive after the screen has started finishing; toasts are skipped then.
        if (!isFinishingActivity()) {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    @Override
    public void reportResult(int code, String msg) {
        if (isFinishingActivity()) {
            return;
        }
        if (code == 200) {
            showToastByID(R.string.operator_success_info);
            finish();
        } else if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByID(R.string.operator_fail_info);
        }
    }

    @Override
    public void OnFootClickListener() {
        if (CommonUtil.isNotFastDoubleClick()) {
            setIGetImagePathListener(this);
            // Only the free slots are offered: with one picture chosen, the dialog allows two
            // more.
            showPhotoDialog(MAX_IMAGES - mImages.size());
        }
    }

    @Override
    public void OnItemClickListener(int pos) {
        String[] urls = new String[mImages.size()];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = "file://" + mImages.get(i);
        }
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_URLS, urls);
        intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_INDEX, pos);
        startActivity(intent);
    }

    @Override
    public void OnAddFailure() {
        showToastByStr(getString(R.string.not_found_photo));
    }

    @Override
    public void getImagePathListener(String imagePath) {
        // Empty paths and any past the third are dropped, which also caps a multi-pick that
        // returns too many.
        if (!TextUtils.isEmpty(imagePath) && mImages.size() < MAX_IMAGES) {
            mImages.add(imagePath);
            mImageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getImagePathListener(List<String> imagePaths) {
        if (imagePaths != null) {
            for (String path : imagePaths) {
                getImagePathListener(path);
            }
        }
    }

    public static void startReportActivity(Activity activity, String type, String id) {
        Intent intent = new Intent(activity, ReportActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_ID, id);
        activity.startActivity(intent);
    }
}
