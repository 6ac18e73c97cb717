/*
 * Static wrappers over the default EventBus instance. Subscribers register and unregister
 * themselves, and post delivers an EventMsg to registered subscribers that have a matching
 * handler.
 */
package app.util;

import com.dc.aikan.base.model.EventMsg;

/**
 * Static pass-throughs so callers do not refer to EventBus directly.
 */
public class EventBusHelper {

    public static void register(Object subscriber) {
        org.greenrobot.eventbus.EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(subscriber);
    }

    public static void post(EventMsg event) {
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

}
