/*
 * Keeps its own copy of the path list, a pager with one ImageDetailFragment per path, and the
 * index of the page on screen. Page changes update mCurrentIndex and the index label; delete
 * removes that index from the list, refreshes the pager and clamps the index. The back button, the
 * back key and deleting the last image all leave through onBackPressed, which returns the edited
 * list.
 */
package com.calvolio.andr.popon.weixinselectimage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;

import java.util.ArrayList;

/**
 * Preview of the images picked for a post ("extra_type" "preview_publish"): pages through
 * "extra_image_urls" from "extra_index"; delete drops the shown image. Leaving hands back the
 * images still selected under "extra_choose_phone", the album's result key, so the opener's
 * list is replaced by it.
 */
public class GalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * The same key AlbumActivity uses for its result.
     */
    private static final String EXTRA_CHOOSE_PHOTO = "extra_choose_phone";
    private ArrayList<String> mImageUrls;
    private ViewPager mViewPager;
    private TextView mTvIndex;
    private ImagePagerAdapter mAdapter;
    /**
     * Index of the page on screen, kept in step by onPageSelected and by delete.
     */
    private int mCurrentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        mImageUrls = getIntent().getStringArrayListExtra("extra_image_urls");
        if (mImageUrls == null) {
            mImageUrls = new ArrayList<>();
        } else {
            // A copy: the opener's list stays as it was until the result comes back.
            mImageUrls = new ArrayList<>(mImageUrls);
        }
        mCurrentIndex = getIntent().getIntExtra("extra_index", 0);
        mTvIndex = (TextView) findViewById(R.id.tv_choose);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        findViewById(R.id.tv_delete).setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
        mAdapter = new ImagePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(mCurrentIndex);
        mViewPager.addOnPageChangeListener(this);
        showIndex();
    }

    private void showIndex() {
        // One-based for display: page 0 of 3 shows "1/3", and an empty list shows "0/0".
        mTvIndex.setText(mImageUrls.isEmpty() ? "0/0" : (mCurrentIndex + 1) + "/" + mImageUrls.size());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_delete) {
            // The bounds check skips the delete when the index is past the end.
            if (mCurrentIndex < mImageUrls.size()) {
                mImageUrls.remove(mCurrentIndex);
                mAdapter.notifyDataSetChanged();
                // Deleting the last image leaves at once with an empty list.
                if (mImageUrls.isEmpty()) {
                    onBackPressed();
                    return;
                }
                // Keeps the index inside the shorter list: deleting page 2 of 3 leaves 2 images
                // and moves to page 1, while deleting page 0 stays on 0, which now shows the next
                // image.
                mCurrentIndex = Math.min(mCurrentIndex, mImageUrls.size() - 1);
                mViewPager.setCurrentItem(mCurrentIndex);
                showIndex();
            }
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Always RESULT_OK with the current list, even when nothing was deleted.
        Intent intent = new Intent();
        intent.putStringArrayListExtra(EXTRA_CHOOSE_PHOTO, mImageUrls);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        showIndex();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mImageUrls.size();
        }

        /**
         * POSITION_NONE makes the pager drop and rebuild its pages after notifyDataSetChanged, so
         * a deleted image's page does not stay on screen.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // With false, tapping a preview page does not close the gallery.
            return ImageDetailFragment.newInstance(mImageUrls.get(position), false);
        }
    }
}
