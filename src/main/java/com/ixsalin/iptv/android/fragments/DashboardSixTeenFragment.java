/*
 * Delegates opening an item's info screen to a new MovieSeriesListFragment. That fragment either
 * shows the detail inside MovieSeriesActivity or starts that activity for the item.
 */
package com.ixsalin.iptv.android.fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;

import java.util.List;

/**
 * A dashboard style of which the adapters use only openInfo; DashboardFourteenFragment is the
 * dashboard page the app shows.
 */
public class DashboardSixTeenFragment extends Fragment {

    public void openInfo(Context context, ConnectionInfoModel connectionInfoModel, List<BaseModel> list, int position, String player) {
        new MovieSeriesListFragment().openInfo(context, connectionInfoModel, list, position, player);
    }
}
