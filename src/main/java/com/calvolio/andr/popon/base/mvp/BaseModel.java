package com.calvolio.andr.popon.base.mvp;

/**
 * Marks a contract's data source, handed its presenter to report back to.
 */
public interface BaseModel<T> {
    void setPresenter(T presenter);
}
