/*
 * Shows a swipeable pager of images, one fragment page per path, opened at a chosen start
 * position, with a one-based "current/total" counter label. redirectWithPos packs the start index
 * and the path list into an Intent. onCreate reads them back, builds the adapter, jumps to the
 * start page and registers the activity as page listener. onPageSelected then keeps the counter in
 * step with swipes.
 */
package com.calvolio.andr.popon.weixinselectimage;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.widget.HackyViewPager;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览界面
 */
public class GalleryViewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Intent extra keys written by redirectWithPos and read back in onCreate.
     */
    public static final String EXTRA_INDEX = "extra_index";
    public static final String EXTRA_IMAGE_URLS = "extra_image_urls";

    // 初始索引
    private int mIndex;
    // 图片路径列表
    private List<String> mImagesPath;
    private ImagePagerAdapter mAdapter;

    @BindView(R.id.tv_choose)
    TextView mTvChoose;
    @BindView(R.id.viewpager)
    HackyViewPager mViewpager;

    /**
     * Zero-based position of the page on screen; starts at mIndex and is replaced on each page
     * selection.
     */
    private int mCurrentIndex;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_images_activity_gallery_view);
        ButterKnife.bind(this);
        // From Lollipop on, content is laid out under the status bar and the light status bar flag
        // is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        mIndex = getIntent().getIntExtra(EXTRA_INDEX, 0);
        mImagesPath = new ArrayList<String>();
        mCurrentIndex = mIndex;

        // Null when the extra is absent; the size checks and getCount treat null as no pages.
        mImagesPath = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        if (mImagesPath != null && mImagesPath.size() > 0) {
            // The label is one-based: start index 2 with 5 paths shows "3/5". It is skipped for a
            // null or empty list.
            mTvChoose.setText((mCurrentIndex + 1) + "/" + mImagesPath.size());
        }
        mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), mImagesPath);

        mViewpager.setAdapter(mAdapter);
        // Set after the adapter so the page exists; ViewPager clamps an out-of-range index to the
        // valid pages.
        mViewpager.setCurrentItem(mIndex);
        // Registered after the initial jump, so that jump reaches no listener here; its label was
        // set above.
        mViewpager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        if (mImagesPath != null && mImagesPath.size() > 0) {
            mTvChoose.setText((mCurrentIndex + 1) + "/" + mImagesPath.size());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * 在指定位置打开图片浏览器
     *
     * @param pos 图片索引
     */
    public static void redirectWithPos(Activity host, int pos, List<String> imagePathStr) {
        Intent intent = new Intent(host, GalleryViewActivity.class);
        intent.putExtra(EXTRA_INDEX, pos);
        // The cast needs an ArrayList from the caller; any other List type throws
        // ClassCastException.
        intent.putStringArrayListExtra(EXTRA_IMAGE_URLS, (ArrayList<String>) imagePathStr);

        host.startActivity(intent);
    }

    /**
     * 内部类Adapter
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Same list reference the activity holds, not a copy.
         */
        private List<String> mImagesUrl;

        public ImagePagerAdapter(FragmentManager fm, List<String> fileList) {
            super(fm);
            this.mImagesUrl = fileList;
        }

        @Override
        public int getCount() {
            return mImagesUrl == null ? 0 : mImagesUrl.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page fragment on each
            // notifyDataSetChanged instead of keeping existing ones.
            return FragmentStatePagerAdapter.POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a fresh fragment per page from its path; the state adapter may destroy
            // off-screen fragments and keep only their saved state.
            return ImageDetailFragment.newInstance(mImagesUrl.get(position), true);
        }
    }
}
