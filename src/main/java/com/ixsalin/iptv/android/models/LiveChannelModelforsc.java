/*
 * Holds a reminder's id, connection, programme window and name. Extending BaseModel lets it sit in
 * the same lists as movies and series.
 */
package com.ixsalin.iptv.android.models;

import java.io.Serializable;

/**
 * A programme reminder (times in epoch ms). It travels in Intent extras as "currentPlayingChannel",
 * so it is Serializable.
 */
public class LiveChannelModelforsc extends BaseModel implements Serializable {

    /**
     * A fixed serialVersionUID keeps a serialized reminder readable after the class is recompiled,
     * as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private long uid;
    private long connection_id;
    private long start_time;
    /**
     * Nothing here checks that end_time comes after start_time; whoever fills the model keeps that
     * order.
     */
    private long end_time;
    private String name;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getConnection_id() {
        return connection_id;
    }

    public void setConnection_id(long connection_id) {
        this.connection_id = connection_id;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
