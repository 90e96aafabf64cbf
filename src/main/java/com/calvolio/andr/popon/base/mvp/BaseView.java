package com.calvolio.andr.popon.base.mvp;

/**
 * A screen's view, handed its presenter.
 */
public interface BaseView<T> {
    void setPresenter(T presenter);
}
