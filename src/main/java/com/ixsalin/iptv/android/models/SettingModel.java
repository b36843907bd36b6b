/*
 * Label and icon are fixed at construction, since there are no setters. The icon int is handed as
 * is to whatever uses the drawable id.
 */
package com.ixsalin.iptv.android.models;

/**
 * One settings tile: its label and its icon (a drawable resource id).
 */
public class SettingModel {

    private String settingname;
    private int setingic;

    public SettingModel(String settingname, int setingic) {
        this.settingname = settingname;
        this.setingic = setingic;
    }

    public String getSettingname() {
        return settingname;
    }

    public int getSetingic() {
        return setingic;
    }
}
