/*
 * Customizes the ShareSDK authorization page when it is created: it hides the ShareSDK logo, the
 * title bar and the bar's second child, turns off the pop-up animation, and centers the title
 * text.
 */
package com.calvolio.andr.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.TitleLayout;
import cn.sharesdk.framework.authorize.AuthorizeAdapter;

import com.calvolio.andr.popon.R;

public class MyAuthPageAdapter extends AuthorizeAdapter {

    public MyAuthPageAdapter() {
    }

    @Override
    public void onCreate() {
        hideShareSDKLogo();

        TitleLayout titleLayout = getTitleLayout();
        titleLayout.setVisibility(View.GONE);
        titleLayout.setBackgroundResource(R.color.clr_09c0ce);

        // Index 1 assumes the title bar has at least two children; with fewer, this is null and
        // the next call throws.
        View imageButton = titleLayout.getChildAt(1);
        imageButton.setVisibility(View.GONE);

        disablePopUpAnimation();

        TextView title = titleLayout.getTvTitle();
        if (title != null) {
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, 15, 56, 15);
        }
    }
}
