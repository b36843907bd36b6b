/*
 * Numeric ids, 1 to 6, for the multiscreen layouts the user can pick; the class holds only these
 * constants.
 */
package com.ixsalin.iptv.android.views;

/**
 * The multiscreen layouts offered by the layout picker dialog.
 */
public class FlowLayout {
    public static final int LAYOUT_TYPE_1 = 1;
    public static final int LAYOUT_TYPE_2 = 2;
    public static final int LAYOUT_TYPE_3 = 3;
    public static final int LAYOUT_TYPE_4 = 4;
    public static final int LAYOUT_TYPE_5 = 5;
    public static final int LAYOUT_TYPE_6 = 6;
}
