// Stand-in for Umeng analytics (com.umeng.analytics), which no registry serves: only the members
// this project calls. An analytics service, so it is plain: it keeps the events and sessions it
// is given (for a test to read) and sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobclickAgent {

    public static class Event {
        public final String id;
        public final Map<String, ?> params;

        Event(String id, Map<String, ?> params) {
            this.id = id;
            this.params = params == null ? Collections.<String, Object>emptyMap() : params;
        }
    }

    public static final List<Event> events = new CopyOnWriteArrayList<>();
    public static final List<String> sessions = new CopyOnWriteArrayList<>();

    public static void onEvent(Context context, String eventId) {
        events.add(new Event(eventId, null));
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        events.add(new Event(eventId, params));
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        events.add(new Event(eventId, params));
    }

    public static void onResume(Context context) {
        sessions.add("resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        sessions.add("pause " + context.getClass().getName());
    }
}
