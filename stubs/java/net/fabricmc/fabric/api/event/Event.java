// Stand-in for Fabric API's Event: keeps the listeners, which the host calls.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public class Event<T> {
    private static final List<Event<?>> ALL = new ArrayList<>();
    public final List<T> listeners = new ArrayList<>();

    public Event() {
        ALL.add(this);
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    /** A new game in the same JVM starts with no listeners. */
    public static void clearAll() {
        ALL.forEach(event -> event.listeners.clear());
    }
}
