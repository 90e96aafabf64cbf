/*
 * Shows a reported picture full screen: the file path arrives as an intent extra, is decoded into
 * a bitmap and placed in the bound image view, and tapping the image closes the screen.
 */
package com.calvolio.andr.popon.report;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;

@Deprecated
public class ReportPictureActivity extends BaseActivity {

    public static final String EXTRA_BUG_IMAGE_PATH = "extra_bug_image_path";
    @BindView(R.id.img_picture)
    ImageView mImgPicture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_picture);
        // Binding must come after setContentView so the image view exists in the inflated layout;
        // until then the field is null.
        ButterKnife.bind(this);
        String imagePath = getIntent().getStringExtra(EXTRA_BUG_IMAGE_PATH);
        // With no path the view keeps what the layout gives it; a file that cannot be decoded
        // yields a null bitmap, which leaves the view empty.
        if (!TextUtils.isEmpty(imagePath)) {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            mImgPicture.setImageBitmap(bitmap);
        }
        mImgPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
