/*
 * Builds Spotlight tutorial targets that highlight a view and attach a TutorialDescriptionView
 * overlay. The most complete buildTarget overload reads the view's window location, makes the
 * highlight shape from ViewShape, and calls calculatePosition. calculatePosition uses the display
 * size to put the description above, below or centered. The horizontal placement and arrow are set
 * in global-layout listeners, because they need the overlay's measured size. Each built target is
 * also appended to the shared targets list.
 */
package com.selverel.loreal.swatchbook.util

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.graphics.PointF
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.core.hardware.display.DisplayManagerCompat
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.ui.TutorialDescriptionView
import com.selverel.loreal.swatchbook.ui.TutorialRectangleShape
import com.takusemba.spotlight.OnTargetStateChangedListener
import com.takusemba.spotlight.shape.Circle
import com.takusemba.spotlight.shape.Shape
import com.takusemba.spotlight.target.CustomTarget
import com.takusemba.spotlight.target.Target
import kotlin.math.max

object TutorialSpotlightUtils {

    /**
     * Every buildTarget call appends here, and nothing in this object removes entries, so the list
     * keeps growing across tutorials until a caller clears or replaces it.
     */
    var targets: ArrayList<Target> = ArrayList()
    @JvmField
    val defaultListener = object : OnTargetStateChangedListener<CustomTarget> {
        override fun onStarted(target: CustomTarget) {

        }

        override fun onEnded(target: CustomTarget) {

        }
    }

    /**
     * Returns the same shared instance on every call, not a new listener.
     */
    fun getDefaultListener(): OnTargetStateChangedListener<CustomTarget> = defaultListener

    /**
     * CENTER centers the description and drops its arrow. The four corner values only set an arrow
     * position when they match the horizontal side calculatePosition picks; DEFAULT changes
     * nothing.
     */
    enum class Position {
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        CENTER,
        DEFAULT
    }

    /**
     * These values pick the vertical placement and are also passed to setArrowImage in reverse: a
     * description above the target gets the BELOW_SPOTLIGHT arrow image, which points down at it.
     */
    private const val ABOVE_SPOTLIGHT = 0
    private const val BELOW_SPOTLIGHT = 1
    private const val ABOVE_SPOTLIGHT_BIG_VIEW = 2

    private const val LEFT_SPOTLIGHT = 0
    private const val RIGHT_SPOTLIGHT = 1

    /**
     * Each shorter overload forwards to the full one with no custom point, Position.DEFAULT or
     * coef 1f where not given, and isAbove false unless passed.
     */
    fun buildTarget(
        activity: Activity,
        context: Context,
        view: View,
        descText: String,
        shape: ViewShape,
        listener: OnTargetStateChangedListener<CustomTarget>
    ): Target {
        return buildTarget(
            activity,
            context,
            view,
            null,
            descText,
            shape,
            Position.DEFAULT, 1f,
            listener,
            false
        )
    }

    fun buildTarget(
        activity: Activity,
        context: Context,
        view: View,
        descText: String,
        shape: ViewShape,
        position: Position,
        listener: OnTargetStateChangedListener<CustomTarget>
    ): Target {
        return buildTarget(
            activity,
            context,
            view,
            null,
            descText,
            shape,
            position, 1f,
            listener,
            false
        )
    }

    fun buildTarget(
        activity: Activity,
        context: Context,
        view: View,
        descText: String,
        shape: ViewShape,
        position: Position,
        listener: OnTargetStateChangedListener<CustomTarget>,
        isAbove: Boolean
    ): Target {
        return buildTarget(
            activity,
            context,
            view,
            null,
            descText,
            shape,
            position, 1f,
            listener,
            isAbove
        )
    }

    fun buildTarget(
        activity: Activity,
        context: Context,
        view: View,
        descText: String,
        shape: ViewShape,
        position: Position,
        coef: Float,
        listener: OnTargetStateChangedListener<CustomTarget>
    ): Target {
        return buildTarget(
            activity,
            context,
            view,
            null,
            descText,
            shape,
            position, coef,
            listener,
            false
        )
    }

    fun buildTarget(
        activity: Activity,
        context: Context,
        view: View,
        descText: String,
        shape: ViewShape,
        coef: Float,
        listener: OnTargetStateChangedListener<CustomTarget>
    ): Target {
        return buildTarget(
            activity,
            context,
            view,
            null,
            descText,
            shape,
            Position.DEFAULT, coef,
            listener,
            false
        )
    }

    /**
     * The anchor point is the view's top-left corner in window coordinates unless customPoint is
     * given. That point drives the description placement for every shape, and the highlight itself
     * for RECTANGLE and CIRCLE_POINT.
     */
    fun buildTarget(
        activity: Activity,
        context: Context,
        targetView: View,
        customPoint: PointF?,
        descText: String,
        targetViewShape: ViewShape,
        position: Position,
        coef: Float,
        listener: OnTargetStateChangedListener<CustomTarget>,
        isAbove: Boolean
    ): Target {
        val targetViewCoordinate = intArrayOf(0, 0)
        targetView.getLocationInWindow(targetViewCoordinate)
        val targetViewX = targetViewCoordinate[0]
        val targetViewY = targetViewCoordinate[1]

        // The overlay is created here and handed to calculatePosition, which looks up its
        // R.id.wrapper child to move it.
        val textView = TutorialDescriptionView(context, null).apply {
            setText(descText)
        }
        var singlePoint = PointF(targetViewX.toFloat(), targetViewY.toFloat())

        if (customPoint != null)
            singlePoint = customPoint

        return when (targetViewShape) {
            // The CIRCLE highlight is anchored to targetView itself, while calculatePosition still
            // places the text from singlePoint. The radius is half the larger side times coef,
            // with the halving done in integer math first: a 101x60 view with coef 1.5 gives 101/2
            // = 50, then 75f.
            ViewShape.CIRCLE -> CustomTarget.Builder(activity)
                .setPoint(targetView)
                .setShape(Circle(max(targetView.height, targetView.width) / 2 * coef))
                .setOverlay(textView)
                .setOnSpotlightStartedListener(listener)
                .build().also {
                    calculatePosition(
                        context,
                        singlePoint,
                        it.shape,
                        position,
                        textView,
                        targetView,
                        isAbove
                    )
                    targets.add(it)
                }
            // The rectangle takes the view's full height and width and ignores coef.
            ViewShape.RECTANGLE -> CustomTarget.Builder(activity)
                .setPoint(singlePoint)
                .setShape(TutorialRectangleShape(targetView.height, targetView.width))
                .setOverlay(textView)
                .setOnSpotlightStartedListener(listener)
                .build().also {
                    calculatePosition(
                        context,
                        singlePoint,
                        it.shape,
                        position,
                        textView,
                        targetView,
                        isAbove
                    )
                    targets.add(it)
                }
            // Same circle radius as CIRCLE, but the circle is centered on singlePoint instead of
            // on the view.
            ViewShape.CIRCLE_POINT -> CustomTarget.Builder(activity)
                .setPoint(singlePoint)
                .setShape(Circle(max(targetView.height, targetView.width) / 2 * coef))
                .setOverlay(textView)
                .setOnSpotlightStartedListener(listener)
                .build().also {
                    calculatePosition(
                        context,
                        singlePoint,
                        it.shape,
                        position,
                        textView,
                        targetView,
                        isAbove
                    )
                    targets.add(it)
                }
        }

    }

    /**
     * Measures the point against the real size of the first display, so the free-space ratios
     * assume that display fills the screen.
     */
    private fun calculatePosition(
        context: Context,
        point: PointF,
        shape: Shape,
        position: Position,
        overlay: View,
        focusView: View,
        isAbove: Boolean
    ) {
        if (position == Position.CENTER) {
            val layout = overlay.findViewById<LinearLayout>(R.id.wrapper)
            val size = Point()
            DisplayManagerCompat.getInstance(context)
                .displays.first()
                .getRealSize(size)
            (overlay as TutorialDescriptionView).setNoArrow()
            // The wrapper's width and height are only known after layout, so centering runs in a
            // listener. The listener is never removed, so it re-centers on each later layout pass.
            layout.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    layout.x = (size.x / 2).toFloat() - layout.width / 2f
                    layout.y = (size.y / 2).toFloat() - layout.height / 2f
                }
            })
        } else {
            val spaces = FloatArray(2)
            val spacesHorizontal = FloatArray(2)
            val size = Point()

            DisplayManagerCompat.getInstance(context)
                .displays.first()
                .getRealSize(size)
            // These are the fractions of screen height above and below the point. For example,
            // point.y 1500 on a 2000px display gives 0.75 above and 0.25 below, so the description
            // goes above.
            spaces[0] = point.y / size.y
            spaces[1] = (size.y - point.y) / size.y

            spacesHorizontal[0] = point.x / size.x
            spacesHorizontal[1] = (size.x - point.x) / size.x

            // Place the description on the side of the target with more free screen space
            var windowPosition = if (spaces[0] > spaces[1]) {
                ABOVE_SPOTLIGHT
            } else {
                // size.y/100 is integer division: 2000 gives 20*70 = 1400. A view taller than that
                // gets the big-view placement, which overlaps the target instead of sitting past
                // it.
                if (focusView.height > (size.y / 100) * 70)
                    ABOVE_SPOTLIGHT_BIG_VIEW
                else
                    BELOW_SPOTLIGHT
            }
            // isAbove forces the above placement even when there is more room below or the view is
            // big.
            if (isAbove)
                windowPosition = ABOVE_SPOTLIGHT

            // LEFT when the point is in the left half of the screen. A tie picks RIGHT.
            val windowPositionHorizontal = if (spacesHorizontal[0] < spacesHorizontal[1]) {
                LEFT_SPOTLIGHT
            } else {
                RIGHT_SPOTLIGHT
            }

            val layout = overlay.findViewById<LinearLayout>(R.id.wrapper)

            when (windowPosition) {
                ABOVE_SPOTLIGHT -> {
                    layout.viewTreeObserver.addOnGlobalLayoutListener(object :
                        ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // The description is placed so its bottom edge sits 50px above the
                            // point. This needs the measured height, so it waits for layout.
                            layout.y = point.y - layout.height - 50f
                            (overlay as TutorialDescriptionView).setArrowImage(BELOW_SPOTLIGHT)
                        }
                    })
                }
                BELOW_SPOTLIGHT -> {
                    // The y position is set right away from the shape height and truncated to
                    // whole pixels. No measured size is needed, because the top edge just follows
                    // the highlight.
                    layout.y = (point.y + shape.height).toInt().toFloat()
                    (overlay as TutorialDescriptionView).setArrowImage(ABOVE_SPOTLIGHT)
                }
                ABOVE_SPOTLIGHT_BIG_VIEW -> {
                    // The resource ratio sets how much of the tall shape the description overlaps.
                    // It must not be zero, since Float division by an Int zero gives infinity.
                    val ratio = context.resources.getInteger(R.integer.tutorial_big_view_ratio)
                    layout.y = point.y - shape.height / ratio
                    (overlay as TutorialDescriptionView).setArrowImage(BELOW_SPOTLIGHT)
                }
            }
            when (windowPositionHorizontal) {
                LEFT_SPOTLIGHT -> {
                    layout.viewTreeObserver.addOnGlobalLayoutListener(object :
                        ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // The description is centered on the focus view's horizontal middle,
                            // but only if that keeps x positive. For example, point.x 100, view
                            // width 80 and layout width 400 give 140-200 = -60, so x is left
                            // unchanged.
                            val newCenterX = point.x + focusView.measuredWidth / 2
                            val fixValue = newCenterX - layout.measuredWidth / 2
                            if (fixValue > 0)
                                layout.x = fixValue

                            when (position) {
                                Position.TOP_LEFT -> {
                                    (overlay as TutorialDescriptionView).setArrowPosition(TutorialDescriptionView.TOP_LEFT)
                                }
                                Position.BOTTOM_LEFT -> {
                                    (overlay as TutorialDescriptionView).setArrowPosition(TutorialDescriptionView.BOTTOM_LEFT)
                                }
                                else -> {
                                }
                            }
                        }
                    })
                }
                RIGHT_SPOTLIGHT -> {
                    layout.viewTreeObserver.addOnGlobalLayoutListener(object :
                        ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // The description is centered on the view's middle, then clamped so
                            // its right edge stays on screen. For example, size.x 1080, layout
                            // width 600, point.x 900 and view width 100 give 650, which is clamped
                            // to 480. The left edge is not clamped.
                            var newLayoutX =
                                point.x - layout.measuredWidth / 2 + focusView.measuredWidth / 2
                            if (newLayoutX > size.x - layout.measuredWidth)
                                newLayoutX = (size.x - layout.measuredWidth).toFloat()

                            layout.x = newLayoutX
                            when (position) {
                                Position.TOP_RIGHT -> {
                                    (overlay as TutorialDescriptionView).setArrowPosition(TutorialDescriptionView.TOP_RIGHT)
                                }
                                Position.BOTTOM_RIGHT -> {
                                    (overlay as TutorialDescriptionView).setArrowPosition(TutorialDescriptionView.BOTTOM_RIGHT)
                                }
                                else -> {
                                }
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * CIRCLE follows the view itself, RECTANGLE covers the view's size at the anchor point, and
     * CIRCLE_POINT draws a circle at the anchor point.
     */
    enum class ViewShape {
        CIRCLE,
        RECTANGLE,
        CIRCLE_POINT
    }
}
