package com.calvolio.andr.external.otto.eventbusdata;

/**
 * An account was bound: bindType is the kind (e.g. mobile), account the bound value.
 */
public class BindAccountData {
    public String bindType;
    public String account;

    public BindAccountData(String bindType, String account) {
        this.bindType = bindType;
        this.account = account;
    }
}
