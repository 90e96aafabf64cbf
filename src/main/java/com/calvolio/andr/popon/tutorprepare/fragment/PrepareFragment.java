/*
 * Preparation page of a tutor lesson, built by newInstance from a material id, an order id and the
 * side (tutor or learner). Once the view exists it fetches the material detail, fills the cover,
 * title and description, and keeps the material url for getmMaterialUrl. Two flags track
 * readiness: mIsDownloadMySelf is set when the fetch succeeds and cleared when it fails, and
 * mIsDownloadOther is set by the host through setIsDownloadOther. On the tutor side setStartFlag
 * runs after either event and enables the start text only when both flags are set. Tapping the
 * failure text refetches.
 */
package com.calvolio.andr.popon.tutorprepare.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.MaterialDetailResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The preparation page of a tutor lesson, on both sides: it loads the lesson material and shows
 * it. The learner's side reports ready as soon as its material is loaded (onSendPrepareOkMsg);
 * the tutor's side waits for the learner's ready (setIsDownloadOther) and then lets the tutor
 * start the lesson (onGoToActivity).
 */
public class PrepareFragment extends BaseFragment {
    private static final String TAG = PrepareFragment.class.getSimpleName();
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_MATERIAL_ID = "arg_material_id";
    private static final String ARG_ORDER_ID = "arg_order_id";
    private static final String ARG_IS_TUTOR = "arg_is_tutor";

    public interface OnFrgPrepareListener {
        void onSendPrepareOkMsg();

        void onGoToActivity();
    }

    /**
     * Found in onCreateView. They are null before the view exists, hence the null checks in the
     * callbacks.
     */
    ImageView mImgCover;
    TextView mTvTitle;
    TextView mTvDesc;
    TextView mTvLoading;
    TextView mTvLoadFail;

    private OnFrgPrepareListener mListener;
    private String mMaterialId;
    private String mOrderId;
    private boolean mIsTutor;
    /**
     * Null until the material loads. Updated on every successful load.
     */
    private String mMaterialUrl;
    /**
     * Set on a successful load, cleared on any load failure.
     */
    private boolean mIsDownloadMySelf;
    /**
     * Set only by setIsDownloadOther and never cleared.
     */
    private boolean mIsDownloadOther;

    public static PrepareFragment newInstance(String materialId, String orderId, boolean isTutor) {
        PrepareFragment fragment = new PrepareFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MATERIAL_ID, materialId);
        args.putString(ARG_ORDER_ID, orderId);
        args.putBoolean(ARG_IS_TUTOR, isTutor);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OnFrgPrepareListener listener) {
        mListener = listener;
    }

    public String getmMaterialUrl() {
        return mMaterialUrl;
    }

    /**
     * The other side (the learner) has its material ready.
     */
    public void setIsDownloadOther() {
        // The two readiness events may come in either order, since both paths call setStartFlag.
        // Example: the learner reports ready before the tutor's material loads; nothing changes
        // then, and the start text is enabled when the load completes.
        mIsDownloadOther = true;
        setStartFlag();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the ids stay null and mIsTutor is false, so the page acts as the
        // learner side.
        if (getArguments() != null) {
            mMaterialId = getArguments().getString(ARG_MATERIAL_ID);
            mOrderId = getArguments().getString(ARG_ORDER_ID);
            mIsTutor = getArguments().getBoolean(ARG_IS_TUTOR);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prepare, container, false);
        mImgCover = view.findViewById(R.id.img_cover);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvDesc = view.findViewById(R.id.tv_desc);
        mTvLoading = view.findViewById(R.id.tv_loading);
        mTvLoadFail = view.findViewById(R.id.tv_load_fail);
        // Both texts go to onClick, which tells them apart by id.
        View.OnClickListener clicks = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrepareFragment.this.onClick(v);
            }
        };
        // The loading text doubles as the tutor's start button once setStartFlag enables it.
        view.findViewById(R.id.tv_loading).setOnClickListener(clicks);
        view.findViewById(R.id.tv_load_fail).setOnClickListener(clicks);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fetched here rather than in onCreate, so the views exist when the reply fills them.
        getMaterialDetail();
    }

    private void getMaterialDetail() {
        if (!WDApp.getInstance().CheckNetwork()) {
            showLoadFail();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // With no material id the request is sent without that parameter.
        if (!TextUtils.isEmpty(mMaterialId)) {
            params.put("materialId", mMaterialId);
        }
        MainHttp.getInstance().getMeterialDetail(params, new Callback<MaterialDetailResponse>() {
            @Override
            public void onResponse(Call<MaterialDetailResponse> call, Response<MaterialDetailResponse> response) {
                MaterialDetailResponse body = response.body();
                if (response.isSuccessful() && body != null && body.code == 200 && body.result != null) {
                    onMaterialLoaded(body.result);
                } else {
                    showLoadFail();
                }
            }

            @Override
            public void onFailure(Call<MaterialDetailResponse> call, Throwable t) {
                // Logs the order id to identify the failed lesson.
                L.e(TAG, "getMeterialDetail order " + mOrderId, t);
                showLoadFail();
            }
        });
    }

    private void onMaterialLoaded(MaterialDetailResponse.MaterialDetailBean bean) {
        // Stored before the attach check, so the url and the ready flag hold even if the view is
        // gone.
        mMaterialUrl = bean.url;
        mIsDownloadMySelf = true;
        // Detached fragment or destroyed view: nothing is drawn and no one is notified.
        if (!checkActivityAttached() || mTvTitle == null) {
            return;
        }
        mTvLoadFail.setVisibility(View.GONE);
        ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(mImgCover, bean.cover));
        mTvTitle.setText(bean.title);
        mTvDesc.setText(bean.desc);
        // The tutor waits for both sides. The learner reports ready at once, and only if a
        // listener is set; this report is not repeated later.
        if (mIsTutor) {
            setStartFlag();
        } else if (mListener != null) {
            mListener.onSendPrepareOkMsg();
        }
    }

    private void showLoadFail() {
        // Clearing this means the start action is refused even if the start text was already
        // enabled, because onClick checks the flags again.
        mIsDownloadMySelf = false;
        if (checkActivityAttached() && mTvLoadFail != null) {
            mTvLoadFail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The tutor may start once both sides have their material.
     */
    private void setStartFlag() {
        // All three conditions are required. On the learner side this never enables anything.
        if (mIsTutor && mIsDownloadMySelf && mIsDownloadOther && mTvLoading != null) {
            mTvLoading.setText(R.string.start_classroom);
            mTvLoading.setBackgroundResource(R.drawable.shape_blue_24radius);
            mTvLoading.setEnabled(true);
        }
    }

    public void onClick(View view) {
        // A fast second tap is dropped, for both retry and start.
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        // Retrying resets nothing first; the next reply decides the flags.
        if (view.getId() == R.id.tv_load_fail) {
            getMaterialDetail();
        } else if (mIsTutor && mIsDownloadMySelf && mIsDownloadOther && mListener != null) {
            mListener.onGoToActivity();
        }
    }
}
