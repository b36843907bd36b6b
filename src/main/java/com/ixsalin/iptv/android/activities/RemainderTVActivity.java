/*
 * Copies the reminder's connection, group name, media type and channel from the intent into fields
 * and shows the channel's name; this code starts no playback.
 */
package com.ixsalin.iptv.android.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.CLVROIPTV.player.purple.R;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.LiveChannelModelforsc;

/**
 * The full-screen live page a running reminder opens: it takes the connection, the channel group,
 * the media type and the reminded channel from the extras the reminder list sends.
 */
public class RemainderTVActivity extends AppCompatActivity {

    public ConnectionInfoModel connectionInfoModel;
    public String currentlySelectedGroupName;
    public String mediaType;
    public LiveChannelModelforsc currentPlayingChannel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remainder_tv);
        connectionInfoModel = getIntent().getParcelableExtra("connectionInfoModel");
        currentlySelectedGroupName = getIntent().getStringExtra("currentlySelectedGroupName");
        mediaType = getIntent().getStringExtra("media_type");
        // The channel arrives as a Serializable extra, unlike the Parcelable connection. If it is
        // missing, the name view keeps whatever the layout set.
        currentPlayingChannel = (LiveChannelModelforsc) getIntent().getSerializableExtra("currentPlayingChannel");
        TextView channelName = findViewById(R.id.text_channel_name);
        if (currentPlayingChannel != null) {
            channelName.setText(currentPlayingChannel.getName());
        }
    }
}
