// Stand-in for an internal type of the Batch engagement SDK, named as the kept file
// com/batch/android/p/a/a/a.java needs it: a backend check's reply, the action it asks for, a delay
// in ms (b_4, may be null) and a count (a_5).
package com.batch.android.l.a;

public class b {
    public enum Action {
        OK,
        RESEND,
        RECHECK,
        BUMP
    }

    private final Action action;
    public final Long b_4;
    public final int a_5;

    public b(Action action, Long delay, int count) {
        this.action = action;
        this.b_4 = delay;
        this.a_5 = count;
    }

    public Action a() {
        return action;
    }
}
