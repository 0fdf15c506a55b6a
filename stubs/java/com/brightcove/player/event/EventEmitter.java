// Stand-in for the Brightcove player's EventEmitter (not served by any registry): emit(type, properties) calls,
// in order, every listener registered with on(type, listener); while disabled, emitted events are dropped.
package com.brightcove.player.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventEmitter {
    private final Map<String, List<EventListener>> listeners = new HashMap<String, List<EventListener>>();
    private boolean enabled = true;

    public void on(String type, EventListener listener) {
        listeners.computeIfAbsent(type, k -> new ArrayList<EventListener>()).add(listener);
    }

    public void emit(String type) {
        emit(type, new HashMap<String, Object>());
    }

    public void emit(String type, Map<String, Object> properties) {
        if (!enabled || !listeners.containsKey(type)) {
            return;
        }
        Event event = new Event(type, properties);
        for (EventListener listener : new ArrayList<EventListener>(listeners.get(type))) {
            listener.processEvent(event);
        }
    }

    public void respond(Event event) {
        // Nothing waits for a response here: the IMA stand-in requests no ads.
    }

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }
}
