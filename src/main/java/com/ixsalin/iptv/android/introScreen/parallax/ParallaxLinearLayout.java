/*
 * Declares only the two-argument constructor, the one the layout inflater uses for views named in
 * XML.
 */
package com.ixsalin.iptv.android.introScreen.parallax;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root of the intro screen's "all done" page (fragment_custom_foralldone). The page only inflates it and
 * reads it back as its content layout, so it is a plain LinearLayout.
 */
public class ParallaxLinearLayout extends LinearLayout {

    public ParallaxLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
