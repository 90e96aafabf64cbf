package com.calvolio.andr.popon.base.mvp;

/**
 * Marks a contract's data source.
 */
public interface BaseModel {
}
