/*
 * Holds a channel's connection id and name, starting at 0 and null. LiveChannelModel247 inherits
 * both fields without adding any.
 */
package com.ixsalin.iptv.android.models;

/**
 * A live channel, as the recording dialogs use it.
 */
public class LiveChannelModel {

    private long connection_id;
    private String name;

    public long getConnection_id() {
        return connection_id;
    }

    public void setConnection_id(long connection_id) {
        this.connection_id = connection_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
