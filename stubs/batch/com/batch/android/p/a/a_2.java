// Stand-in for an internal type of the Batch engagement SDK, named as the kept file
// com/batch/android/p/a/a/a.java needs it: the listener of one backend check.
package com.batch.android.p.a;

import com.batch.android.FailReason;

public interface a_2 {
    void a(com.batch.android.l.a.b response);

    void a(FailReason failReason);
}
