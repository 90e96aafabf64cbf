package com.calvolio.andr.corelib.widget;

import android.graphics.drawable.Drawable;

/**
 * One entry of a QuickAction: the id reported when it is tapped and its icon.
 */
public class QuickActionItem {
    private final int mActionId;
    private final Drawable mIcon;

    public QuickActionItem(int actionId, Drawable icon) {
        mActionId = actionId;
        mIcon = icon;
    }

    public int getActionId() {
        return mActionId;
    }

    public Drawable getIcon() {
        return mIcon;
    }
}
