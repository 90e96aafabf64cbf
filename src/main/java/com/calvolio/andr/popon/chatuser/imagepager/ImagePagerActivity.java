package com.calvolio.andr.popon.chatuser.imagepager;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;

/**
 * Full-screen pictures of a chat, notice or post, one a page. Callers pass "image_urls", each entry
 * "remoteUrl" or "remoteUrl,thumbUrl" (the remote picture is shown), and "image_index", the page to
 * open at. The "n/total" line follows the page; a tap on a picture closes the screen.
 */
public class ImagePagerActivity extends BaseActivity {
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";

    private String[] mUrls;
    private TextView mTvIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        String[] urls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
        mUrls = urls != null ? urls : new String[0];
        int index = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        if (index < 0 || index >= mUrls.length) {
            index = 0;
        }
        mTvIndicator = findViewById(R.id.tv_indicator);
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        viewPager.setCurrentItem(index);
        showIndicator(index);
    }

    private void showIndicator(int position) {
        mTvIndicator.setText((position + 1) + "/" + mUrls.length);
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mUrls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The remote picture is the part before the comma; the thumbnail after it is not shown.
            String url = mUrls[position].split(",")[0];
            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(imageView, url));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
