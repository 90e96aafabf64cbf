// Stand-in for ShareSDK's TitleLayout (not served by any registry): the authorization page's title bar,
// a back button, a logo button and the title text, in that order.
package cn.sharesdk.framework;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleLayout extends LinearLayout {
    private final TextView mTvTitle;

    public TitleLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        addView(new ImageView(context));
        addView(new ImageView(context));
        mTvTitle = new TextView(context);
        addView(mTvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public TextView getTvTitle() {
        return mTvTitle;
    }
}
