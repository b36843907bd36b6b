/*
 * Carries one saved login between components. The Parcel constructor and writeToParcel read and
 * write the fields in one fixed order, and CREATOR is how Android rebuilds the object from that
 * stream. The receiving side therefore gets a new object built by CREATOR, not the sender's
 * instance. Everything else is plain getters and setters with no checks.
 */
package com.ixsalin.iptv.android.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved playlist login (one row of the connections table). It travels in Intent extras as
 * "connectionInfoModel", so it is Parcelable.
 */
public class ConnectionInfoModel implements Parcelable {

    /**
     * Android calls createFromParcel to rebuild a model and newArray when it needs a typed array
     * for a parcelled list. Both only delegate, so all field handling lives in the Parcel
     * constructor.
     */
    public static final Creator<ConnectionInfoModel> CREATOR = new Creator<ConnectionInfoModel>() {
        @Override
        public ConnectionInfoModel createFromParcel(Parcel in) {
            return new ConnectionInfoModel(in);
        }

        @Override
        public ConnectionInfoModel[] newArray(int size) {
            return new ConnectionInfoModel[size];
        }
    };

    /**
     * id is the key of the saved connection row and is 0 until set.
     */
    private long id;
    private String friendly_name;
    private String domain_url;
    private String username;
    private String password;
    private String type;
    private String epg_mode;
    private String epg_offset;
    private String group_channel_numbering;
    private String xstreamTimeZone;
    private String oneStreamToken;
    private String sub_profile_name;
    /**
     * Starts as "" for models made with the no-arg constructor. A parcelled copy carries whatever
     * was written, so a null set earlier comes back as null.
     */
    private String sub_profile_ic_name = "";
    private boolean online;
    private boolean oneStream;
    private boolean is_default_login_profile;
    private boolean is_default_sub_login_profile;
    /**
     * An unset expire_date is 0, and a parcelled copy keeps 0, since a long cannot be null.
     */
    private long expire_date;

    public ConnectionInfoModel() {
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them, because a Parcel has no
     * field names. Swapping two readString calls would silently put, for example, the username
     * into domain_url.
     */
    protected ConnectionInfoModel(Parcel in) {
        id = in.readLong();
        friendly_name = in.readString();
        domain_url = in.readString();
        username = in.readString();
        password = in.readString();
        type = in.readString();
        epg_mode = in.readString();
        epg_offset = in.readString();
        group_channel_numbering = in.readString();
        xstreamTimeZone = in.readString();
        oneStreamToken = in.readString();
        sub_profile_name = in.readString();
        sub_profile_ic_name = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        online = in.readByte() != 0;
        oneStream = in.readByte() != 0;
        is_default_login_profile = in.readByte() != 0;
        is_default_sub_login_profile = in.readByte() != 0;
        expire_date = in.readLong();
    }

    /**
     * Writes the fields in the same order the Parcel constructor reads them. A new field must go
     * at the same spot in both methods, or every later field shifts. The flags argument is not
     * used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(friendly_name);
        dest.writeString(domain_url);
        dest.writeString(username);
        dest.writeString(password);
        dest.writeString(type);
        dest.writeString(epg_mode);
        dest.writeString(epg_offset);
        dest.writeString(group_channel_numbering);
        dest.writeString(xstreamTimeZone);
        dest.writeString(oneStreamToken);
        dest.writeString(sub_profile_name);
        dest.writeString(sub_profile_ic_name);
        dest.writeByte((byte) (online ? 1 : 0));
        dest.writeByte((byte) (oneStream ? 1 : 0));
        dest.writeByte((byte) (is_default_login_profile ? 1 : 0));
        dest.writeByte((byte) (is_default_sub_login_profile ? 1 : 0));
        dest.writeLong(expire_date);
    }

    /**
     * Returns 0 because the parcel holds only primitives and strings, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFriendly_name() {
        return friendly_name;
    }

    public void setFriendly_name(String friendly_name) {
        this.friendly_name = friendly_name;
    }

    public String getDomain_url() {
        return domain_url;
    }

    public void setDomain_url(String domain_url) {
        this.domain_url = domain_url;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEpg_mode() {
        return epg_mode;
    }

    public void setEpg_mode(String epg_mode) {
        this.epg_mode = epg_mode;
    }

    public String getEpg_offset() {
        return epg_offset;
    }

    public void setEpg_offset(String epg_offset) {
        this.epg_offset = epg_offset;
    }

    public String getGroup_channel_numbering() {
        return group_channel_numbering;
    }

    public void setGroup_channel_numbering(String group_channel_numbering) {
        this.group_channel_numbering = group_channel_numbering;
    }

    public String getXstreamTimeZone() {
        return xstreamTimeZone;
    }

    public void setXstreamTimeZone(String xstreamTimeZone) {
        this.xstreamTimeZone = xstreamTimeZone;
    }

    public String getOneStreamToken() {
        return oneStreamToken;
    }

    public void setOneStreamToken(String oneStreamToken) {
        this.oneStreamToken = oneStreamToken;
    }

    public String getSub_profile_name() {
        return sub_profile_name;
    }

    public void setSub_profile_name(String sub_profile_name) {
        this.sub_profile_name = sub_profile_name;
    }

    public String getSub_profile_ic_name() {
        return sub_profile_ic_name;
    }

    public void setSub_profile_ic_name(String sub_profile_ic_name) {
        this.sub_profile_ic_name = sub_profile_ic_name;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isOneStream() {
        return oneStream;
    }

    public void setOneStream(boolean oneStream) {
        this.oneStream = oneStream;
    }

    public boolean isIs_default_login_profile() {
        return is_default_login_profile;
    }

    public void setIs_default_login_profile(boolean is_default_login_profile) {
        this.is_default_login_profile = is_default_login_profile;
    }

    public boolean isIs_default_sub_login_profile() {
        return is_default_sub_login_profile;
    }

    public void setIs_default_sub_login_profile(boolean is_default_sub_login_profile) {
        this.is_default_sub_login_profile = is_default_sub_login_profile;
    }

    public long getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(long expire_date) {
        this.expire_date = expire_date;
    }
}
