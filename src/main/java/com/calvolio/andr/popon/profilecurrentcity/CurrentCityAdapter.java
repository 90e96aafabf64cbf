/*
 * Shows one level of a country, state or city list in a RecyclerView, with the level chosen by an
 * integer flag passed in with the list. Callers supply the list and flag through refreshAdapter or
 * updateAdapterList. Each bind copies that list into the field for its level, and the section
 * methods read that field so a letter header appears only on the first row of each first letter.
 * Tapping a row sends the tapped item's id and display text to a listener.
 */
package com.calvolio.andr.popon.profilecurrentcity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvolio.andr.entity.response.TagListResponse;
import com.calvolio.andr.popon.R;

import java.util.List;

public class CurrentCityAdapter extends RecyclerView.Adapter {

    private static final String TAG = CurrentCityAdapter.class.getSimpleName();

    /**
     * Flag values passed to refreshAdapter and updateAdapterList; each one picks both the bind
     * method and the typed list that the section methods read.
     */
    private static final int COUNTRY_FLAG = 0;
    private static final int STATE_FLAG = 1;
    private static final int CITY_FLAG = 2;

    private Context mContext;
    /**
     * Raw list of TagBean items for the current level; it is assigned to one of the typed list
     * fields below at bind time.
     */
    private List mList;
    /**
     * Set only when a row is bound under the matching flag, so before the first bind of a level
     * these hold null or an earlier list.
     */
    private List<TagListResponse.TagBean> mCountryList;
    private List<TagListResponse.TagBean> mStateList;
    private List<TagListResponse.TagBean> mCityList;

    private int mFlag;

    public CurrentCityAdapter(Context context) {
        this.mContext = context;
    }

    private onItemOnclickListener mItemOnclickListener;

    public void setOnItemOnclickListener(onItemOnclickListener listener) {
        mItemOnclickListener = listener;
    }

    /**
     * Receives the adapter position at click time plus the tapped item's id and display text.
     */
    interface onItemOnclickListener {
        void onItemClick(int postion, String id, String name);
    }

    /**
     * Replaces the list and the level, then redraws every row.
     */
    public void refreshAdapter(List list, int flag) {
        this.mList = list;
        this.mFlag = flag;
        notifyDataSetChanged();
    }

    /**
     * Does the same replacement without notifyDataSetChanged, so rows already on screen keep their
     * old content until the caller notifies the adapter.
     */
    public void updateAdapterList(List list, int flag) {
        this.mList = list;
        this.mFlag = flag;
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every level uses the same row layout, so viewType is ignored.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_address_list_item, parent, false);
        RecyclerView.ViewHolder viewHolder = new CurrentViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CurrentViewHolder) {
            // A flag outside 0 to 2 matches no case and leaves the recycled row showing whatever
            // it showed before.
            switch (mFlag) {
                case COUNTRY_FLAG:
                    updateCountryUI(holder, position);
                    break;
                case STATE_FLAG:
                    updateStateUI(holder, position);
                    break;
                case CITY_FLAG:
                    updateCityUI(holder, position);
                    break;
            }
        }
    }

    private void updateCountryUI(final RecyclerView.ViewHolder holder, int position) {
        // This assignment makes mCountryList current for the section lookups a few lines below.
        mCountryList = mList;
        final TagListResponse.TagBean info = mCountryList.get(position);
        ((CurrentViewHolder) holder).tv_u_name.setText(info.display);
        int section = getSectionForPosition(position);
        // The header shows only on the first row with this row's letter. With A, A, B at positions
        // 0 to 2, position 1 gives section 65, whose first index is 0, so its header is hidden.
        // Position 2 gives 66 with first index 2, so it shows B. Both branches set visibility
        // because recycled holders would otherwise keep an earlier row's header.
        if (position == getPositionForSection(section)) {
            ((CurrentViewHolder) holder).alpha.setVisibility(View.VISIBLE);
            ((CurrentViewHolder) holder).letter.setText(info.getCharacter());
        } else {
            ((CurrentViewHolder) holder).alpha.setVisibility(View.GONE);
        }
        // The item is captured at bind time, but the position is read when the click happens, so
        // it reflects later inserts or moves.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemOnclickListener != null) {
                    mItemOnclickListener.onItemClick(holder.getAdapterPosition(), info.id, info.display);
                }
            }
        });
    }

    /**
     * Same steps as the country case, with the state list as the source for the section lookups.
     */
    private void updateStateUI(final RecyclerView.ViewHolder holder, int position) {
        mStateList = mList;
        final TagListResponse.TagBean info = mStateList.get(position);
        ((CurrentViewHolder) holder).tv_u_name.setText(info.display);
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            ((CurrentViewHolder) holder).alpha.setVisibility(View.VISIBLE);
            ((CurrentViewHolder) holder).letter.setText(info.getCharacter());
        } else {
            ((CurrentViewHolder) holder).alpha.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemOnclickListener != null) {
                    mItemOnclickListener.onItemClick(holder.getAdapterPosition(), info.id, info.display);
                }
            }
        });
    }

    /**
     * Same steps again, with the city list as the source.
     */
    private void updateCityUI(final RecyclerView.ViewHolder holder, int position) {
        mCityList = mList;
        final TagListResponse.TagBean info = mCityList.get(position);
        ((CurrentViewHolder) holder).tv_u_name.setText(info.display);
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            ((CurrentViewHolder) holder).alpha.setVisibility(View.VISIBLE);
            ((CurrentViewHolder) holder).letter.setText(info.getCharacter());
        } else {
            ((CurrentViewHolder) holder).alpha.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemOnclickListener != null) {
                    mItemOnclickListener.onItemClick(holder.getAdapterPosition(), info.id, info.display);
                }
            }
        });
    }

    /**
     * The section is the code of the uppercased first character, e.g. "B" gives 66. getCharacter must be
     * non-empty, or charAt(0) throws. Any flag other than 0 or 1 reads the city list.
     */
    public int getSectionForPosition(int position) {
        if (mFlag == COUNTRY_FLAG) {
            return (int) mCountryList.get(position).getCharacter().toUpperCase().charAt(0);
        } else if (mFlag == STATE_FLAG) {
            return (int) mStateList.get(position).getCharacter().toUpperCase().charAt(0);
        } else {
            return (int) mCityList.get(position).getCharacter().toUpperCase().charAt(0);
        }
    }

    /**
     * Scans from index 0 and returns the first index whose uppercased first character equals the
     * section code. It returns -1 when nothing matches or the selected list is null or empty.
     * Every item it scans needs a non-empty getCharacter.
     */
    public int getPositionForSection(int section) {
        if (mFlag == COUNTRY_FLAG) {
            if (mCountryList != null && mCountryList.size() > 0) {
                for (int i = 0; i < mCountryList.size(); i++) {
                    String sortStr = mCountryList.get(i).getCharacter();
                    char firstChar = sortStr.toUpperCase().charAt(0);
                    if (firstChar == section) {
                        return i;
                    }
                }
            }
        } else if (mFlag == STATE_FLAG) {
            if (mStateList != null && mStateList.size() > 0) {
                for (int i = 0; i < mStateList.size(); i++) {
                    String sortStr = mStateList.get(i).getCharacter();
                    char firstChar = sortStr.toUpperCase().charAt(0);
                    if (firstChar == section) {
                        return i;
                    }
                }
            }
        } else {
            if (mCityList != null && mCityList.size() > 0) {
                for (int i = 0; i < mCityList.size(); i++) {
                    String sortStr = mCityList.get(i).getCharacter();
                    char firstChar = sortStr.toUpperCase().charAt(0);
                    if (firstChar == section) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Holds the name text, the letter text and the header container whose visibility is toggled
     * per row, looked up once per inflated row.
     */
    class CurrentViewHolder extends RecyclerView.ViewHolder {
        TextView tv_u_name;
        TextView letter;
        LinearLayout alpha;

        public CurrentViewHolder(View itemView) {
            super(itemView);
            tv_u_name = (TextView) itemView.findViewById(R.id.tv_u_name);
            letter = (TextView) itemView.findViewById(R.id.letter);
            alpha = (LinearLayout) itemView.findViewById(R.id.alpha);
        }
    }

}
