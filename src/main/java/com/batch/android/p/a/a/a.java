/*
 * Turns the result of a request into a follow-up call. On a reply it switches on response.a() and
 * passes a delay or count from the reply to a, b or c on the object from j.a(). Any status left
 * unhandled, and every failure, calls b with a_4 instead.
 */
package com.batch.android.p.a.a;

import com.batch.android.FailReason;
import com.batch.android.i.j;
import com.batch.android.p.a.a_2;

public class a implements a_2 {

    /**
     * 15 * 1000 = 15000, the value passed to b when no usable delay is available.
     */
    private static final long a_4 = 15 * 1000;

    @Override
    public void a(com.batch.android.l.a.b response) {
        boolean handled;
        j manager;
        switch (response.a()) {
            case OK:
                handled = true;
                break;
            case RESEND:
                Long resendDelay = response.b_4;
                // A missing or negative delay becomes 0; for example, -3 reaches a as 0.
                if (resendDelay == null || resendDelay.longValue() < 0) {
                    resendDelay = 0L;
                }
                manager = j.a();
                manager.a(resendDelay.longValue());
                handled = true;
                break;
            case RECHECK:
                Long recheckDelay = response.b_4;
                // Null is replaced by the default before the sign check, so null yields 15000
                // while -1 yields 0.
                if (recheckDelay == null) {
                    recheckDelay = a_4;
                }
                if (recheckDelay.longValue() < 0) {
                    recheckDelay = 0L;
                }
                manager = j.a();
                manager.b(recheckDelay.longValue());
                handled = true;
                break;
            case BUMP:
                // Only a positive a_5 is passed on. A value of 0 or less leaves handled false, so
                // the fallback below runs.
                if (response.a_5 > 0) {
                    manager = j.a();
                    manager.c(response.a_5);
                    handled = true;
                    break;
                }
                handled = false;
                break;
            default:
                handled = false;
                break;
        }
        // Anything not handled above falls back to a recheck after the default delay
        if (!handled) {
            j.a().b(a_4);
        }
    }

    @Override
    public void a(FailReason failReason) {
        j.a().b(a_4);
    }
}
