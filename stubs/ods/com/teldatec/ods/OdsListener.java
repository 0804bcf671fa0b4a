// Stand-in for the ODS request SDK (com.teldatec.ods, served by no registry): the callback of one call.
package com.teldatec.ods;

public interface OdsListener {
    void onRequestSuccess(OdsResponse response, int requestId);

    void onRequestError(OdsError error, OdsResponse response, int requestId);
}
