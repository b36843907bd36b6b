/*
 * Wraps a bare view type so a section header can sit in the same list as data rows; the value
 * never changes after construction.
 */
package com.ixsalin.iptv.android.models;

/**
 * A section row of the reminder list; its view type (99 current, 100 today, 101 tomorrow,
 * 102 future, 103 ended) tells which section it is.
 */
public class BaseFakeModel {

    private int viewType;

    public BaseFakeModel(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }
}
