/*
 * Thin wrapper over the greenrobot EventBus default instance. removeStickyEvent ignores a null
 * event instead of passing it to the bus.
 */
package com.jalrolix.mocha.module.keeng.event;

import org.greenrobot.eventbus.EventBus;

public class EventHelper {

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static void removeStickyEvent(Object event) {
        if (event != null) {
            getDefault().removeStickyEvent(event);
        }
    }

}
