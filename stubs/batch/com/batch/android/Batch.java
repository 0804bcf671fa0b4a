// Stand-in for the Batch engagement SDK (com.batch.android): no Batch backend here, so user data and
// events are kept in memory and logged.
package com.batch.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Batch {
    static final String TAG = "Batch";

    private Batch() {
    }

    public static final class User {
        // The saved profile: what each editor's save() commits to.
        static String language;
        static String region;
        static String identifier;
        static final Map<String, Object> attributes = new HashMap<>();
        static final Map<String, Set<String>> tagCollections = new HashMap<>();
        private static final List<String> events = new ArrayList<>();

        private User() {
        }

        public static BatchUserDataEditor editor() {
            return new BatchUserDataEditor();
        }

        public static void trackEvent(String event) {
            trackEvent(event, null);
        }

        public static synchronized void trackEvent(String event, String label) {
            events.add(label == null ? event : event + ":" + label);
            Log.d(TAG, "Event " + event + (label == null ? "" : " label=" + label));
        }

        static Set<String> tags(String collection) {
            return tagCollections.computeIfAbsent(collection, c -> new LinkedHashSet<>());
        }
    }
}
