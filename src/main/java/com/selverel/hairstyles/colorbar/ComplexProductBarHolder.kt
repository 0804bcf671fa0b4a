/*
 * Combines three ProductBar rows, for roots, middles and tips, into one selection. setDelegate
 * stores the outer listener and hooks each bar, so a pick updates that bar's remembered colour and
 * then tries to rebuild the combined item. Bars report nothing upward until setDelegate has been
 * called. The outer listener hears nothing until all three bars have reported at least once, and
 * after that it hears on every further pick. setColors only passes each list to its own bar.
 */
package com.selverel.hairstyles.colorbar

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.selverel.hairstyles.common.bindings.ComplexProductBarHolderBinding
import com.selverel.hairstyles.model.HairColorItem

class ComplexProductBarHolder(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val rootBar: ProductBar
    private val middleBar: ProductBar
    private val tipsBar: ProductBar

    /**
     * Last item picked in each bar; each stays null until that bar first reports, which keeps
     * refreshCombinedColor silent.
     */
    private var rootColor: HairColorItem? = null
    private var middleColor: HairColorItem? = null
    private var tipsColor: HairColorItem? = null

    private var delegate: ProductBar.SelectionListener? = null

    init {

        val binding = ComplexProductBarHolderBinding.inflate(LayoutInflater.from(context), this)

        rootBar = binding.rootsProductBar
        middleBar = binding.middlesProductBar
        tipsBar = binding.tipsProductBar
    }

    fun setDelegate(delegate: ProductBar.SelectionListener) {
        this.delegate = delegate
        Log.d("ProductBar", "setDelegate in complex bar holder: $delegate")

        rootBar.setDelegate(object : ProductBar.SelectionListener {

            override fun onProductSelected(product: HairColorItem) {
                this@ComplexProductBarHolder.rootColor = product
                // The log calls single() on the look list, so each item a bar reports must carry
                // exactly one look, or single() throws before the colour is combined.
                Log.d("ProductBar", "on root update: ${this@ComplexProductBarHolder.rootColor!!.name}, ${this@ComplexProductBarHolder.rootColor!!.coloringLookList.single().blendEffect}")
                refreshCombinedColor()
            }
        })

        middleBar.setDelegate(object : ProductBar.SelectionListener {

            override fun onProductSelected(product: HairColorItem) {
                this@ComplexProductBarHolder.middleColor = product
                Log.d("ProductBar", "on middle update: ${this@ComplexProductBarHolder.middleColor!!.name}, ${this@ComplexProductBarHolder.middleColor!!.coloringLookList.single().blendEffect}")
                refreshCombinedColor()
            }
        })

        tipsBar.setDelegate(object : ProductBar.SelectionListener {

            override fun onProductSelected(product: HairColorItem) {
                this@ComplexProductBarHolder.tipsColor = product
                Log.d("ProductBar", "on tips update: ${this@ComplexProductBarHolder.tipsColor!!.name}, ${this@ComplexProductBarHolder.tipsColor!!.coloringLookList.single().blendEffect}")
                refreshCombinedColor()
            }
        })
    }

    private fun refreshCombinedColor() {

        Log.d("ProductBar", "build combined color from: ${rootColor?.name}, ${middleColor?.name} and ${tipsColor?.name}")
        Log.d("ProductBar", "build combined color hasDelegate ? $delegate")

        // The nested lets run the body only when all three colours are set.
        rootColor?.let { r ->
            middleColor?.let { m ->
                tipsColor?.let { t ->

                    val combined = HairColorItem().apply {

                        // Group fields come from the root colour only. The name joins the three
                        // names with commas, e.g. "A,B,C". The look list concatenates roots,
                        // middles and tips in that order, so three one-look items give three
                        // looks.
                        groupID = r.groupID
                        groupName = r.groupName
                        groupNameEn = r.groupNameEn
                        name = "${r.name},${m.name},${t.name}"
                        coloringLookList = (r.coloringLookList + m.coloringLookList + t.coloringLookList).toMutableList()
                    }

                    // A new item is built on each call, so the listener never receives the same
                    // instance twice.
                    delegate?.onProductSelected(combined)
                }
            }
        }
    }

    fun setColors(rootColors: List<HairColorItem>, middleColors: List<HairColorItem>, tipsColors: List<HairColorItem>) {
        rootBar.setColors(rootColors)
        middleBar.setColors(middleColors)
        tipsBar.setColors(tipsColors)
    }
}
