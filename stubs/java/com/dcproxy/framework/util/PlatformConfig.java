/*
 * Stand-in for the SDK framework's settings (not in this repo): the channel's settings by name, which the host
 * reads from its config and the example fills.
 */
package com.dcproxy.framework.util;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {

    private static final PlatformConfig instance = new PlatformConfig();
    private final Map<String, String> data = new HashMap<>();

    public static PlatformConfig getInstance() {
        return instance;
    }

    public String getData(String key, String defaultValue) {
        String value = data.get(key);
        return value == null ? defaultValue : value;
    }

    public void setData(String key, String value) {
        data.put(key, value);
    }
}
