// Stand-in for the ODS request SDK (com.teldatec.ods, served by no registry): why a call failed.
package com.teldatec.ods;

public class OdsError {
    private final int code;
    private final String message;

    OdsError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The HTTP status, or -1 when no reply was read. */
    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
