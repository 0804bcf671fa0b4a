/*
 * Shows each HairColorGroupInfo as a circular thumbnail with its name and tracks at most one
 * selected position, which it reports to a ColorGroupSelectionListener. setGroups supplies the
 * data. A tap, selectGroup or clearSelection changes selectedIndex. Each change calls
 * notifyDataSetChanged, so every visible holder is bound again and applies the visibility rule in
 * bind.
 */
package com.selverel.hairstyles.colorbar

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.facebook.shimmer.ShimmerFrameLayout
import com.selverel.hairstyles.common.bindings.ColorGroupThumbBinding
import com.selverel.hairstyles.model.HairColorGroupInfo

/**
 * View/data adapter for groups of color swatches (hair products).
 */
class ColorGroupAdapter : RecyclerView.Adapter<ColorGroupAdapter.ColorGroupViewHolder>() {

    private var listener: ColorGroupSelectionListener? = null
    private var groups: List<HairColorGroupInfo> = mutableListOf()
    /**
     * -1 means nothing is selected. While any group is selected, every other item is drawn
     * INVISIBLE.
     */
    private var selectedIndex: Int = -1

    fun setGroups(colorGroupList: List<HairColorGroupInfo>) {
        groups = colorGroupList
        notifyDataSetChanged()
    }

    fun setListener(listener: ColorGroupSelectionListener?) {
        this.listener = listener
    }

    fun getSelectedIndex(): Int {
        return selectedIndex
    }

    /**
     * Matches either the group name or the ID, and selects only when exactly one group matches. No
     * match, or two groups sharing a name, clears the selection instead. This path does not call
     * the listener when it selects.
     */
    fun selectGroup(group: String) {
        val groupList = groups.filter {
            group == it.groupName || group == it.groupID
        }
        val selected = if (groupList.size == 1) {
            groupList[0]
        } else {
            null
        }

        if (selected != null) {
            selectedIndex = groups.indexOf(selected)
            notifyDataSetChanged()
        } else {
            clearSelection()
        }
    }

    fun clearSelection() {
        // The guard means that clearing when nothing is selected neither redraws nor calls the
        // listener. The listener hears -1 only on a real change.
        if (selectedIndex != -1) {
            selectedIndex = -1
            notifyDataSetChanged()
            // selectedIndex has changed, so use it in the callback
            listener?.onGroupSelected(selectedIndex)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ColorGroupViewHolder {
        val binding = ColorGroupThumbBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ColorGroupViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: ColorGroupViewHolder,
        position: Int
    ) {
        holder.bind(position, groups[position], selectedIndex)

        // The click handler captures the position from this bind. This stays correct because every
        // selection change rebinds all holders. Example: with 2 selected, tapping 2 gives -1
        // (deselect), while tapping 4 gives 4.
        holder.thumb.setOnClickListener {
            selectedIndex = if (selectedIndex == position) {
                // Depress selected button
                -1
            } else {
                position
            }
            notifyDataSetChanged()
            listener?.onGroupSelected(selectedIndex)
        }
    }

    override fun getItemCount(): Int {
        return groups.size
    }

    class ColorGroupViewHolder(private val binding: ColorGroupThumbBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val thumb: ImageView = binding.thumb
        private val name: TextView = binding.name
        private val shimmer: ShimmerFrameLayout = binding.shimmerContainer

        fun bind(position: Int, colorGroup: HairColorGroupInfo, selectedIndex: Int) {

            name.text = colorGroup.groupName
            name.setTextColor(Color.WHITE)

            // The shimmer is hidden only when a load succeeds, so a failed load leaves it running.
            shimmer.startShimmer()
            Glide.with(thumb).load(colorGroup.groupImagePath).listener(object :
                RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide go on with its normal failure handling.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    shimmer.stopShimmer()
                    shimmer.visibility = View.GONE
                    // Returning false lets Glide still put the drawable into thumb.
                    return false
                }
            }).apply(RequestOptions.circleCropTransform()).into(thumb)

            // Example: with selectedIndex 3, item 3 stays VISIBLE and all others turn INVISIBLE.
            // INVISIBLE keeps their space in the layout.
            if (selectedIndex == -1 || selectedIndex == position) {
                itemView.visibility = View.VISIBLE
            } else {
                itemView.visibility = View.INVISIBLE
            }
        }
    }

    interface ColorGroupSelectionListener {
        /**
         * Receives the new selected position, or -1 when the selection was cleared.
         */
        fun onGroupSelected(index: Int)
    }
}
