// Stand-in for the Appboy SDK's AppboyUser (not served by any registry): keeps the custom attributes set on it.
package com.appboy;

import java.util.HashMap;
import java.util.Map;

public class AppboyUser {
    public final Map<String, Object> customAttributes = new HashMap<String, Object>();

    public void setCustomUserAttribute(String key, boolean value) {
        customAttributes.put(key, value);
    }
}
