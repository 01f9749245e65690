// Stand-in for the event bus bundled in RongCloud IMKit (io.rong.eventbus, not served; IM host service). It is
// the IM kit's own bus, separate from org.greenrobot's: the app registers no subscriber on it, so a post
// reaches no one here.
package io.rong.eventbus;

public final class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    private EventBus() {
    }

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
    }
}
