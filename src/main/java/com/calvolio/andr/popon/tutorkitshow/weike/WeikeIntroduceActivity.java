/*
 * Prefills the three fields from the launch extras and lets the user replace the cover with a
 * picked image, which arrives through the base activity's image-path listener. Saving first checks
 * that all three fields are filled. A cover that is an existing local file is uploaded, and the
 * returned key replaces the path; any other cover value is returned unchanged. The result goes
 * back with RESULT_OK under the keys used to launch, and a failed upload keeps the screen open.
 */
package com.calvolio.andr.popon.tutorkitshow.weike;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.io.File;
import java.util.List;

/**
 * Edits a micro-class's introduction: cover, title and description, all three required. A cover
 * picked on the phone is uploaded before the three go back to WeikeCreatActivity as extra_cover,
 * extra_title and extra_desc.
 */
public class WeikeIntroduceActivity extends BaseActivity implements BaseActivity.IGetImagePathListener {
    /**
     * The same keys serve as launch extras and as result extras, so the caller reads back under
     * the names it sent.
     */
    private static final String EXTRA_COVER = "extra_cover";
    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_DESC = "extra_desc";

    private ImageView mImgCover;
    private EditText mEdtTitle;
    private EditText mEdtDesc;
    private String mCover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weike_introduce);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.weike));
        setSupportActionBar(toolbar);
        mImgCover = findViewById(R.id.img_cover);
        mEdtTitle = findViewById(R.id.edt_title);
        mEdtDesc = findViewById(R.id.edt_desc);

        // Kept exactly as given and displayed only if non-empty.
        mCover = getIntent().getStringExtra(EXTRA_COVER);
        mEdtTitle.setText(getIntent().getStringExtra(EXTRA_TITLE));
        mEdtDesc.setText(getIntent().getStringExtra(EXTRA_DESC));
        showCover();
        mImgCover.setOnClickListener(v -> {
            if (CommonUtil.isNotFastDoubleClick()) {
                // The listener is set just before the picker opens, so the chosen path comes back
                // to getImagePathListener.
                setIGetImagePathListener(this);
                showPhotoDialog(1);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the listener only if it is still this screen, so a receiver registered since then
        // is left in place.
        if (getIGetImagePathListener() == this) {
            setIGetImagePathListener(null);
        }
    }

    private void showCover() {
        if (!TextUtils.isEmpty(mCover)) {
            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(mImgCover, mCover));
        }
    }

    @Override
    public void getImagePathListener(String imagePath) {
        // An empty path keeps the current cover.
        if (!TextUtils.isEmpty(imagePath)) {
            mCover = imagePath;
            showCover();
        }
    }

    @Override
    public void getImagePathListener(List<String> imagePaths) {
        // Only the first path of a multi-image result is used, and an empty or null list changes
        // nothing.
        if (imagePaths != null && imagePaths.size() > 0) {
            getImagePathListener(imagePaths.get(0));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.action_save) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void save() {
        final String title = mEdtTitle.getText().toString().trim();
        final String desc = mEdtDesc.getText().toString().trim();
        // Because of the trim, a title or description of only spaces counts as missing.
        if (TextUtils.isEmpty(mCover) || TextUtils.isEmpty(title) || TextUtils.isEmpty(desc)) {
            showToastByID(R.string.toast_please_fill);
            return;
        }
        // A cover that is not an existing file on the phone is taken as already uploaded and
        // returned without a new upload.
        if (!new File(mCover).exists()) {
            finishWith(mCover, title, desc);
            return;
        }
        ProgressDialogLoading.createDialog(this, true).showMessage(getString(R.string.progress_dialog_loading)).show();
        // The upload key joins the current time in milliseconds, the device id and _cover, as in
        // <millis>_<deviceId>_cover, so repeated saves from one device get different keys.
        CommonUtil.putOneFileToQiniu(mCover, System.currentTimeMillis() + "_" + CommonUtil.getPhoneDeviceId() + "_cover",
                new CommonUtil.IUploadOneFileToQiNiuCallback() {
                    @Override
                    public void updateQiNiuSuccess(String cdnKey) {
                        // Both callbacks switch to the UI thread before they touch the dialog or
                        // finish the screen.
                        WDApp.post2UIRunnable(() -> {
                            ProgressDialogLoading.dismissDialog();
                            // The returned key, not the local path, goes back as the cover.
                            finishWith(cdnKey, title, desc);
                        });
                    }

                    @Override
                    public void updateQiNiuFailure() {
                        WDApp.post2UIRunnable(() -> {
                            ProgressDialogLoading.dismissDialog();
                            // The screen stays open with the entered values, so the user can save
                            // again.
                            showToastByID(R.string.operator_fail_info);
                        });
                    }
                });
    }

    private void finishWith(String cover, String title, String desc) {
        Intent data = new Intent();
        data.putExtra(EXTRA_COVER, cover);
        data.putExtra(EXTRA_TITLE, title);
        data.putExtra(EXTRA_DESC, desc);
        setResult(RESULT_OK, data);
        finish();
    }

    public static void startWeikeIntroduceActivity(Activity activity, String cover, String title, String desc) {
        Intent intent = new Intent(activity, WeikeIntroduceActivity.class);
        intent.putExtra(EXTRA_COVER, cover);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_DESC, desc);
        // Uses WeikeCreatActivity's request code so that its result handler can pick out this
        // result.
        activity.startActivityForResult(intent, WeikeCreatActivity.REQUEST_WEIKE_INTRODUCE_CODE);
    }
}
