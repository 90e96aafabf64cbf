package com.calvolio.andr.popon.chatuser.more;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.common.CustomClickListener;

import java.util.List;

/**
 * The chat's "more" panel: one entry for each of pictures, the peer's courses and calling the peer
 * as a chat pal, as far as the flags allow, in AppConfigsInfo's order. A tap reports (2, index) to
 * the listener; 2 names this panel and the index is the entry's place in that order.
 */
public class MoreFragment extends BaseFragment {
    private static final String ARG_PIC = "arg_pic";
    private static final String ARG_CHATPAL = "arg_chatpal";
    private static final String ARG_TUTOR = "arg_tutor";
    private static final int PANEL_MORE = 2;

    private CustomClickListener mListener;

    public static MoreFragment newInstance(boolean ispic, boolean ischatpal, boolean istutor) {
        MoreFragment fragment = new MoreFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PIC, ispic);
        args.putBoolean(ARG_CHATPAL, ischatpal);
        args.putBoolean(ARG_TUTOR, istutor);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(CustomClickListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_chat_more, container, false);
        LinearLayout llMore = rootView.findViewById(R.id.ll_more);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        List<String> keys = AppConfigsInfo.getInstance().getMoreMapKey(args.getBoolean(ARG_PIC),
                args.getBoolean(ARG_CHATPAL), args.getBoolean(ARG_TUTOR));
        for (int i = 0; i < keys.size(); i++) {
            TextView item = (TextView) inflater.inflate(R.layout.item_chat_more, llMore, false);
            item.setText(keys.get(i));
            final int index = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnClickListener(PANEL_MORE, index);
                    }
                }
            });
            llMore.addView(item);
        }
        return rootView;
    }
}
