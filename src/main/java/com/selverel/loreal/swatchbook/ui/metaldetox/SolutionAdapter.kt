/*
 * Binds a list of Suggestion items into ItemSuggestionHomeBinding rows. updateItems swaps the
 * whole list and redraws every row. Each ViewHolder loads the image with Glide, using a faded
 * metal detox icon when no image is available. It fills four text views from translation keys,
 * hiding any view whose key is null.
 */
package com.selverel.loreal.swatchbook.ui.metaldetox

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.ItemSuggestionHomeBinding
import com.selverel.loreal.swatchbook.domain.metaldetox.Suggestion
import com.selverel.loreal.swatchbook.util.TranslationUtils

class SolutionAdapter() : RecyclerView.Adapter<SolutionAdapter.ViewHolder>() {

    /**
     * Starts empty, so getItemCount is zero until updateItems is called.
     */
    private var items: List<Suggestion> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemSuggestionHomeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun updateItems(items: List<Suggestion>) {
        this.items = items
        // Without diffing, every visible row is rebound whatever changed.
        notifyDataSetChanged()
    }

    class ViewHolder(val binding: ItemSuggestionHomeBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Suggestion) {
            val context = itemView.context

            val builder = Glide.with(context).load(item.imageUrl)
            // The same faded icon covers loading, a failed load and a null URL; each call builds
            // its own drawable.
            builder.placeholder(getDefaultImage(context))
                .error(getDefaultImage(context))
                .fallback(getDefaultImage(context))
                .into(binding.itemImage)

            displayText(binding.itemTitle, item.titleTag)
            displayText(binding.itemSubtitle, item.subtitleTag)
            displayText(binding.itemDescription, item.descriptionTag)
            displayText(binding.itemMention, item.mentionTag)
        }

        private fun getDefaultImage(context: Context) : Drawable? {
            val drawable = ContextCompat.getDrawable(context, R.drawable.ic_metal_detox)
            // Alpha 77 of 255 draws the icon at about 30% opacity.
            drawable?.alpha = 77
            return drawable
        }

        private fun displayText(view: TextView, tag: String?) {
            if (tag != null) {
                // Set back to VISIBLE because a recycled holder may have been hidden for an
                // earlier item.
                view.visibility = View.VISIBLE
                val context = itemView.context
                // The tag is a translation key, not display text.
                view.text = TranslationUtils.getStringForKey(context, tag)
            } else {
                hideView(view)
            }
        }

        private fun hideView(view: View) {
            view.visibility = View.GONE
        }
    }
}
