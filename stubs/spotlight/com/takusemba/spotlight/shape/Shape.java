// Stand-in for the Spotlight 1.x tutorial overlay library (com.takusemba.spotlight, served by no
// registry): the hole cut out of the overlay around a target.
package com.takusemba.spotlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public interface Shape {
    /**
     * Draws the hole at the target's point; value grows from 0 to 1 while the hole opens. The paint
     * clears what it covers.
     */
    void draw(Canvas canvas, PointF point, float value, Paint paint);

    int getHeight();

    int getWidth();
}
