package com.calvolio.andr.popon.common;

/**
 * A click in a list item, handed on with whatever positions or indexes the item gives.
 */
public interface CustomClickListener {
    void OnClickListener(int... position);
}
