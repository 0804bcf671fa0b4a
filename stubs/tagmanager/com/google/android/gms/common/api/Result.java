// Stand-in for Google Play services (com.google.android.gms.common.api), as far as the Tag Manager
// stand-in needs it: the result of an asynchronous call.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
