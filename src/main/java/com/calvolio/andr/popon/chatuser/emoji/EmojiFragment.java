/*
 * Shows the chat emoji picker as a ViewPager of six RecyclerView grids. Each grid is seven columns
 * wide and backed by its own EmojiAdapter over the drawable id list passed through newInstance.
 * The pages are built in onViewCreated, so the list must already be in the arguments by then. The
 * fragment registers itself with the CirclePageIndicator and only records the selected page
 * number. The face map in AppConfigsInfo is cleared whenever the view is destroyed.
 */
package com.calvolio.andr.popon.chatuser.emoji;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.widget.CirclePageIndicator;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * 聊天表情
 */
public class EmojiFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    private static final String ARG_FACEMAP_VALUES = "ARG_FACEMAP_VALUES";

    @BindView(R.id.vp_emoji)
    ViewPager mVpEmoji;

    @BindView(R.id.indicator)
    CirclePageIndicator mIndicator;

    private List<Integer> mFaceMapValues;

    private int mCurrentPage;

    private List<View> mViews;

    private EmojiPagerAdapter mPagerAdapter;

    private EmojiAdapter.IEmojiResult mListener;

    public EmojiFragment() {
        // Required empty public constructor
    }

    /**
     * The list travels in the arguments Bundle, which stays with the fragment when it is
     * recreated, and onCreate reads it back.
     */
    public static EmojiFragment newInstance(ArrayList<Integer> faceMapValues) {
        EmojiFragment fragment = new EmojiFragment();
        Bundle args = new Bundle();
        args.putIntegerArrayList(ARG_FACEMAP_VALUES, faceMapValues);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mFaceMapValues stays null, getEmojiView then builds grids with no
        // adapter, and the pager shows six empty pages.
        if (getArguments() != null) {
            mFaceMapValues = getArguments().getIntegerArrayList(ARG_FACEMAP_VALUES);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_common_emoji, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViews = new ArrayList<>();
        // Six pages of 20 faces give 120 slots, and EmojiAdapter leaves the slots from index 107
        // on empty.
        for (int i = 0; i < 6; i++) {
            mViews.add(getEmojiView(i));
        }

        mPagerAdapter = new EmojiPagerAdapter(mViews);
        mVpEmoji.setAdapter(mPagerAdapter);
        mPagerAdapter.notifyDataSetChanged();

        // mCurrentPage is 0 on first creation; if the view is rebuilt within the same fragment
        // instance, it still holds the last selected page and the pager reopens there.
        mVpEmoji.setCurrentItem(mCurrentPage);
        mIndicator.setOnPageChangeListener(this);
        mIndicator.setViewPager(mVpEmoji);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared face map held by AppConfigsInfo; this fragment's own mFaceMapValues
        // field is not reset here.
        AppConfigsInfo.getInstance().clearFaceMap();
    }

    /**
     * Must be called before onViewCreated, because each page adapter receives the listener only
     * when it is built, and a null listener leaves it without one.
     */
    public void setListener(EmojiAdapter.IEmojiResult listener) {
        mListener = listener;
    }

    public EmojiAdapter.IEmojiResult getmListener() {
        return mListener;
    }

    /**
     * Builds one page as a RecyclerView filling the pager with a 7-column grid, so the 21 cells of
     * EmojiAdapter form three rows of seven.
     */
    private RecyclerView getEmojiView(int page) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 7);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setLayoutParams(layoutParams);

        if (mFaceMapValues != null) {
            EmojiAdapter itemAdapter = new EmojiAdapter(getContext(), page, mFaceMapValues);
            if (mListener != null)
                itemAdapter.setListener(mListener);
            recyclerView.setAdapter(itemAdapter);
        }
        return recyclerView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 当mViewpager停止滑动时会执行的事件：
     * 1 记录下滑动的位置currentPage
     */
    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
