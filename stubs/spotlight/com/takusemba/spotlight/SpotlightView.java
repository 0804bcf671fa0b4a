// Stand-in for the Spotlight 1.x tutorial overlay library (com.takusemba.spotlight, served by no
// registry): the full-screen overlay that Spotlight.start() adds to the decor view.
package com.takusemba.spotlight;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.takusemba.spotlight.target.Target;

class SpotlightView extends FrameLayout {
    /**
     * The hole always opens over this fixed time in this stub, whereas the library lets a caller
     * choose the duration with setDuration on the spotlight.
     */
    private static final long OPEN_DURATION_MS = 300;

    private final int overlayColor;
    private final TimeInterpolator animation;
    private final Target[] targets;
    private final boolean closedOnTouchedOutside;
    private final OnSpotlightStateChangedListener listener;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int index = -1;
    private boolean targetShown;
    private float value;
    private ValueAnimator animator;
    private ViewGroup decor;

    SpotlightView(Context context, int overlayColor, TimeInterpolator animation, Target[] targets,
                  boolean closedOnTouchedOutside, OnSpotlightStateChangedListener listener) {
        super(context);
        this.overlayColor = overlayColor;
        this.animation = animation;
        this.targets = targets;
        this.closedOnTouchedOutside = closedOnTouchedOutside;
        this.listener = listener;
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // CLEAR only makes a hole when the view draws into its own layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
    }

    void start(ViewGroup decor) {
        this.decor = decor;
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onStarted();
        }
        showNext();
    }

    /** Ends the current target and the whole spotlight. */
    void close() {
        if (decor == null) {
            return;
        }
        endCurrent();
        finish();
    }

    private void showNext() {
        endCurrent();
        if (decor == null) {
            return;
        }
        index++;
        if (index >= targets.length) {
            finish();
            return;
        }
        Target target = targets[index];
        removeAllViews();
        View overlay = target.getOverlay();
        if (overlay != null) {
            if (overlay.getParent() instanceof ViewGroup) {
                ((ViewGroup) overlay.getParent()).removeView(overlay);
            }
            addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        targetShown = true;
        notifyTarget(target, true);
        value = 0f;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(OPEN_DURATION_MS);
        animator.setInterpolator(animation);
        animator.addUpdateListener(a -> {
            value = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private void endCurrent() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (targetShown) {
            targetShown = false;
            notifyTarget(targets[index], false);
        }
    }

    private void finish() {
        ViewGroup parent = decor;
        decor = null;
        removeAllViews();
        parent.removeView(this);
        if (listener != null) {
            listener.onEnded();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(overlayColor);
        if (targetShown) {
            Target target = targets[index];
            target.getShape().draw(canvas, target.getPoint(), value, clearPaint);
        }
    }

    /** The overlay takes every touch; a tap moves on when closedOnTouchedOutside is set. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        super.dispatchTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && closedOnTouchedOutside && decor != null) {
            showNext();
        }
        return true;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void notifyTarget(Target target, boolean started) {
        OnTargetStateChangedListener targetListener = target.getListener();
        if (targetListener == null) {
            return;
        }
        if (started) {
            targetListener.onStarted(target);
        } else {
            targetListener.onEnded(target);
        }
    }
}
