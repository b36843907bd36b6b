// Stand-in for a cast SDK device service (a Chromecast/DLNA-style service of the renamed Connect
// SDK, not served by any repository here). A plain service: it keeps the media it was last told to
// play, which is what a receiver on the device would then show.
package com.castsdk.service;

public class DeviceService {

    private final String serviceName;
    private String mediaUrl;
    private String mimeType;
    private String title;

    public DeviceService(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceName() {
        return serviceName;
    }

    /**
     * This stub only records the media; nothing reaches a device and no listener is told.
     */
    public void playMedia(String url, String mimeType, String title) {
        this.mediaUrl = url;
        this.mimeType = mimeType;
        this.title = title;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getTitle() {
        return title;
    }
}
