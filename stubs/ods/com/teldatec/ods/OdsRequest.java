// Stand-in for the ODS request SDK (com.teldatec.ods, served by no registry): a target path and its parameters.
package com.teldatec.ods;

import java.util.LinkedHashMap;
import java.util.Map;

public class OdsRequest {
    private String target;
    final Map<String, Object> map = new LinkedHashMap<>();

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void addToMap(String key, Object value) {
        map.put(key, value);
    }
}
