package com.calvolio.andr.popon.base.mvp;

/**
 * A screen's presenter; start() loads what the screen shows first.
 */
public interface BasePresenter {
    void start();
}
