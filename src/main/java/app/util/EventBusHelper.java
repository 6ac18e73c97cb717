package app.util;

import com.dc.aikan.base.model.EventMsg;

/**
 * Static pass-throughs so callers do not refer to l.a.a.c_2 directly.
 */
public class EventBusHelper {

    public static void register(Object subscriber) {
        l.a.a.c_2.c().o(subscriber);
    }

    public static void unregister(Object subscriber) {
        l.a.a.c_2.c().q(subscriber);
    }

    public static void post(EventMsg event) {
        l.a.a.c_2.c().k(event);
    }

}
