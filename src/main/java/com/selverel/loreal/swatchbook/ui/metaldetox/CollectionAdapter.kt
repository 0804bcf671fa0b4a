/*
 * Shows Suggestion images in a RecyclerView and dims every item except the selected one. Taps are
 * reported to onPageClicked by adapter position. The owner pushes data with updateItems and the
 * selection with updateSelectedPosition, and each of these rebinds the whole list. Images load
 * through Glide; while loading, on error or for a null URL, a bitmap of a default product layout
 * is shown instead.
 */
package com.selverel.loreal.swatchbook.ui.metaldetox

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.FragmentCollectionItemBinding
import com.selverel.loreal.swatchbook.databinding.MetalDetoxDefaultProductBinding
import com.selverel.loreal.swatchbook.domain.metaldetox.Suggestion

class CollectionAdapter(private val onPageClicked: (clickedPosition: Int) -> Unit) :
    RecyclerView.Adapter<CollectionAdapter.ViewHolder>() {

    /**
     * Starts at 0, so the first item appears fully opaque until a selection is pushed. A position
     * outside the list leaves every item dimmed.
     */
    private var selectedPosition: Int = 0
    private var items: List<Suggestion> = emptyList()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CollectionAdapter.ViewHolder {
        val binding = FragmentCollectionItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CollectionAdapter.ViewHolder, position: Int) {
        holder.bind(items[position], selectedPosition == position)
        // The listener captures the bound position. Every data or selection change calls
        // notifyDataSetChanged, which rebinds all holders, so the captured positions stay current.
        holder.itemView.setOnClickListener {
            onPageClicked(position)
        }
    }

    override fun getItemCount() = items.size

    class ViewHolder(val binding: FragmentCollectionItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Suggestion, isSelected: Boolean) {
             Glide.with(binding.root.context).load(item.imageUrl)
                .placeholder(getDefaultImage())
                .error(getDefaultImage())
                .fallback(getDefaultImage())
                .into(binding.imageCollection)
            // For example, with selectedPosition 2, item 2 draws at alpha 1.0 and all the others
            // at 0.3.
            binding.root.alpha = if(isSelected) 1.0f else 0.3f
        }

        /**
         * Inflates the default product layout off-screen, forces it to the exact item width and
         * height from dimens, and draws it into an ARGB_8888 bitmap of that size. Each call
         * renders a new bitmap, so bind creates three per item.
         */
        private fun getDefaultImage(): Drawable? {
            val context = binding.root.context
            val item = MetalDetoxDefaultProductBinding.inflate(LayoutInflater.from(context))
            val width = context.resources.getDimensionPixelSize(R.dimen.metal_detox_result_collection_item_width)
            val height = context.resources.getDimensionPixelSize(R.dimen.metal_detox_result_collection_item_height)
            // A detached view has no size until it is measured and laid out; without these two
            // steps, draw would render nothing.
            item.root.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            )
            item.root.layout(0, 0, width, height)

            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            item.root.draw(canvas)

            return BitmapDrawable(context.resources, bitmap)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(items: List<Suggestion>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Uses equals, so it returns the first matching index, or -1 if the item is not in the current
     * list.
     */
    fun getItemPosition(item: Suggestion): Int {
        return items.indexOf(item)
    }

    /**
     * Throws for a position outside the current list.
     */
    fun getItem(position: Int): Suggestion {
        return items[position]
    }
}
