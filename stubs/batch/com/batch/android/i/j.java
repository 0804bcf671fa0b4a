// Stand-in for an internal type of the Batch engagement SDK, named as the kept file
// com/batch/android/p/a/a/a.java needs it: the scheduler of the next backend check. Nothing is sent
// here, so it only keeps and logs what was asked.
package com.batch.android.i;

import android.util.Log;

public class j {
    private static final j INSTANCE = new j();

    private long resendDelay = -1;
    private long recheckDelay = -1;
    private int bumps;

    public static j a() {
        return INSTANCE;
    }

    /** Resend the last request after the given delay in ms. */
    public synchronized void a(long delay) {
        resendDelay = delay;
        Log.d("Batch", "Resend in " + delay + " ms");
    }

    /** Check again after the given delay in ms. */
    public synchronized void b(long delay) {
        recheckDelay = delay;
        Log.d("Batch", "Recheck in " + delay + " ms");
    }

    /** Raise the check counter by the given amount. */
    public synchronized void c(int count) {
        bumps += count;
        Log.d("Batch", "Bumped by " + count + ", now " + bumps);
    }
}
