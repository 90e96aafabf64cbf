/*
 * Shows one course of a bag from a ResourcesInfo passed in a nested bundle. newInstance wraps the
 * caller's bundle and a text parameter into the arguments. onCreate pulls the resource out of that
 * bundle, and onCreateView fills in the cover, title, length and description from its detail.
 * Without a resource or a detail, the inflated layout is returned unchanged.
 */
package com.calvolio.andr.popon.practice.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvolio.andr.entity.response.StuTrainDetailResponse;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;

/**
 * One course of a practice bag (a tab of PracticeBagActivity): cover, title, length and
 * description of the course resource handed in under "extra_coursedetail_info".
 */
public class CourseDetailedFrg extends BaseFragment {
    private static final String ARG_BUNDLE = "arg_bundle";
    private static final String ARG_PARAM = "arg_param";

    private StuTrainDetailResponse.ResourcesInfo mResourcesInfo;

    /**
     * The caller's bundle is kept whole under one key and read back in onCreate.
     */
    public static CourseDetailedFrg newInstance(Bundle bundle, String param) {
        CourseDetailedFrg fragment = new CourseDetailedFrg();
        Bundle args = new Bundle();
        args.putBundle(ARG_BUNDLE, bundle);
        args.putString(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments or a missing nested bundle leave the resource null, which onCreateView
        // treats as nothing to show.
        Bundle bundle = getArguments() == null ? null : getArguments().getBundle(ARG_BUNDLE);
        if (bundle != null) {
            mResourcesInfo = (StuTrainDetailResponse.ResourcesInfo) bundle.getSerializable("extra_coursedetail_info");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_detailed, container, false);
        if (mResourcesInfo != null && mResourcesInfo.detail != null) {
            StuTrainDetailResponse.Detail detail = mResourcesInfo.detail;
            // The cover image is loaded into its view through the shared image loader.
            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(
                    (ImageView) view.findViewById(R.id.img_cover), detail.cover));
            ((TextView) view.findViewById(R.id.tv_title)).setText(detail.title);
            ((TextView) view.findViewById(R.id.tv_duration)).setText(detail.duration + " " + getString(R.string.minutes));
            ((TextView) view.findViewById(R.id.tv_desc)).setText(detail.desc);
        }
        return view;
    }
}
