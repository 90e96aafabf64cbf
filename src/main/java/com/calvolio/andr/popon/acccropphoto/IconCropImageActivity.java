/*
 * Loads a photo from the path passed in the intent, scaled to the screen and turned upright by its
 * EXIF orientation, and shows it in a crop layout. onCreate reads the path and the screen size
 * first, because init needs both to decode. Save writes the cropped region to a fixed file under
 * the temp folder, returns that path as the result under the same extra key, and finishes. Cancel
 * finishes with no result, and a photo that cannot be loaded shows a toast and closes the screen.
 */
package com.calvolio.andr.popon.acccropphoto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.corelib.photo.ClipImageLayout;
import com.calvolio.andr.corelib.widget.ProDialog2Loading;
import com.calvolio.andr.finals.FileContants;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.FileUtil;

import java.io.File;
import java.io.IOException;

/**
 * IconCropImageActivity
 * 裁剪头像
 */
public class IconCropImageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used both for the input path in the starting intent and for the saved file's path in the
     * result intent.
     */
    public static final String EXTRA_IMAGE_PATH = "extra_image_path";

    @BindView(R.id.img_modify_avatar_image)
    ClipImageLayout mImgModifyAvatarImage;
    @BindView(R.id.tv_modify_avatar_cancel)
    TextView mTvModifyAvatarCancel;
    @BindView(R.id.tv_modify_avatar_save)
    TextView mTvModifyAvatarSave;

    private Bitmap mBitmap;

    /**
     * Screen size in pixels from getWindowWH; createBitmap uses it to size the decode, so it must
     * be set before init runs.
     */
    private int mScreenWidth;
    private int mScreenHeight;

    // image CutPath
    private String mImagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_avatar);
        ButterKnife.bind(this);

        // CutPath
        mImagePath = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        // ScreenWH
        getWindowWH();
        init();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mBitmap != null) {
            mBitmap = null;
        }
    }

    /**
     * createBitmap returns null instead of throwing, and the catch also covers a failure in
     * setImageBitmap. Either way the user sees the same toast and the activity closes.
     */
    private void init() {
        try {

            mBitmap = createBitmap(mImagePath, mScreenWidth, mScreenHeight);

            if (mBitmap == null) {
                showToastByID(R.string.not_found_photo);
                finish();
            } else {
                mImgModifyAvatarImage.setImageBitmap(mBitmap);
            }
        } catch (Exception e) {
            showToastByID(R.string.not_found_photo);
            finish();
        }
    }

    @OnClick({R.id.tv_modify_avatar_cancel, R.id.tv_modify_avatar_save})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_modify_avatar_cancel:
                finish();
                break;
            case R.id.tv_modify_avatar_save:
                ProDialog2Loading.createDialog(this).show();
                ProDialog2Loading.cancelDialog();
                try {
                    // The folder is created on demand, and the file name is the same on every
                    // save, so each crop overwrites the previous one.
                    File saveDir = new File(FileContants.FilePathTmp, "avar_tmp");
                    if (!saveDir.exists()) {
                        saveDir.mkdirs();
                    }

                    File file = new File(saveDir, "avar_tmp");

                    String mAvarPath = file.getPath();

                    // clip returns the cropped bitmap, which is written at quality 50. Any
                    // exception here skips setResult and finish and shows the failure toast
                    // instead.
                    FileUtil.saveBitmap(mImgModifyAvatarImage.clip(), mAvarPath, 50);

                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_IMAGE_PATH, mAvarPath);
                    // The caller receives the temp file's path, not image data, under
                    // EXTRA_IMAGE_PATH.
                    setResult(RESULT_OK, intent);
                    if (mBitmap != null) {
                        mBitmap = null;
                    }
                    finish();
                } catch (Exception e) {
                    showToastByID(R.string.operator_fail_info);
                } finally {
                    ProDialog2Loading.dismissDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * ScreenWH
     */
    private void getWindowWH() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        mScreenWidth = metric.widthPixels;
        mScreenHeight = metric.heightPixels;
    }

    /**
     * CreatePicBitmap
     */
    private Bitmap createBitmap(String imgPath, int screenWidth, int screenHeight) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // This first pass reads only the image's width and height and allocates no pixels.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imgPath, opts);

            int imgWidth = opts.outWidth;
            int imgHeight = opts.outHeight;

            int outWidth = imgWidth;
            int outHeight = imgHeight;
            int be = 1;
            double widthBe = 0;
            double heightBe = 0;

            // Scaling happens only when the image is larger than the screen on both axes. On a
            // 1080x1920 screen, a 4000x3000 image is wider than tall, so widthBe = 3.70, be = 4,
            // and the target is 1080x810. A 4000x1000 image is not taller than the screen, so be
            // stays 1 and it decodes at full size.
            if (imgWidth > screenWidth && imgHeight > screenHeight) {
                if (imgWidth > imgHeight) {
                    widthBe = imgWidth / (double) screenWidth;
                    be = (int) widthBe + 1;
                    outWidth = screenWidth;
                    outHeight = (int) (imgHeight / widthBe);
                } else {
                    heightBe = imgHeight / (double) screenHeight;
                    be = (int) heightBe + 1;
                    outWidth = (int) (imgWidth / heightBe);
                    outHeight = screenHeight;
                }
            }

            // Orientation is read from the file before decoding so the decoded bitmap can be
            // turned to match.
            int degree = readPictureDegree(imgPath);
            opts = new BitmapFactory.Options();
            // be is the truncated ratio plus one, so the decode shrinks each side by at least that
            // ratio. With be = 4, the 4000x3000 image decodes at about 1000x750.
            opts.inSampleSize = be;
            opts.inJustDecodeBounds = false;
            opts.outHeight = outHeight;
            opts.outWidth = outWidth;
            Bitmap bitmap = BitmapFactory.decodeFile(imgPath, opts);
            // If the file cannot be decoded, bitmap is null and the rotation call throws; the
            // catch turns that into a null return.
            return rotaingImageView(degree, bitmap);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 计算图片的旋转角度
     */
    private int readPictureDegree(String impath) {
        // Stays 0 for normal, missing or unreadable orientation, and for any EXIF value other than
        // the three plain rotations.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(impath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Always builds a new bitmap, even at angle 0, with filtering on; for 90 and 270 the width and
     * height swap.
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        System.out.println("angle2=" + angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }

}
