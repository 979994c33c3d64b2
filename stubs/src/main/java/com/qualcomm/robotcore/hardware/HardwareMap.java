// Stand-in of the FTC SDK (a host that is not rebuilt here): only the members this project calls.
package com.qualcomm.robotcore.hardware;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The devices of the active robot configuration, by name.
 */
public class HardwareMap {
    private final Map<String, Object> devices = new LinkedHashMap<>();

    public void put(String deviceName, Object device) {
        devices.put(deviceName, device);
    }

    public <T> T get(Class<? extends T> classOrInterface, String deviceName) {
        Object device = devices.get(deviceName);
        if (!classOrInterface.isInstance(device)) {
            throw new IllegalArgumentException(String.format("Unable to find a hardware device with name \"%s\" and type %s",
                    deviceName, classOrInterface.getSimpleName()));
        }
        return classOrInterface.cast(device);
    }

    public Map<String, Object> getAll() {
        return devices;
    }
}
