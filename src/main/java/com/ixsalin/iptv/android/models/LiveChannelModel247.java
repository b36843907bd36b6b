package com.ixsalin.iptv.android.models;

/**
 * A 24/7 channel, as the recording dialogs use it: the same fields as a live channel.
 */
public class LiveChannelModel247 extends LiveChannelModel {
}
