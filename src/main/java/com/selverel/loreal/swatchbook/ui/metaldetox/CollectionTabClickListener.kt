package com.selverel.loreal.swatchbook.ui.metaldetox

import android.view.View

// A tap on a page indicator tab of MetalDetoxResultActivity scrolls the pager to that page.
class CollectionTabClickListener(
    private val index: Int,
    private val activity: MetalDetoxResultActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.onPageClicked(index)
    }
}
