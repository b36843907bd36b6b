// Stand-in for the cast SDK's ConnectableDevice (a renamed Connect SDK class, not served by any
// repository here): one device on the network, reached through the device services it offers.
package com.castsdk.device;

import com.castsdk.service.DeviceService;

import java.util.ArrayList;
import java.util.List;

public class ConnectableDevice {

    private final String id;
    private final String friendlyName;
    private final String ipAddress;
    private final List<DeviceService> services = new ArrayList<>();

    public ConnectableDevice(String id, String friendlyName, String ipAddress) {
        this.id = id;
        this.friendlyName = friendlyName;
        this.ipAddress = ipAddress;
    }

    public String getId() {
        return id;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void addService(DeviceService service) {
        // Appends to a list, so a second service with the same name is kept alongside the first;
        // Connect SDK stores services by name, where the new one replaces the old.
        services.add(service);
    }

    public List<DeviceService> getServices() {
        return services;
    }

    /** The service names joined by ", " (e.g. "DIAL, DLNA"), or null when the device has none. */
    public String getConnectedServiceNames() {
        if (services.isEmpty()) {
            return null;
        }
        StringBuilder names = new StringBuilder();
        for (DeviceService service : services) {
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(service.getServiceName());
        }
        return names.toString();
    }

    /** Hands the media to the device's first service. Returns false when the device has none. */
    public boolean playMedia(String url, String mimeType, String title) {
        if (services.isEmpty()) {
            return false;
        }
        services.get(0).playMedia(url, mimeType, title);
        return true;
    }

    @Override
    public String toString() {
        return friendlyName + " (" + ipAddress + ")";
    }
}
