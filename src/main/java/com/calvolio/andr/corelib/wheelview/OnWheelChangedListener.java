package com.calvolio.andr.corelib.wheelview;

/**
 * Called when a wheel's current item changes, by touch or by setCurrentItem.
 */
public interface OnWheelChangedListener {
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
