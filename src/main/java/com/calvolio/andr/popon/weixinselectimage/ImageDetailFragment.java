/*
 * Reads its image address and tap behaviour from the fragment arguments, binds its views in
 * onCreateView and starts the image load in onViewCreated. The binding made in onCreateView is
 * released in onDestroyView, so the view fields are valid only between those two calls.
 */
package com.calvolio.andr.popon.weixinselectimage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;

/**
 * One page of the image viewers: a single image (local path or address), shown whole. With
 * clickFinish a tap on it closes the viewer.
 */
public class ImageDetailFragment extends BaseFragment {

    private static final String ARG_IMAGE_URL = "arg_image_url";
    private static final String ARG_CLICK_FINISH = "arg_click_finish";

    @BindView(R.id.image)
    ImageView mImg;
    @BindView(R.id.loading)
    ProgressBar mProgressBar;
    private Unbinder mUnbinder;
    private String mImageUrl;
    private boolean mClickFinish;

    /**
     * Values go through the arguments bundle rather than fields, so they are kept when the system
     * recreates the fragment.
     */
    public static ImageDetailFragment newInstance(String imageUrl, boolean clickFinish) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE_URL, imageUrl);
        args.putBoolean(ARG_CLICK_FINISH, clickFinish);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the url stays null and taps do nothing.
        if (getArguments() != null) {
            mImageUrl = getArguments().getString(ARG_IMAGE_URL);
            mClickFinish = getArguments().getBoolean(ARG_CLICK_FINISH);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_detail, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The spinner is hidden before loading starts, and nothing here shows it again.
        mProgressBar.setVisibility(View.GONE);
        ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(mImg, mImageUrl));
        if (mClickFinish) {
            mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getActivity is null once the fragment is detached, so a late tap does
                    // nothing.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view fields; nulling the unbinder prevents a second unbind, which
        // would throw.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
