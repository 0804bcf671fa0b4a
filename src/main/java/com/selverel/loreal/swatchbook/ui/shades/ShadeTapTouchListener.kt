/*
 * Turns taps on the shade grid into actions: a confirmed single tap opens the detail screen for
 * the touched shade, and a double tap adds it through the view model and plays the row's
 * animation. onInterceptTouchEvent records the child view, its adapter position and its shade in
 * fields before passing the event to the GestureDetector. The detector's callbacks then read those
 * fields, so the lookup must come before the detector call. Interception never consumes events.
 */
package com.selverel.loreal.swatchbook.ui.shades

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.domain.Shade
import com.selverel.loreal.swatchbook.ui.shade.ShadeDetailActivity
import com.selverel.loreal.swatchbook.util.CountryUtils
import com.selverel.loreal.swatchbook.util.SessionManager
import com.selverel.loreal.swatchbook.util.gtm.TagManagerEvent

class ShadeTapTouchListener(private val activity: ShadeSelectorActivity) :
    RecyclerView.OnItemTouchListener {
    val gestureDetector: GestureDetector
    /**
     * State written on each intercepted event and read later by the gesture callbacks. A touch off
     * any child sets mChildView to null but leaves the position and mShade at their last values.
     */
    var mChildView: View? = null
    var mChildViewPosition = 0
    var mShade: Shade? = null
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        mChildView = rv.findChildViewUnder(e.x, e.y)
        if (mChildView != null) {
            mChildViewPosition = rv.getChildAdapterPosition(mChildView!!)
            // Reset first, so that a child with no adapter position (NO_POSITION, -1) leaves no
            // stale shade behind.
            mShade = null
            if (mChildViewPosition != RecyclerView.NO_POSITION) {
                mShade = (rv.adapter as ShadeSelectorAdapter).shades[mChildViewPosition]
            }
            gestureDetector.onTouchEvent(e)
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    init {
        gestureDetector = GestureDetector(activity.applicationContext, object :
            GestureDetector.SimpleOnGestureListener() {
            // Fires only after the double-tap timeout passes without a second tap, so a double tap
            // never opens the detail screen. It reads the fields as set by the latest intercepted
            // event.
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                if (mChildView != null && mShade != null) {
                    TagManagerEvent.tagShadeSelection(activity, mShade!!.shadeNumber.toString())
                    activity.startActivity(ShadeDetailActivity.newIntent(activity, mShade!!))
                    activity.overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
                }
                return true
            }


            override fun onDoubleTap(e: MotionEvent): Boolean {
                // With no logged-in session in a country that requires authentication, the double
                // tap is consumed with no add, no tag and no animation.
                if (!SessionManager.isLoggedIn(activity) && CountryUtils.hasAuthentication(
                        activity.application
                    )
                ) {
                    return true
                }
                if (mShade != null) {
                    activity.viewModel.onAddShade(mShade!!)
                    TagManagerEvent.tagShadeDoubleClick(
                        activity,
                        mShade!!.shadeNumber.toString()
                    )
                    mShade = null
                }

                // start animation here
                val viewHolder: ShadeSelectorViewHolder? = if (mChildView != null) activity.binding.rvShades.getChildViewHolder(
                    mChildView!!
                ) as ShadeSelectorViewHolder else null
                viewHolder?.playAnimation()
                return true
            }
        })
    }
}
