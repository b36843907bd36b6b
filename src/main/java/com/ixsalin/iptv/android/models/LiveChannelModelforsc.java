package com.ixsalin.iptv.android.models;

import java.io.Serializable;

/**
 * A programme reminder. It travels in Intent extras as "currentPlayingChannel", so it is Serializable.
 */
public class LiveChannelModelforsc extends BaseModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private long uid;
    private long connection_id;
    private long start_time;
    private long end_time;
    private String name;
    private String programme_title;
    private String stream_id;
    private String stream_icon;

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

    public String getProgramme_title() {
        return programme_title;
    }

    public void setProgramme_title(String programme_title) {
        this.programme_title = programme_title;
    }

    public String getStream_id() {
        return stream_id;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public void setStream_icon(String stream_icon) {
        this.stream_icon = stream_icon;
    }
}
