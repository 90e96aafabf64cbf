package com.calvolio.andr.external.otto.eventbusdata;

/**
 * A new search query for the search tabs.
 */
public class SearchData {
    public String mQuery;

    public SearchData(String mQuery) {
        this.mQuery = mQuery;
    }
}
