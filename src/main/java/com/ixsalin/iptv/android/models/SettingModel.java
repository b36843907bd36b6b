package com.ixsalin.iptv.android.models;

/**
 * One settings tile: its label and its icon (a drawable resource id).
 */
public class SettingModel {

    private String settingname;
    private int setingic;

    public SettingModel() {
    }

    public SettingModel(String settingname, int setingic) {
        this.settingname = settingname;
        this.setingic = setingic;
    }

    public String getSettingname() {
        return settingname;
    }

    public void setSettingname(String settingname) {
        this.settingname = settingname;
    }

    public int getSetingic() {
        return setingic;
    }

    public void setSetingic(int setingic) {
        this.setingic = setingic;
    }
}
