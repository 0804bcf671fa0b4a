// Stand-in for the Spotlight 1.x tutorial overlay library (com.takusemba.spotlight, served by no
// registry): dims the activity, cuts a hole around each target in turn and shows its overlay view.
package com.takusemba.spotlight;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.takusemba.spotlight.target.Target;

public class Spotlight {
    private final Activity activity;
    private int overlayColor = Color.argb(0xCC, 0, 0, 0);
    private TimeInterpolator animation = new DecelerateInterpolator(2f);
    private Target[] targets = new Target[0];
    private boolean closedOnTouchedOutside;
    private OnSpotlightStateChangedListener listener;

    private Spotlight(Activity activity) {
        this.activity = activity;
    }

    public static Spotlight with(Activity activity) {
        return new Spotlight(activity);
    }

    /** The colour resource that dims the screen. */
    public Spotlight setOverlayColor(int colorRes) {
        overlayColor = activity.getColor(colorRes);
        return this;
    }

    /** How each target's hole opens. */
    public Spotlight setAnimation(TimeInterpolator animation) {
        this.animation = animation;
        return this;
    }

    public Spotlight setTargets(Target... targets) {
        this.targets = targets;
        return this;
    }

    /** Whether a tap on the overlay closes the current target and moves on to the next. */
    public Spotlight setClosedOnTouchedOutside(boolean closedOnTouchedOutside) {
        this.closedOnTouchedOutside = closedOnTouchedOutside;
        return this;
    }

    public Spotlight setOnSpotlightStateListener(OnSpotlightStateChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        SpotlightView view = new SpotlightView(activity, overlayColor, animation, targets, closedOnTouchedOutside, listener);
        view.start(decorView());
    }

    /** Closes the spotlight shown last in this activity, whoever started it. */
    public void closeSpotlight() {
        ViewGroup decor = decorView();
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (decor.getChildAt(i) instanceof SpotlightView) {
                ((SpotlightView) decor.getChildAt(i)).close();
                return;
            }
        }
    }

    private ViewGroup decorView() {
        return (ViewGroup) activity.getWindow().getDecorView();
    }
}
