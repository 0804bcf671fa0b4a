// Stand-in for the Spotlight 1.x tutorial overlay library (com.takusemba.spotlight, served by no
// registry): one step of a spotlight.
package com.takusemba.spotlight.target;

import android.graphics.PointF;
import android.view.View;

import com.takusemba.spotlight.OnTargetStateChangedListener;
import com.takusemba.spotlight.shape.Shape;

public interface Target {
    PointF getPoint();

    Shape getShape();

    /** The view shown over the dimmed screen, full size, or null. */
    View getOverlay();

    /** Called with this target; null when nobody listens. */
    OnTargetStateChangedListener<?> getListener();
}
