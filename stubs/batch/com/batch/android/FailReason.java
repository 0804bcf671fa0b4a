// Stand-in for the Batch engagement SDK (com.batch.android): why a request to the Batch backend failed.
package com.batch.android;

public enum FailReason {
    NETWORK_ERROR,
    UNEXPECTED_ERROR
}
