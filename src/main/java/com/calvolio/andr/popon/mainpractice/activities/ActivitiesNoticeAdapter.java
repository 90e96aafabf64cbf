/*
 * Shows a list of push notices as rows with an unread dot, a title, a status text and a send date.
 * For system text notices, binding parses the JSON content. An anchor whose href holds activity
 * JSON yields a title and an activity id, and an anchor with an http or https link yields a URL. A
 * tap forwards the activity id or the URL to the registered listener, and a long press forwards
 * the position. The caller supplies the list and may swap it with refreshData.
 */
package com.calvolio.andr.popon.mainpractice.activities;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.calvolio.andr.entity.dbinfo.GDJPushInfo;
import com.calvolio.andr.entity.jpush.ActivitiesSimpleInfo;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.L;

import java.util.List;

import org.json.JSONObject;

public class ActivitiesNoticeAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<GDJPushInfo> mList;
    private IApapterClickListener mListener;

    public ActivitiesNoticeAdapter(Context context,
                                   List<GDJPushInfo> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Replaces the list reference and redraws every row; a null list makes getItemCount return
     * zero.
     */
    public void refreshData(List<GDJPushInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public interface IApapterClickListener {
        void IAdapterClick(int position, String strOacId);

        void OnClickToWebView(String strUrl);

        void IAdapterLongClick(int position);
    }

    /**
     * This can be set after rows are bound, because the click handlers read mListener only when a
     * click happens.
     */
    public void setListener(IApapterClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_activities_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyItemHolder) {
            MyItemHolder myItemHolder = (MyItemHolder) holder;
            final GDJPushInfo gdjPushInfo = mList.get(position);

            //已读或未读
            if (TextUtils.equals(gdjPushInfo.getRead(), "0")) {
                myItemHolder.mImgRed.setVisibility(View.VISIBLE);
            } else {
                myItemHolder.mImgRed.setVisibility(View.GONE);
            }

            // Rows are recycled, so text and the tap handler are cleared first. Rows that are not
            // SystemNotice TxtMsg stay blank and untappable.
            myItemHolder.mTvTitle.setText("");
            myItemHolder.mTvStatus.setText("");
            myItemHolder.mTvDate.setText("");
            myItemHolder.itemView.setOnClickListener(null);

            if ("SystemNotice".equals(gdjPushInfo.getSource()) && "TxtMsg".equals(gdjPushInfo.getMsg_type())) {
                String strData = gdjPushInfo.getData();
                int type = -1;
                String oaCid = null;
                String url = null;
                try {
                    JSONObject jsonObject = new JSONObject(strData);
                    if (jsonObject.has("content")) {
                        String strContent = jsonObject.getString("content");
                        L.i("hdl:", "msgContent=" + strContent);
                        // Example: content "Join <a href='{"oacId":"7","oacTilte":"Run"}'>go</a>"
                        // gives the JSON between href=' and the first '>. Parsing it sets the
                        // title to "Run" and the id to "7". Below, the status is trimmed to "Join
                        // ".
                        if (strContent.contains("href='") && strContent.contains("'>") && (strContent.contains("oacId") || strContent.contains("oacTilte"))) {
                            type = 1;
                            String json = strContent.substring(strContent.indexOf("href='") + "href='".length(), strContent.indexOf("'>"));
                            if (!TextUtils.isEmpty(json)) {
                                ActivitiesSimpleInfo activityInfo = new Gson().fromJson(json, ActivitiesSimpleInfo.class);
                                if (activityInfo != null) {
                                    myItemHolder.mTvTitle.setText(activityInfo.oacTilte);
                                    oaCid = activityInfo.oacId;
                                }
                            }
                            // This searches backwards from href for the tag's opening '<', so the
                            // anchor and everything after it are dropped from the status text.
                            int anchorStart = strContent.lastIndexOf('<', strContent.indexOf("href='"));
                            if (anchorStart >= 0) {
                                strContent = strContent.substring(0, anchorStart);
                            }
                        } else if (strContent.contains("<a href='http://") || strContent.contains("<a href='https://")) {
                            type = 2;
                            String[] parts = strContent.split("<a href='");
                            if (parts.length > 1) {
                                parts = parts[1].split("'>");
                                if (parts.length > 0) {
                                    url = parts[0].trim();
                                }
                            }
                        }
                        // Only link notices are rendered as HTML, so their anchor shows as link
                        // text. Other content is shown as plain text, including any leftover
                        // markup.
                        CharSequence charSequence = strContent;
                        if (type == 2) {
                            charSequence = Html.fromHtml(strContent);
                        } else if (type == 1) {
                            charSequence = strContent;
                        } else {
                            charSequence = strContent;
                        }
                        myItemHolder.mTvStatus.setText(charSequence);
                    }
                    String strTime = gdjPushInfo.getSend_time();
                    // send_time is read as epoch milliseconds, and an empty value falls back to
                    // the current time. A non-numeric value throws, which skips the date and the
                    // tap handler.
                    long millis = TextUtils.isEmpty(strTime) ? System.currentTimeMillis() : Long.valueOf(strTime);
                    myItemHolder.mTvDate.setText(DateFormatUtils.getTimeByFormat(millis, "yyyy-MM-dd HH:mm"));
                    final String finalOaCid = oaCid;
                    final String finalUrl = url;
                    myItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The activity id takes precedence over the URL; when both are empty,
                            // a tap does nothing.
                            if (mListener != null) {
                                if (!TextUtils.isEmpty(finalOaCid)) {
                                    mListener.IAdapterClick(position, finalOaCid);
                                } else if (!TextUtils.isEmpty(finalUrl)) {
                                    mListener.OnClickToWebView(finalUrl);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any parse failure leaves the row with the cleared fields and possibly a
                    // partly set title or status.
                    L.i("hdl:", "notice bind error=" + e);
                }
            }

            // The long press handler is attached to every row whatever its type. Returning false
            // leaves the event unconsumed.
            myItemHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mListener != null) {
                        mListener.IAdapterLongClick(position);
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class MyItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_status)
        TextView mTvStatus;
        @BindView(R.id.tv_date)
        TextView mTvDate;
        @BindView(R.id.img_red)
        ImageView mImgRed;

        MyItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
