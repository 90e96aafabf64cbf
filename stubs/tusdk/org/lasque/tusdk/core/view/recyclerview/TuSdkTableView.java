// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.core.view.recyclerview.TuSdkTableView:
// a RecyclerView over a list of models: one cell view per model (inflated from the cell layout, or made by a
// subclass), tagged with its position, sized to the cell width, and reported to the click delegate when tapped.
package org.lasque.tusdk.core.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class TuSdkTableView<T, V extends View> extends RecyclerView {
    public interface TuSdkTableViewItemClickDelegate<T, V> {
        void onTableViewItemClick(T itemData, V itemView, int position);
    }

    private List<T> mModeList;
    private int mCellLayoutId;
    private int mCellWidth;
    private TuSdkTableViewItemClickDelegate<T, V> mItemClickDelegate;

    public TuSdkTableView(Context context) {
        super(context);
    }

    public TuSdkTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<T> getModeList() {
        return mModeList;
    }

    public void setModeList(List<T> modeList) {
        mModeList = modeList;
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public void setCellLayoutId(int cellLayoutId) {
        mCellLayoutId = cellLayoutId;
    }

    public void setCellWidth(int cellWidth) {
        mCellWidth = cellWidth;
    }

    public void setItemClickDelegate(TuSdkTableViewItemClickDelegate<T, V> delegate) {
        mItemClickDelegate = delegate;
    }

    public void selectPosition(int position) {
        if (position >= 0 && getAdapter() != null && position < getAdapter().getItemCount()) {
            scrollToPosition(position);
        }
    }

    /** Sets a horizontal list over the models (again). */
    public void reloadData() {
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
        if (getAdapter() == null) {
            setAdapter(new CellAdapter());
        } else {
            getAdapter().notifyDataSetChanged();
        }
    }

    /** Makes one cell view; the default inflates the cell layout. */
    @SuppressWarnings("unchecked")
    protected V createCellView(ViewGroup parent) {
        return (V) LayoutInflater.from(getContext()).inflate(mCellLayoutId, parent, false);
    }

    protected abstract void onViewBinded(V view, int position);

    private class CellAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            V view = createCellView(parent);
            if (mCellWidth > 0) {
                view.setLayoutParams(new RecyclerView.LayoutParams(mCellWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final V view = (V) holder.itemView;
            view.setTag(position);
            onViewBinded(view, position);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = holder.getAdapterPosition();
                    if (current != NO_POSITION && mItemClickDelegate != null) {
                        mItemClickDelegate.onTableViewItemClick(mModeList.get(current), view, current);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mModeList == null ? 0 : mModeList.size();
        }
    }
}
