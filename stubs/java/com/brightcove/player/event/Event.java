// Stand-in for the Brightcove player's Event (not served by any registry): a type and a properties map that
// listeners read and fill in.
package com.brightcove.player.event;

import java.util.Map;

public class Event {
    public Map<String, Object> properties;
    private final String type;

    public Event(String type, Map<String, Object> properties) {
        this.type = type;
        this.properties = properties;
    }

    public String getType() {
        return type;
    }

    public void preventDefault() {
        // The stand-in player has no default handling to skip.
    }
}
