package com.ixsalin.iptv.android.models;

/**
 * Common supertype of the items the VOD lists show (movies, series, seasons, episodes, reminders).
 */
public class BaseModel {

}
