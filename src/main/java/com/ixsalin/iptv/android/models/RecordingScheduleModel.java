/*
 * Holds one recording schedule: its id, its connection, the start and end times, show and channel
 * names, the source url, the target path, a package name and a status. These are plain values with
 * no checks between them.
 */
package com.ixsalin.iptv.android.models;

public class RecordingScheduleModel {

    private long id;
    private long connection_id;
    /**
     * Nothing here ties endTime to startTime, so whoever fills the model must make endTime later
     * for the window to make sense.
     */
    private long startTime;
    private long endTime;
    private String showName;
    private String channelName;
    private String url;
    private String recordpath;
    private String pkgname;
    /**
     * status is free text; any set of allowed values is enforced by callers, not by this class.
     */
    private String status;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getConnection_id() {
        return connection_id;
    }

    public void setConnection_id(long connection_id) {
        this.connection_id = connection_id;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRecordpath() {
        return recordpath;
    }

    public void setRecordpath(String recordpath) {
        this.recordpath = recordpath;
    }

    public String getPkgname() {
        return pkgname;
    }

    public void setPkgname(String pkgname) {
        this.pkgname = pkgname;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
