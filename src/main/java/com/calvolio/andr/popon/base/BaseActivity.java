/*
 * Adds app-wide services that every subclass shares. onCreate registers the screen with AppManager
 * and onDestroy hands it back. Each permission check either calls a hook at once or asks the
 * system, and onRequestPermissionsResult routes the answer by request code to the same hooks.
 * Photo picking runs showPhotoDialog, then takePhoto or choosePhoto, then onActivityResult, which
 * uses copyPickedImages for system-picker results and passes the paths to the static listener;
 * mMaxPhotoNum carries the album limit from the dialog to the result.
 */
package com.calvolio.andr.popon.base;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calvolio.andr.corelib.view.PagerEnabledSlidingPaneLayout;
import com.calvolio.andr.corelib.widget.ActionSheetDialog;
import com.calvolio.andr.entity.application.AppServeDetailInfo;
import com.calvolio.andr.entity.appself.CourseDetailExtraInfo;
import com.calvolio.andr.finals.FileContants;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.subscribe.course.CourseDetail2Activity;
import com.calvolio.andr.utils.AppManager;
import com.calvolio.andr.utils.CheckPermissionUtils;
import com.calvolio.andr.utils.FileUtil;
import com.calvolio.andr.utils.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's base screen. It keeps the screen on AppManager's stack, asks for the record, camera
 * and calendar permissions (then calls the start hook the screen overrides, or its Failed hook),
 * and picks photos: showPhotoDialog offers the camera or the album, and the picked files go, as
 * a list of paths, to the shared IGetImagePathListener.
 */
public class BaseActivity extends com.calvolio.andr.corelib.base.BaseActivity {
    /**
     * Permission request codes that onRequestPermissionsResult switches on; they must stay
     * distinct, and a subclass's own codes should avoid 27 to 30.
     */
    private static final int REQUEST_PERMISSION_RECORD = 27;
    private static final int REQUEST_PERMISSION_CAMERA = 28;
    private static final int REQUEST_PERMISSION_CALENDAR = 29;
    private static final int REQUEST_PERMISSION_TAKE_PHOTO = 30;
    /** The album's request code; the in-app album answers with EXTRA_CHOOSE_PHOTO. */
    private static final int REQUEST_CHOOSE_PHOTO = 10;
    /**
     * Activity-result code for the camera; it must differ from REQUEST_CHOOSE_PHOTO because
     * onActivityResult tells the two results apart only by this value.
     */
    private static final int REQUEST_TAKE_PHOTO = 11;
    /**
     * Key for the path list an in-app album returns; onActivityResult reads it before falling back
     * to picker URIs.
     */
    private static final String EXTRA_CHOOSE_PHOTO = "extra_choose_phone";

    /**
     * One listener for the whole app: the screen that last asked for photos gets them.
     */
    private static IGetImagePathListener sIGetImagePathListener;

    /**
     * Set in onCreate; null before that.
     */
    protected AppManager appManager;

    public interface IGetImagePathListener {
        void getImagePathListener(String imagePath);

        void getImagePathListener(List<String> imagePaths);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers every screen with the shared AppManager right after the core setup, so
        // subclasses are tracked without doing it themselves.
        appManager = AppManager.getAppManager();
        appManager.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands this screen back to AppManager, pairing with addActivity in onCreate; a subclass
        // overriding onDestroy must call super for this to run.
        appManager.finishActivityStack(this);
    }

    /** Registers a receiver for the app's own broadcasts; other apps can't send to it. */
    protected void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33 a receiver for non-system broadcasts needs an export flag; earlier releases
        // lack that overload, so the plain call is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    public static IGetImagePathListener getIGetImagePathListener() {
        return sIGetImagePathListener;
    }

    public static void setIGetImagePathListener(IGetImagePathListener listener) {
        // Replaces any earlier listener: results reach whichever screen set it last, and none are
        // delivered while it is null.
        sIGetImagePathListener = listener;
    }

    /**
     * Sets the layout inside a pane that closes the screen when swiped to the right.
     */
    protected void setContentViewWithSliding(@LayoutRes int layoutResID) {
        setContentViewWithSliding(layoutResID, true);
    }

    /**
     * As above; fitsSystemWindows false lets the content reach under a translucent status bar.
     */
    protected void setContentViewWithSliding(@LayoutRes int layoutResID, boolean fitsSystemWindows) {
        // SlidingPaneLayout takes its first child as the pane underneath and the second as the one
        // that slides, so an empty full-size view goes first and swiping the content right reveals
        // only what lies below.
        SlidingPaneLayout slidingPane = new SlidingPaneLayout(this);
        // Colour 0 is fully transparent, so neither pane is dimmed during the swipe.
        slidingPane.setSliderFadeColor(0);
        slidingPane.setCoveredFadeColor(0);
        View leftPane = new View(this);
        leftPane.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        slidingPane.addView(leftPane);
        // Inflating against the pane without attaching gives the content the pane's layout params;
        // addView then makes it the sliding child.
        View content = LayoutInflater.from(this).inflate(layoutResID, slidingPane, false);
        content.setFitsSystemWindows(fitsSystemWindows);
        slidingPane.addView(content);
        slidingPane.setPanelSlideListener(new SlidingPaneLayout.SimplePanelSlideListener() {
            @Override
            public void onPanelOpened(View panel) {
                // The pane counts as opened once the content is swiped fully aside; finishing with
                // no transition avoids a second slide-out after the user's own swipe.
                finish();
                overridePendingTransition(0, 0);
            }
        });
        setContentView(slidingPane);
    }

    /**
     * The same swipe-right-to-close for a screen whose layout holds its own sliding pane.
     */
    protected void initSwipeBackFinish(PagerEnabledSlidingPaneLayout slidingPane) {
        // Applies the same transparent fades and finish-on-open listener as
        // setContentViewWithSliding to a pane the layout already holds.
        slidingPane.setSliderFadeColor(0);
        slidingPane.setCoveredFadeColor(0);
        slidingPane.setPanelSlideListener(new SlidingPaneLayout.SimplePanelSlideListener() {
            @Override
            public void onPanelOpened(View panel) {
                finish();
                overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * commit() throws after the state is saved; the StateLoss variant does not, but the change
     * can be lost on restore.
     */
    public void replaceFragment(@IdRes int container, Fragment f) {
        // Skips the transaction while the screen is finishing, so a late call after finish does
        // nothing.
        if (!isFinishingActivity()) {
            getSupportFragmentManager().beginTransaction().replace(container, f).commit();
        }
    }

    public void replaceFragmentStateLoss(@IdRes int container, Fragment f) {
        if (!isFinishingActivity()) {
            getSupportFragmentManager().beginTransaction().replace(container, f).commitAllowingStateLoss();
        }
    }

    /**
     * Whether a class-room invitation may be shown over this screen; screens in a lesson or
     * call say no.
     */
    protected boolean isSupportClassRoomEnter() {
        // Defaults to yes; a subclass returns false to keep the bar of initClassRoomEnter off.
        return true;
    }

    /**
     * The bar added to the content frame, or null when none is shown; repeat calls use it to reuse
     * or remove the bar.
     */
    private TextView mTvClassRoomEnter;

    /**
     * Shows (or removes) a bar over the top of the screen while a booked lesson is in class; a
     * tap opens that lesson's course page, from which the classroom is entered. Screens that do
     * not support it (isSupportClassRoomEnter) never show it.
     */
    public void initClassRoomEnter(boolean isShow) {
        // android.R.id.content is the frame that holds the screen's layout, so a view added to it
        // lies over that layout.
        FrameLayout content = (FrameLayout) findViewById(android.R.id.content);
        if (content == null || isFinishingActivity()) {
            return;
        }
        // The hide path is also taken when showing is asked on a screen that does not support the
        // bar, so an earlier bar is removed there too.
        if (!isShow || !isSupportClassRoomEnter()) {
            if (mTvClassRoomEnter != null) {
                content.removeView(mTvClassRoomEnter);
                mTvClassRoomEnter = null;
            }
            return;
        }
        // A bar that is already shown is kept as it is, so repeated show calls add no duplicates.
        if (mTvClassRoomEnter == null) {
            mTvClassRoomEnter = new TextView(this);
            mTvClassRoomEnter.setText(getString(R.string.enter_classroom));
            mTvClassRoomEnter.setGravity(Gravity.CENTER);
            mTvClassRoomEnter.setBackgroundResource(R.color.white);
            // The top padding is getStatusBarHeight() so the text clears the status bar; a value
            // of 72 gives 72 on top and 36 on the other sides.
            int padding = getStatusBarHeight() / 2;
            mTvClassRoomEnter.setPadding(padding, getStatusBarHeight(), padding, padding);
            mTvClassRoomEnter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The booking and material ids are read from the shared AppServeDetailInfo
                    // when the bar is tapped, not when it was built.
                    AppServeDetailInfo serve = AppServeDetailInfo.getInstance();
                    CourseDetailExtraInfo extraInfo = new CourseDetailExtraInfo();
                    extraInfo.setFromType("SUBSCRIBE_TUTOR_COURSE");
                    extraInfo.setBookingId(serve.id);
                    extraInfo.setMaterialId(serve.materialId);
                    CourseDetail2Activity.startCourseDetail2Activity(BaseActivity.this, extraInfo);
                    // The bar is removed after a tap, so it is gone on return unless
                    // initClassRoomEnter(true) is called again.
                    initClassRoomEnter(false);
                }
            });
            content.addView(mTvClassRoomEnter, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
    }

    protected void checkRecordPermission() {
        // From Android 6.0 the user is asked; before it only the helper's check runs, and a
        // refusal shows the dialog and calls the failed hook with no request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (CheckPermissionUtils.getInstance().checkPermission23(this, Manifest.permission.RECORD_AUDIO)) {
                startRecord();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO},
                        REQUEST_PERMISSION_RECORD);
            }
        } else if (CheckPermissionUtils.getInstance().CheckRecordPermission(this)) {
            startRecord();
        } else {
            CheckPermissionUtils.getInstance().showPermissionDialog(this, getString(R.string.audio_permission),
                    getString(R.string.microphone));
            startRecordFailed();
        }
    }

    protected void checkCamarePermission() {
        // There is no version check here; when the permission is held startCamare runs now,
        // otherwise the answer returns under REQUEST_PERMISSION_CAMERA.
        if (CheckPermissionUtils.getInstance().checkPermission23(this, Manifest.permission.CAMERA)) {
            startCamare();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    REQUEST_PERMISSION_CAMERA);
        }
    }

    protected void checkCalendarPermission() {
        String[] permissions = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
        // Both read and write must already be held; if either is missing, both are requested
        // together under one code.
        if (CheckPermissionUtils.getInstance().checkPermission23(this, permissions[0])
                && CheckPermissionUtils.getInstance().checkPermission23(this, permissions[1])) {
            startCalendar();
        } else {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSION_CALENDAR);
        }
    }

    /** Runs once the microphone may be used. */
    protected void startRecord() {
    }

    /** Runs when the microphone was refused. */
    protected void startRecordFailed() {
    }

    /** Runs once the camera may be used. */
    protected void startCamare() {
    }

    /** Runs when the camera was refused. */
    protected void startCamaraFailed() {
    }

    /** Runs once the calendar may be read and written. */
    protected void startCalendar() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request counts as granted only if there is at least one result and every one is
        // granted, so an empty array counts as refused; calendar results [GRANTED, DENIED] give
        // false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        switch (requestCode) {
            case REQUEST_PERMISSION_RECORD:
                if (granted) {
                    startRecord();
                } else {
                    CheckPermissionUtils.getInstance().showPermissionDialog23(this,
                            getString(R.string.audio_permission), getString(R.string.microphone));
                    startRecordFailed();
                }
                break;
            case REQUEST_PERMISSION_CAMERA:
            // Both camera codes share the refusal path, so a refused photo request also shows the
            // dialog and calls startCamaraFailed.
            case REQUEST_PERMISSION_TAKE_PHOTO:
                if (granted) {
                    // The code tells a request from showPhotoDialog, which resumes by taking the
                    // photo, from one made by checkCamarePermission, which calls the hook.
                    if (requestCode == REQUEST_PERMISSION_TAKE_PHOTO) {
                        takePhoto();
                    } else {
                        startCamare();
                    }
                } else {
                    CheckPermissionUtils.getInstance().showPermissionDialog23(this,
                            getString(R.string.camera), getString(R.string.camera));
                    startCamaraFailed();
                }
                break;
            case REQUEST_PERMISSION_CALENDAR:
                // A refused calendar request calls no hook and shows no dialog.
                if (granted) {
                    startCalendar();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Offers the camera or the album; at most maxNum photos are handed on.
     */
    protected void showPhotoDialog(final int maxNum) {
        new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem(getString(R.string.camera), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // With the camera allowed the photo is taken at once; otherwise
                                // REQUEST_PERMISSION_TAKE_PHOTO is used so that a grant resumes
                                // with takePhoto.
                                if (CheckPermissionUtils.getInstance().checkPermission23(BaseActivity.this,
                                        Manifest.permission.CAMERA)) {
                                    takePhoto();
                                } else {
                                    ActivityCompat.requestPermissions(BaseActivity.this,
                                            new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_TAKE_PHOTO);
                                }
                            }
                        })
                .addSheetItem(getString(R.string.chat_more_pic), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Kept in a field because copyPickedImages needs the limit later,
                                // in onActivityResult; the camera item leaves it untouched.
                                mMaxPhotoNum = maxNum;
                                choosePhoto(maxNum);
                            }
                        })
                .show();
    }

    /**
     * Defaults to 1, so if choosePhoto is called without showPhotoDialog, at most one picked image
     * is kept.
     */
    private int mMaxPhotoNum = 1;

    /**
     * Opens the system picker for images; screens with their own album override this and answer
     * REQUEST_CHOOSE_PHOTO with EXTRA_CHOOSE_PHOTO.
     */
    protected void choosePhoto(int maxNum) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Multiple selection is offered only for a limit above one; the picker can still return
        // more than maxNum, and copyPickedImages trims the excess.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxNum > 1);
        startActivityForResult(intent, REQUEST_CHOOSE_PHOTO);
    }

    private void takePhoto() {
        // With no output location given, the camera app returns a small Bitmap in the "data"
        // extra, which onActivityResult saves.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, results without an intent, and results that arrive with no listener
        // set are all dropped.
        if (resultCode != RESULT_OK || data == null || sIGetImagePathListener == null) {
            return;
        }
        if (requestCode == REQUEST_TAKE_PHOTO) {
            Bundle extras = data.getExtras();
            Object photo = extras == null ? null : extras.get("data");
            if (photo instanceof Bitmap) {
                // The millisecond timestamp keeps successive photos from overwriting one another,
                // and the folder is created before the write.
                String path = FileContants.FilePathTmp + "photo_" + System.currentTimeMillis() + ".png";
                FileUtil.makeRootDirectory(FileContants.FilePathTmp);
                FileUtil.saveBitmapToSD(path, (Bitmap) photo);
                List<String> paths = new ArrayList<>();
                paths.add(path);
                sIGetImagePathListener.getImagePathListener(paths);
            }
        } else if (requestCode == REQUEST_CHOOSE_PHOTO) {
            // A path list under EXTRA_CHOOSE_PHOTO means an in-app album answered, and that list
            // is used as it is; otherwise the picker's URIs are copied.
            List<String> paths = data.getStringArrayListExtra(EXTRA_CHOOSE_PHOTO);
            if (paths == null) {
                paths = copyPickedImages(data);
            }
            // The preview's list counts even when every image was deleted from it
            if (!paths.isEmpty() || data.hasExtra(EXTRA_CHOOSE_PHOTO)) {
                sIGetImagePathListener.getImagePathListener(paths);
            }
        }
    }

    /**
     * Copies the images the system picker returned into the temp folder, at most mMaxPhotoNum.
     */
    private List<String> copyPickedImages(Intent data) {
        List<Uri> uris = new ArrayList<>();
        // A multi-select result carries its URIs in ClipData, while a single pick may set only
        // getData; ClipData wins when both are present.
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<String> paths = new ArrayList<>();
        FileUtil.makeRootDirectory(FileContants.FilePathTmp);
        // One timestamp per batch plus the URI's index keeps the names unique, as in
        // album_<now>_0.jpg and album_<now>_1.jpg.
        long now = System.currentTimeMillis();
        // Stops once mMaxPhotoNum images are copied: five URIs with a limit of three give the
        // first three that copy successfully.
        for (int i = 0; i < uris.size() && paths.size() < mMaxPhotoNum; i++) {
            File target = new File(FileContants.FilePathTmp, "album_" + now + "_" + i + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(uris.get(i));
                 OutputStream out = new FileOutputStream(target)) {
                // openInputStream can return null, and that URI is then skipped.
                if (in == null) {
                    continue;
                }
                // Copies the raw bytes in 8 KB chunks without decoding them, so the image is
                // stored unchanged whatever its format, though the name ends in .jpg.
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                paths.add(target.getAbsolutePath());
            } catch (Exception e) {
                L.e(TAG, "copyPickedImages: " + uris.get(i), e);
            }
        }
        // May be empty; onActivityResult then calls no listener unless the album extra was
        // present.
        return paths;
    }
}
