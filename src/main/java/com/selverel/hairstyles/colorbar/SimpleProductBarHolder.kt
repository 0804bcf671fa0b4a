/*
 * Wraps a single ProductBar inflated from its own layout and forwards the listener and the colour
 * list to it unchanged, offering the same setDelegate and setColors calls as the three-bar holder
 * but for one row of shades.
 */
package com.selverel.hairstyles.colorbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.selverel.hairstyles.common.bindings.ProductBarHolderBinding
import com.selverel.hairstyles.model.HairColorItem

class SimpleProductBarHolder(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val productBar: ProductBar

    init {

        val binding = ProductBarHolderBinding.inflate(LayoutInflater.from(context), this)

        productBar = binding.productTryOnLipProductBar
    }

    fun setDelegate(delegate: ProductBar.SelectionListener) {
        productBar.setDelegate(delegate)
    }

    fun setColors(colors: List<HairColorItem>) {
        productBar.setColors(colors)
    }
}
