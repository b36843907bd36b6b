// Stand-in for the cast SDK's DiscoveryManager (a renamed Connect SDK class, not served by any
// repository here): the devices found on the network, and the listeners told when one appears or
// goes away. Discovery itself (SSDP/mDNS) is out of scope; whoever finds a device calls addDevice.
package com.castsdk.discovery;

import com.castsdk.device.ConnectableDevice;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DiscoveryManager {

    public interface DiscoveryManagerListener {
        void onDeviceAdded(DiscoveryManager manager, ConnectableDevice device);

        void onDeviceRemoved(DiscoveryManager manager, ConnectableDevice device);
    }

    private static DiscoveryManager instance;

    private final Map<String, ConnectableDevice> devices = new LinkedHashMap<>();
    private final List<DiscoveryManagerListener> listeners = new ArrayList<>();

    public static synchronized DiscoveryManager getInstance() {
        // This stub creates the manager on first use; Connect SDK's getInstance instead throws
        // unless DiscoveryManager.init(Context) was called first.
        if (instance == null) {
            instance = new DiscoveryManager();
        }
        return instance;
    }

    public void addListener(DiscoveryManagerListener listener) {
        listeners.add(listener);
    }

    public void removeListener(DiscoveryManagerListener listener) {
        listeners.remove(listener);
    }

    public Map<String, ConnectableDevice> getAllDevices() {
        return devices;
    }

    public void addDevice(ConnectableDevice device) {
        devices.put(device.getId(), device);
        for (DiscoveryManagerListener listener : new ArrayList<>(listeners)) {
            listener.onDeviceAdded(this, device);
        }
    }

    public void removeDevice(ConnectableDevice device) {
        devices.remove(device.getId());
        for (DiscoveryManagerListener listener : new ArrayList<>(listeners)) {
            listener.onDeviceRemoved(this, device);
        }
    }
}
