/*
 * Gson fills the private fields by reflection, matching each field name to a JSON key. Renaming a
 * field therefore breaks parsing, while renaming a getter does not. Keys missing from the JSON
 * leave null, 0 or false.
 */
package com.ixsalin.iptv.android.models;

import java.util.ArrayList;

/**
 * The app config the server pushes. It is read with Gson, so each field is named after its JSON key.
 */
public class RemoteConfigModel {

    /**
     * Only some fields have setters; the rest change only when new JSON is parsed.
     */
    private String main_config_url;
    /**
     * Exposed as getDnsArray/setDnsArray. The getter returns the list itself, so edits to it
     * change this model, and it is null when the JSON has no app_dns key.
     */
    private ArrayList<DnsModel> app_dns;
    private String online_add_xstream_list;
    private long enc_level;
    private String multi_profile_auto_login;
    private String app_settings_passcode;
    private String version_message;
    /**
     * A missing version_force_update key reads as false, so no update is forced.
     */
    private boolean version_force_update;
    private String about_name;
    private String cloud_recent_fav;
    private String cloud_recent_fav_url;

    public String getMain_config_url() {
        return main_config_url;
    }

    public long getEnc_level() {
        return enc_level;
    }

    public String getMulti_profile_auto_login() {
        return multi_profile_auto_login;
    }

    public String getApp_settings_passcode() {
        return app_settings_passcode;
    }

    public String getVersion_message() {
        return version_message;
    }

    public boolean isVersion_force_update() {
        return version_force_update;
    }

    public String getAbout_name() {
        return about_name;
    }

    public void setAbout_name(String about_name) {
        this.about_name = about_name;
    }

    public String getCloud_recent_fav() {
        return cloud_recent_fav;
    }

    public void setCloud_recent_fav(String cloud_recent_fav) {
        this.cloud_recent_fav = cloud_recent_fav;
    }

    public String getCloud_recent_fav_url() {
        return cloud_recent_fav_url;
    }

    public void setCloud_recent_fav_url(String cloud_recent_fav_url) {
        this.cloud_recent_fav_url = cloud_recent_fav_url;
    }

    public ArrayList<DnsModel> getDnsArray() {
        return app_dns;
    }

    public void setDnsArray(ArrayList<DnsModel> dnsArray) {
        this.app_dns = dnsArray;
    }

    public String getOnlineAddXstreamList() {
        return online_add_xstream_list;
    }
}
