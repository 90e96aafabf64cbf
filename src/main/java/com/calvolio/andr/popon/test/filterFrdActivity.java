/*
 * Shows a horizontal, paged list of service providers fetched from the server. onCreate binds the
 * views and calls initView, which wires up the adapter and spacing decoration and sends the first
 * request. Each request method records its page in mPage, builds a form map and posts it. The
 * Retrofit callback then either appends results to mListIspFrd or shows a failure toast, and every
 * path dismisses the shared loading dialog. The adapter reads mListIspFrd directly, so each change
 * to that list is followed by notifyDataSetChanged.
 */
package com.calvolio.andr.popon.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.IspOrderServeResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class filterFrdActivity extends BaseActivity {

    @BindView(R.id.rec_view_filter)
    RecyclerView mRecyclerViewFilter;

    /**
     * Backing list for the adapter: a page 1 response replaces its contents, and any other page
     * appends to it.
     */
    List<IspOrderServeResponse.IspOrderServeDetailInfo> mListIspFrd = new ArrayList<>();
    FilterFrdAdapter frdAdapter;
    /**
     * Holds the page of the most recent request and is read when a response arrives, not taken
     * from the response itself.
     */
    int mPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_frd);
        // Binding has to happen before initView, which uses mRecyclerViewFilter.
        ButterKnife.bind(this);

        initView();

    }

    private void initView() {

        frdAdapter = new FilterFrdAdapter(this);
        LinearLayoutManager linearLayout = new WrapContentLinearLayoutManager(this);
        linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewFilter.setLayoutManager(linearLayout);
        // Declares that adapter changes never resize the RecyclerView itself, which lets layout
        // skip a size pass.
        mRecyclerViewFilter.setHasFixedSize(true);
        mRecyclerViewFilter.setAdapter(frdAdapter);

        // The 10f value becomes the decoration's left and right offset, and the 12f value its top
        // and bottom offset, both passed through DensityUtil.dip2px first.
        int spacingInPixels = DensityUtil.getInstance(this).dip2px(10f);
        int spacingBotton = DensityUtil.getInstance(this).dip2px(12f);
        mRecyclerViewFilter.addItemDecoration(new SpacesItemDecoration(spacingInPixels, spacingBotton));

        // The first load asks for page 1, so the success handler clears the list before adding
        // items.
        postIspOrderSvrChatPal("928", "ChatPal", "Chinese", "Female", 1);
    }

    /**
     * The empty material fields reach the request only if service equals Tutor ignoring case; for
     * any other service they are dropped.
     */
    public void postIspOrderSvrChatPal(String country, String service, String serviceLan, String sexs, int page) {

        mPage = page;

        postIspOrderServeByPage(country, service, serviceLan, sexs, "", "", page);

    }

    public void postIspOrderSvrTutor(String country, String service, String serviceLan, String sexs, String materialId, String materialName, int page) {

        mPage = page;

        postIspOrderServeByPage(country, service, serviceLan, sexs, materialId, materialName, page);

    }

    /**
     * Builds the request form and posts it asynchronously; results come back through the anonymous
     * Callback on the success or failure handler.
     */
    private void postIspOrderServeByPage(String country, String service, String serviceLan, String sexs, String materialId, String materialName, int page) {

        // Skips the request entirely once the activity is finishing, so no callback touches a
        // closing screen.
        if (isFinishingActivity()) {
            return;
        }

        // When offline, the user gets a toast and any open loading dialog is closed, because no
        // callback will arrive to close it.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            ProgressDialogLoading.dismissDialog();
            return;
        }

        Map<String, String> map = new HashMap<>();
        // country and sexs are left out when null or empty, while service and serviceLan are
        // always put, even when null.
        if (!TextUtils.isEmpty(country)) {
            map.put("country", country);
        }
        map.put("service", service);
        map.put("serviceLan", serviceLan);

        if ("Tutor".equalsIgnoreCase(service)) {
            map.put("materialId", materialId);
            map.put("materialName", materialName);
        }
        // The page goes as text, so page 2 becomes "2"; ps is always "10".
        map.put("pn", "" + page);
        map.put("ps", "10");

        if (!TextUtils.isEmpty(sexs)) {
            map.put("sexs", sexs);
        }
        map.put("userId", WDApp.getInstance().getLoginUserId2());

        MainHttp.getInstance().postIspOrderServeByPage(map, new Callback<IspOrderServeResponse>() {
            @Override
            public void onResponse(Call<IspOrderServeResponse> call, Response<IspOrderServeResponse> response) {
                // Only an HTTP success whose body is non-null with code 200 counts as data. A null
                // body, any other code, an HTTP error or a transport failure all end in the
                // failure toast.
                if (response.isSuccessful()) {
                    IspOrderServeResponse info = response.body();
                    if (info != null && info.code == 200) {
                        postIspOrderServeByPageSuccess(info.result);
                        ProgressDialogLoading.dismissDialog();
                    } else {
                        postIspOrderServeByPageFailure();
                        ProgressDialogLoading.dismissDialog();
                    }
                } else {
                    postIspOrderServeByPageFailure();
                    ProgressDialogLoading.dismissDialog();
                }
            }

            @Override
            public void onFailure(Call<IspOrderServeResponse> call, Throwable t) {
                postIspOrderServeByPageFailure();
                ProgressDialogLoading.dismissDialog();
                L.e(com.calvolio.andr.corelib.base.BaseActivity.TAG, "postVideoCreate onFailure:", t);
            }
        });

    }

    private void postIspOrderServeByPageSuccess(IspOrderServeResponse.IspOrderServeInfo data) {
        if (isFinishingActivity()) {
            return;
        }

        // An empty or missing page leaves the list unchanged and shows no toast, so the previous
        // results stay on screen.
        if (data == null || data.items == null || data.items.size() == 0) {
            return;
        }

        // Page 1 means a fresh query, so earlier results are dropped before the new items are
        // added.
        if (mPage == 1) {
            mListIspFrd.clear();
            frdAdapter.notifyDataSetChanged();
        }
        mListIspFrd.addAll(data.items);
        frdAdapter.notifyDataSetChanged();
    }

    private void postIspOrderServeByPageFailure() {
        if (isFinishingActivity()) {
            return;
        }
        showToastByStr(getString(R.string.request_fail));
    }

    /**
     * Spaces items so that the gap between neighbours is a single offset rather than two.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int leftRight;
        private int topBottom;

        public SpacesItemDecoration(int leftRight, int tb) {
            this.leftRight = leftRight;
            this.topBottom = tb;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // The cast requires a LinearLayoutManager; any other layout manager throws
            // ClassCastException here.
            LinearLayoutManager layoutManager = ((LinearLayoutManager) parent.getLayoutManager());

            if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
                // Add bottom margin only for the last item to avoid double space
                // between items
                if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                    outRect.bottom = topBottom;
                }
                outRect.top = topBottom;
                outRect.left = leftRight;
                outRect.right = leftRight;

            } else {
                // Add right margin only for the last item to avoid double space
                // between items
                if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                    outRect.right = leftRight;
                }
                outRect.top = topBottom;
                outRect.left = leftRight;
                outRect.bottom = topBottom;
            }
        }
    }

    /**
     * Supports a single view type and binds rows straight from the activity's mListIspFrd by
     * position.
     */
    public class FilterFrdAdapter extends RecyclerView.Adapter {
        Context mContext;

        public FilterFrdAdapter(Context context) {
            this.mContext = context;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
            // only so the row's layout params are resolved.
            return new FilterFrdViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_filter_frd, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            if (holder instanceof FilterFrdViewHolder) {
                FilterFrdViewHolder frdHolder = (FilterFrdViewHolder) holder;

                IspOrderServeResponse.IspOrderServeDetailInfo itemInfo = mListIspFrd.get(position);

                if (itemInfo != null) {
                    if (!TextUtils.isEmpty(itemInfo.name)) {
                        frdHolder.mTvUName.setText(itemInfo.name);
                    } else {
                        frdHolder.mTvUName.setText("unknown name");
                    }

                    // photo
                    if (!TextUtils.isEmpty(itemInfo.avatar)) {
                        CommonUtil.getUPic(mContext, itemInfo.avatar, frdHolder.mImgAvatar);
                    } else {
                        frdHolder.mImgAvatar.setImageDrawable(null);
                    }

                    // follower
                    if (itemInfo.statisticsVto != null) {
                        frdHolder.mTvUFollower.setText(itemInfo.statisticsVto.followerCount);
                    } else {
                        frdHolder.mTvUFollower.setText("0");
                    }

                    // sex
                    if (itemInfo.sex != null) {
                        if ("male".equalsIgnoreCase(itemInfo.sex.name)) {
                            frdHolder.mIvUGender.setImageResource(R.drawable.ic_boy_small);
                        } else {
                            frdHolder.mIvUGender.setImageResource(R.drawable.ic_girl_small);
                        }
                    } else {
                        frdHolder.mIvUGender.setImageResource(R.drawable.ic_girl_small);
                    }

                    // rating
                    if (TextUtils.isEmpty(itemInfo.starsAvg)) {
                        frdHolder.mRatbar.setRating(0f);
                    } else {
                        float rating;
                        try {
                            rating = Float.valueOf(itemInfo.starsAvg);
                        } catch (Exception e) {
                            L.e(e.getMessage());
                            frdHolder.mRatbar.setRating(0f);
                            // Returning here is harmless because the rating is the last thing
                            // bound.
                            return;
                        }
                        frdHolder.mRatbar.setRating(rating);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return mListIspFrd.size();
        }
    }

    /**
     * Holds the six views of one row; the fields are package-visible so the binding class can
     * assign them.
     */
    class FilterFrdViewHolder extends RecyclerView.ViewHolder {
        // -----------------info-----------------
        @BindView(R.id.img_avatar)
        CircleImageView mImgAvatar;
        @BindView(R.id.iv_u_gender)
        ImageView mIvUGender;
        @BindView(R.id.tv_u_name)
        TextView mTvUName;
        @BindView(R.id.tv_u_follower)
        TextView mTvUFollower;
        @BindView(R.id.ratbar)
        RatingBar mRatbar;
        @BindView(R.id.fl_tel)
        FrameLayout mFLTel;

        FilterFrdViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView and must run before onBindViewHolder
            // touches any of them.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Opens this screen from the given activity with an intent that carries no extras.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, filterFrdActivity.class);
        context.startActivity(intent);
    }
}
