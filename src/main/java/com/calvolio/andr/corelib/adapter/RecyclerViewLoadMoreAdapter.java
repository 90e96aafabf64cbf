package com.calvolio.andr.corelib.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Base adapter for lists that fetch their next page when scrolled to the end. Subclasses count
 * one extra last row and hand its view type, holder and binding to this class: the footer shows
 * a spinner while a page loads and the hint set by setLoadedHint once loading has stopped.
 */
public abstract class RecyclerViewLoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The footer's view type; the subclasses' own types (negative, 0-6, 1006, 10002, 10004) all
     * differ from it.
     */
    private static final int TYPE_LOAD_MORE = 10000;

    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mIsLoading;
    private String mLoadedHint;

    public interface OnLoadMoreListener {
        void OnLoadMore();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setLoading(boolean loading) {
        mIsLoading = loading;
        notifyFooter();
    }

    /**
     * Text the footer shows while no page loads, e.g. "no more data"; null shows nothing.
     */
    public void setLoadedHint(String loadedHint) {
        mLoadedHint = loadedHint;
        notifyFooter();
    }

    /**
     * Watches the list: when a scroll down leaves the last row (the footer) in sight and no page
     * is loading, the footer turns to loading and OnLoadMore is called once.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if ((dy <= 0 && dx <= 0) || mIsLoading || mOnLoadMoreListener == null) {
                    return;
                }
                int last = lastVisiblePosition(rv.getLayoutManager());
                if (last >= 0 && last >= getItemCount() - 1) {
                    mIsLoading = true;
                    mLoadedHint = null;
                    rv.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyFooter();
                        }
                    });
                    mOnLoadMoreListener.OnLoadMore();
                }
            }
        });
    }

    private static int lastVisiblePosition(RecyclerView.LayoutManager lm) {
        if (lm instanceof LinearLayoutManager) {
            // GridLayoutManager is a LinearLayoutManager too.
            return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            int max = -1;
            for (int p : ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null)) {
                max = Math.max(max, p);
            }
            return max;
        }
        return -1;
    }

    private void notifyFooter() {
        int count = getItemCount();
        if (count > 0) {
            notifyItemChanged(count - 1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_LOAD_MORE;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // In a grid the footer spans the whole row.
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) lm;
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) == TYPE_LOAD_MORE) {
                        return grid.getSpanCount();
                    }
                    return old != null ? old.getSpanSize(position) : 1;
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        layout.setPadding(pad, pad, pad, pad);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (parent instanceof RecyclerView
                && ((RecyclerView) parent).getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setFullSpan(true);
            layout.setLayoutParams(lp);
        }
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        layout.addView(progressBar);
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(0xff959faf);
        textView.setPadding(pad, 0, pad, 0);
        layout.addView(textView);
        return new LoadMoreViewHolder(layout, progressBar, textView);
    }

    /**
     * Binds the footer; other holders are left to the subclass.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadMoreViewHolder) {
            LoadMoreViewHolder footer = (LoadMoreViewHolder) holder;
            footer.mProgressBar.setVisibility(mIsLoading ? View.VISIBLE : View.GONE);
            boolean hasHint = !mIsLoading && !TextUtils.isEmpty(mLoadedHint);
            footer.mTvHint.setText(hasHint ? mLoadedHint : "");
            footer.mTvHint.setVisibility(hasHint ? View.VISIBLE : View.GONE);
        }
    }

    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        final ProgressBar mProgressBar;
        final TextView mTvHint;

        LoadMoreViewHolder(View itemView, ProgressBar progressBar, TextView tvHint) {
            super(itemView);
            mProgressBar = progressBar;
            mTvHint = tvHint;
        }
    }
}
