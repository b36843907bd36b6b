/*
 * Pads a recording's end time in milliseconds; for example, an end of 3,600,000 becomes 3,660,000.
 */
package com.ixsalin.iptv.android.fragments;

import androidx.fragment.app.Fragment;

public class LiveEPGFragment extends Fragment {

    /**
     * Recordings run one minute past the chosen end, so the end of the programme is not cut.
     */
    public static final long RECORDING_END_MARGIN_MS = 60 * 1000;

    public static long adjustRecordingTime(long endTime) {
        return endTime + RECORDING_END_MARGIN_MS;
    }
}
