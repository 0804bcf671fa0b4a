// Stand-in for the Spotlight 1.x tutorial overlay library (com.takusemba.spotlight, served by no
// registry): a target with the caller's own overlay view.
package com.takusemba.spotlight.target;

import android.app.Activity;
import android.graphics.PointF;
import android.view.View;

import com.takusemba.spotlight.OnTargetStateChangedListener;
import com.takusemba.spotlight.shape.Circle;
import com.takusemba.spotlight.shape.Shape;

public class CustomTarget implements Target {
    private final PointF point;
    private final Shape shape;
    private final View overlay;
    private final OnTargetStateChangedListener<CustomTarget> listener;

    private CustomTarget(PointF point, Shape shape, View overlay, OnTargetStateChangedListener<CustomTarget> listener) {
        this.point = point;
        this.shape = shape;
        this.overlay = overlay;
        this.listener = listener;
    }

    @Override
    public PointF getPoint() {
        return point;
    }

    @Override
    public Shape getShape() {
        return shape;
    }

    @Override
    public View getOverlay() {
        return overlay;
    }

    @Override
    public OnTargetStateChangedListener<CustomTarget> getListener() {
        return listener;
    }

    public static class Builder {
        private PointF point = new PointF();
        private Shape shape = new Circle(100f);
        private View overlay;
        private OnTargetStateChangedListener<CustomTarget> listener;

        /**
         * The activity is ignored in this stub, unlike the library's builder, which keeps it, for
         * instance to inflate an overlay given as a layout resource.
         */
        public Builder(Activity activity) {
        }

        /** Centres the target on the view, in window coordinates, as it is laid out now. */
        public Builder setPoint(View view) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            point = new PointF(location[0] + view.getWidth() / 2f, location[1] + view.getHeight() / 2f);
            return this;
        }

        public Builder setPoint(PointF point) {
            this.point = point;
            return this;
        }

        public Builder setShape(Shape shape) {
            this.shape = shape;
            return this;
        }

        public Builder setOverlay(View overlay) {
            this.overlay = overlay;
            return this;
        }

        public Builder setOnSpotlightStartedListener(OnTargetStateChangedListener<CustomTarget> listener) {
            this.listener = listener;
            return this;
        }

        public CustomTarget build() {
            return new CustomTarget(point, shape, overlay, listener);
        }
    }
}
