package com.calvolio.andr.popon.test;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.adapter.recyclergroup.GroupedRecyclerViewAdapter;

/**
 * A grouped list (headers, children, footers) that asks for its next page when scrolled to its
 * last row. One request at a time: the next ask waits until the data set changes again.
 */
public abstract class GroupedRvMoreAdapter extends GroupedRecyclerViewAdapter {

    private RecyclerViewLoadMoreAdapter.OnLoadMoreListener mOnLoadMoreListener;
    private boolean mIsLoading;

    public GroupedRvMoreAdapter(Context context) {
        super(context);
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mIsLoading = false;
            }
        });
    }

    public void setOnLoadMoreListener(RecyclerViewLoadMoreAdapter.OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /** Loading stops with the page's answer, whatever it was, so the next scroll may ask again. */
    public void setLoading(boolean loading) {
        mIsLoading = loading;
    }

    /** The groups' own footers end the list here, so the hint has no row of its own to show in. */
    public void setLoadedHint(String loadedHint) {
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy <= 0 || mIsLoading || mOnLoadMoreListener == null
                        || !(rv.getLayoutManager() instanceof LinearLayoutManager)) {
                    return;
                }
                int last = ((LinearLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition();
                if (last >= 0 && last >= getItemCount() - 1) {
                    mIsLoading = true;
                    mOnLoadMoreListener.OnLoadMore();
                }
            }
        });
    }
}
