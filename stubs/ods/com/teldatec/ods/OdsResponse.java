// Stand-in for the ODS request SDK (com.teldatec.ods, served by no registry): a server reply.
package com.teldatec.ods;

public class OdsResponse {
    private final Object data;

    OdsResponse(Object data) {
        this.data = data;
    }

    /** The parsed body: an org.json JSONObject or JSONArray. */
    public Object getData() {
        return data;
    }
}
