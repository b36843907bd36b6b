/*
 * Holds a side-panel menu's name and whether it is shown. visible starts false, so a menu stays
 * hidden until setVisible(true).
 */
package com.ixsalin.iptv.android.models;

/**
 * A menu of the side panel.
 */
public class MenuModel {

    private String name;
    private boolean visible;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
