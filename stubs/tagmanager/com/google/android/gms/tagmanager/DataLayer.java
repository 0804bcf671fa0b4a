// Stand-in for Google Tag Manager v4 (com.google.android.gms.tagmanager): the data layer. Pushes are
// kept in memory and logged; no tag is fired.
package com.google.android.gms.tagmanager;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataLayer {
    private final List<Map<String, Object>> pushes = new ArrayList<>();

    DataLayer() {
    }

    /** Builds a map from alternating keys and values. */
    public static Map<String, Object> mapOf(Object... keysAndValues) {
        if (keysAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("odd number of arguments");
        }
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return map;
    }

    /** Pushes the map with the event name added under "event". */
    public synchronized void pushEvent(String eventName, Map<String, Object> update) {
        Map<String, Object> pushed = new HashMap<>(update);
        pushed.put("event", eventName);
        pushes.add(pushed);
        Log.d("DataLayer", "push " + pushed);
    }
}
