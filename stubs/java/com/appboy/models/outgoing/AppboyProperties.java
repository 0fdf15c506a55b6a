// Stand-in for the Appboy SDK's AppboyProperties (not served by any registry): keeps the event properties added.
package com.appboy.models.outgoing;

import java.util.HashMap;
import java.util.Map;

public class AppboyProperties {
    public final Map<String, String> properties = new HashMap<String, String>();

    public void addProperty(String key, String value) {
        properties.put(key, value);
    }
}
