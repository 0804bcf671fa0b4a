// Stand-in for the ODS request SDK (com.teldatec.ods, served by no registry): one request and its listener.
package com.teldatec.ods;

public class OdsCall {
    final OdsListener listener;
    final OdsRequest request;

    public OdsCall(OdsListener listener, OdsRequest request) {
        this.listener = listener;
        this.request = request;
    }
}
