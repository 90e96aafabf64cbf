/*
 * Shows a three-column grid of interests loaded from the server and lets the user toggle up to
 * six, reporting the selection to a listener. newInstance stores a preselected list in the
 * arguments, and onCreate copies it into mSelectedList. onViewCreated builds the adapter over
 * mList and calls refreshData, which shows the progress bar and runs loadData 500 ms later. A good
 * response flags items whose id matches a preselected entry and refills mList; any failure shows a
 * tappable retry text. onCreateView and onClick pass through analytics aspects using join points
 * built once in the static initializer.
 */
package com.calvolio.andr.popon.accinterest;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.entity.response.InterestResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.common.CustomClickListener;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InterestFragment extends BaseFragment implements CustomClickListener {

    private static final String TAG = InterestFragment.class.getSimpleName();

    /**
     * Bundle key under which newInstance stores the preselected interests and onCreate reads them
     * back.
     */
    private static final String ARG_INTEREST = "arg_interest";

    // Join points of the methods woven with the analytics aspects
    private static JoinPoint.StaticPart onCreateViewStaticPart = null;
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        // Both join points must exist before the first onCreateView or onClick, since each call
        // hands its static part to Factory.makeJP.
        initJoinPoints();
    }

    @BindView(R.id.rv_interest)
    NoScrollRecyclerView mRvInterest;
    @BindView(R.id.tv_load_fail)
    TextView mTvLoadFail;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    private InterestAdapter mAdapter;
    /**
     * Same list instance the adapter is given, so it is always cleared and refilled in place,
     * never reassigned.
     */
    private List<InterestResponse.InterestInfo> mList;
    /**
     * Receives the selection after each accepted toggle; if it stays null, toggles are still
     * applied but not reported.
     */
    private IGetInterestResult mResult;
    /**
     * Starts as the preselected items and is rebuilt from the isSelected flags in mList on every
     * accepted toggle.
     */
    private List<InterestResponse.InterestInfo> mSelectedList;

    public InterestFragment() {
    }

    /**
     * Describes the onCreateView and onClick signatures so the analytics aspects can tell which
     * method a join point belongs to.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("InterestFragment.java", InterestFragment.class);
        onCreateViewStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calvolio.andr.popon.accinterest.InterestFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 85);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.calvolio.andr.popon.accinterest.InterestFragment", "android.view.View", "view",
                "", "void"), 109);
    }

    /**
     * onCreate casts the stored value back to ArrayList, so callers should pass an ArrayList here.
     */
    public static InterestFragment newInstance(List<InterestResponse.InterestInfo> list) {
        InterestFragment fragment = new InterestFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_INTEREST,(Serializable) list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both lists exist before onViewCreated hands mList to the adapter, even when no arguments
        // were supplied.
        mList = new ArrayList<>();
        mSelectedList = new ArrayList<>();
        if (getArguments() != null) {
            ArrayList<InterestResponse.InterestInfo> list = (ArrayList<InterestResponse.InterestInfo>) getArguments().getSerializable(ARG_INTEREST);
            if (list != null) {
                mSelectedList.addAll(list);
            }
        }
    }

    /**
     * Body of onCreateView, run by the closure when the aspect proceeds; binding here sets
     * mRvInterest, mTvLoadFail and mProgressBar before onViewCreated uses them.
     */
    static final View onCreateViewBody(InterestFragment fragment, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint joinPoint) {
        View view = inflater.inflate(R.layout.fragment_interest, container, false);
        ButterKnife.bind(fragment, view);
        return view;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // The aspect receives a closure holding this fragment, the three arguments and the
            // join point, and returns the view produced by onCreateViewBody.
            JoinPoint joinPoint = Factory.makeJP(onCreateViewStaticPart, this, this, new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] state = {this, inflater, container, savedInstanceState, joinPoint};
            return (View) aspectj.fragmentOnCreateViewMethod(new InterestFragmentOnCreateViewClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets checked throwables from the aspect leave unchanged without a throws
            // clause.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new InterestAdapter(getActivity(), mList);
        // The adapter starts on the still-empty mList and is refreshed once data arrives.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(),3);
        mRvInterest.setHasFixedSize(true);
        mRvInterest.setItemAnimator(new DefaultItemAnimator());
        mRvInterest.setLayoutManager(mLayoutManager);
        mRvInterest.setNoScroll(true);
        mRvInterest.setAdapter(mAdapter);
        // Item taps come back to OnClickListener with the tapped position.
        mAdapter.setListener(this);
        refreshData();
    }

    @OnClick(R.id.tv_load_fail)
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            try {
                switch (view.getId()) {
                    case R.id.tv_load_fail:
                        // Quick repeated taps are filtered so only one reload is queued.
                        if (CommonUtil.isNotFastDoubleClick()) {
                            refreshData();
                        }
                        break;
                }
            } finally {
                // Running in finally reports the click to the aspect even if refreshData throws.
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void OnClickListener(int... position) {
        // 选择兴趣爱好
        if (null != position && position.length > 0 && mSelectedList != null) {
            InterestResponse.InterestInfo info = mList.get(position[0]);
            // 最多选择6项
            if (!info.isSelected && mSelectedList.size() >= 6) {
                showToastByID(R.string.interest_select_over_six);
                // 选择兴趣爱好
            } else {
                info.isSelected = !info.isSelected;
                if (null != mSelectedList) {
                    // Rebuilding in mList order makes the reported list follow the grid order;
                    // preselected items absent from mList are dropped at this point.
                    mSelectedList.clear();
                }
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isSelected) {
                        mSelectedList.add(mList.get(i));
                    }
                }
                // The adapter refresh and the callback are skipped while the fragment is detached,
                // though the flag and mSelectedList are already updated.
                if (checkActivityAttached()) {
                    mAdapter.notifyDataSetChanged();
                    if (mResult != null) {
                        mResult.OnGetInterestResult(mSelectedList);
                    }
                }
            }
        }
    }

    /**
     * Each call hides the grid and retry text, then posts a new delayed load on the UI thread.
     */
    private void refreshData() {
        mProgressBar.setVisibility(View.VISIBLE);
        mRvInterest.setVisibility(View.GONE);
        mTvLoadFail.setVisibility(View.GONE);
        WDApp.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 500L);
    }

    private void loadData() {
        boolean isNetworkAvailable = WDApp.getInstance().CheckNetwork();
        // Without a network no request is made and the retry text is shown directly.
        if (!isNetworkAvailable) {
            getInterestFailure();
        } else {
            MainHttp.getInstance().getInterest(new Callback<InterestResponse>() {
                @Override
                public void onResponse(Call<InterestResponse> call, Response<InterestResponse> response) {
                    // Only an HTTP success with a non-null body, code 200 and a non-null result
                    // list counts as success; every other path, including onFailure, ends in
                    // getInterestFailure.
                    if (response.isSuccessful()) {
                        InterestResponse interestResponse = response.body();
                        if (interestResponse != null) {
                            List<InterestResponse.InterestInfo> list = interestResponse.result;
                            if (interestResponse.code == 200 && list != null) {
                                getInterestSuccess(list);
                            } else {
                                getInterestFailure();
                            }
                        } else {
                            getInterestFailure();
                        }
                    } else {
                        getInterestFailure();
                    }
                }

                @Override
                public void onFailure(Call<InterestResponse> call, Throwable t) {
                    L.e(TAG, "getInterest Throwable:", t);
                    getInterestFailure();
                }
            });
        }
    }

    /**
     * Does nothing once the activity is detached, and treats an empty list like a failure.
     */
    private void getInterestSuccess(List<InterestResponse.InterestInfo> list) {
        if (checkActivityAttached()) {
            if (list != null && list.size() > 0) {
                mRvInterest.setVisibility(View.VISIBLE);
                mTvLoadFail.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);

                //更新选中情况
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < mSelectedList.size(); j++) {
                        if (TextUtils.equals(list.get(i).id, mSelectedList.get(j).id)) {
                            list.get(i).isSelected = true;
                            break;
                        }
                    }
                }

                if (null != mList) {
                    mList.clear();
                }
                mList.addAll(list);
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
            } else {
                getInterestFailure();
            }
        }
    }

    /**
     * Leaves only the retry text visible; its tap reloads via onClick.
     */
    private void getInterestFailure() {
        if (checkActivityAttached()) {
            mRvInterest.setVisibility(View.GONE);
            mTvLoadFail.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Set this before the user starts toggling, since selections made earlier are not re-reported.
     */
    public void setResult(IGetInterestResult result) {
        this.mResult = result;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public interface IGetInterestResult {
        /**
         * Receives mSelectedList itself, which the fragment clears and refills on later toggles.
         */
        void OnGetInterestResult(List<InterestResponse.InterestInfo> list);
    }
}
