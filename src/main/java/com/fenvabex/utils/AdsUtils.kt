/*
 * Owns the RelativeLayout that all ads go in. It is laid over the activity's content the first
 * time it is asked for and reused while the activity stays the same; getSDKViewFrame reaches it
 * without an activity at hand.
 */
package com.fenvabex.utils

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

object AdsUtils {
    /**
     * The game's activity, named by the host so that getSDKViewFrame can make the frame before
     * any ad has.
     */
    var activity: Activity? = null
    private var frame: RelativeLayout? = null

    /**
     * The frame the ads lie in, over the activity's content: made on first use, then the same.
     */
    fun getActivityRootViewGroup(activity: Activity): RelativeLayout {
        // The context check is by identity: a different activity gets a new frame, and the old
        // frame is forgotten.
        frame?.let { if (it.context === activity) return it }
        val layout = RelativeLayout(activity)
        activity.addContentView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        frame = layout
        return layout
    }

    fun getSDKViewFrame(): RelativeLayout {
        // With activity unset, the last frame made is used; if no frame was ever made, !! throws.
        return activity?.let { getActivityRootViewGroup(it) } ?: frame!!
    }

    /**
     * Puts the view at the top or at the bottom of the frame, centred across.
     */
    fun changeBannerTopOrBottomAlign(param: String?, view: View) {
        // Only "top" and "bottom" move the view; any other value, null included, returns with the
        // view untouched.
        val align = when (param) {
            "top" -> RelativeLayout.ALIGN_PARENT_TOP
            "bottom" -> RelativeLayout.ALIGN_PARENT_BOTTOM
            else -> return
        }
        // The view must already hold RelativeLayout params, as a child of the frame does, or the
        // cast throws.
        val layoutParams = view.layoutParams as RelativeLayout.LayoutParams
        // All edge rules are cleared first, so top and bottom never hold together when a shown
        // banner moves.
        layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT)
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP)
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        layoutParams.addRule(align)
        view.layoutParams = layoutParams
    }
}
