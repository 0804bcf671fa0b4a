/*
 * Shows each HairColorItem as a circular swatch button and passes taps to a ProductClickListener.
 * setProducts replaces the list and redraws everything. Each bind stores the item in the
 * container's tag, so the listener, which receives only the View, can read the tapped item from
 * view.tag. setDelegate must be called before the first tap.
 */
package com.selverel.hairstyles.colorbar

import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.selverel.hairstyles.common.bindings.BottomScrollerButtonBinding
import com.selverel.hairstyles.model.HairColorItem
import java.lang.ref.WeakReference

/**
 * View/data adapter for individual color swatches (hair products).
 */
class ProductAdapter : RecyclerView.Adapter<ProductAdapter.ProductViewHolder>() {

    private var products: List<HairColorItem> = emptyList()

    /**
     * Held weakly, so the adapter does not keep the listener alive. After the listener is
     * collected, get() returns null.
     */
    private var delegate: WeakReference<ProductClickListener>? = null

    inner class ProductViewHolder(val binding: BottomScrollerButtonBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindItem(hairColorItem: HairColorItem) {
            binding.container.tag = hairColorItem

            // The shimmer stops and hides only in onResourceReady. If the image fails, the
            // placeholder keeps shimmering.
            binding.shimmerContainer.startShimmer()
            Glide.with(binding.bottomScrollerButton).load(hairColorItem.imagePath).listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.shimmerContainer.stopShimmer()
                    binding.shimmerContainer.visibility = View.GONE
                    return false
                }
            }).apply(RequestOptions.circleCropTransform()).into(binding.bottomScrollerButton)

            // Both !! require setDelegate to have been called and its listener to still be
            // reachable. Otherwise the tap throws NullPointerException.
            binding.container.setOnClickListener { view ->
                delegate!!.get()!!.onItemClick(view)
            }
        }
    }

    interface ProductClickListener {
        fun onItemClick(view: View)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ProductViewHolder {
        val binding = BottomScrollerButtonBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ProductViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: ProductViewHolder,
        position: Int
    ) {
        val item = products[position]

        // single() throws unless coloringLookList holds exactly one element, so every product must
        // carry one look.
        Log.d("ProductBar", "Bind color blend effect: ${item.coloringLookList.single().blendEffect}")
        holder.bindItem(item)
    }

    override fun getItemCount(): Int {
        return products.size
    }

    fun setDelegate(productClickListener: ProductClickListener) {
        this.delegate = WeakReference(productClickListener)
    }

    /**
     * Keeps the given list itself rather than a copy. Changing it later without calling this again
     * leaves the view out of date.
     */
    fun setProducts(products: List<HairColorItem>) {
        this.products = products
        this.notifyDataSetChanged()
    }
}
