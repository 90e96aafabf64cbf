/*
 * Lists image paths from the media store on the UI thread, shows them in a grid and toggles picks
 * on tap. The tap handler and the adapter share mImages and mSelected: a tap edits mSelected, and
 * then the grid and the confirm label are redrawn from it. Confirm returns mSelected with
 * RESULT_OK.
 */
package com.calvolio.andr.popon.weixinselectimage;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The album: the device's images, newest first; up to "extra_max_image_num" can be ticked, and
 * confirm hands their paths back under "extra_choose_phone".
 */
public class AlbumActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Result key shared with GalleryActivity, which returns its list under the same name.
     */
    private static final String EXTRA_CHOOSE_PHOTO = "extra_choose_phone";
    /**
     * Cap on picks, 9 when the opener passes none.
     */
    private int mMaxNum;
    /**
     * Paths in media-store order, newest first, limited to files that exist; positions in this
     * list are the grid positions.
     */
    private final List<String> mImages = new ArrayList<>();
    /**
     * Picks in tap order; an ArrayList so it can go straight into the result intent.
     */
    private final ArrayList<String> mSelected = new ArrayList<>();
    private TextView mTvConfirm;
    private AlbumAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.chat_more_pic));
        setSupportActionBar(toolbar);
        mMaxNum = getIntent().getIntExtra("extra_max_image_num", 9);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mTvConfirm.setOnClickListener(this);
        GridView gridView = (GridView) findViewById(R.id.grid_view);
        // Images are loaded before the adapter is set, so the first layout already has them.
        loadImages();
        mAdapter = new AlbumAdapter();
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(this);
        showCount();
    }

    private void loadImages() {
        // Only the file path column is requested, sorted by date added, newest first; a null
        // cursor leaves the grid empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with a null path, or whose file no longer exists, are skipped.
                if (path != null && new File(path).exists()) {
                    mImages.add(path);
                }
            }
        } finally {
            // Closed in finally, so a failing row still releases the cursor.
            cursor.close();
        }
    }

    private void showCount() {
        // With two picks and the default cap, the label is filled with 2 and 9; confirm is
        // disabled while nothing is picked.
        mTvConfirm.setText(getString(R.string.album_confirm, mSelected.size(), mMaxNum));
        mTvConfirm.setEnabled(!mSelected.isEmpty());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = mImages.get(position);
        // Unticking is always allowed, and ticking only below the cap: with cap 9 and nine picked,
        // a tenth image shows the limit toast and nothing changes.
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() < mMaxNum) {
            mSelected.add(path);
        } else {
            showToastByStr(getString(R.string.select_image_max_numbers, String.valueOf(mMaxNum)));
            return;
        }
        // The whole grid is redrawn so each checkbox matches mSelected again.
        mAdapter.notifyDataSetChanged();
        showCount();
    }

    @Override
    public void onClick(View v) {
        // Returns without a result when nothing is picked, even if the click arrives.
        if (mSelected.isEmpty()) {
            return;
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra(EXTRA_CHOOSE_PHOTO, mSelected);
        setResult(RESULT_OK, intent);
        finish();
    }

    private class AlbumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused, so the image and the check state are set again on every
            // call; otherwise a reused cell would keep the previous path's state.
            if (convertView == null) {
                convertView = LayoutInflater.from(AlbumActivity.this).inflate(R.layout.item_album_image, parent, false);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.img_img);
            CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_select);
            String path = mImages.get(position);
            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(image, path));
            check.setChecked(mSelected.contains(path));
            return convertView;
        }
    }
}
