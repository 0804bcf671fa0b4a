/*
 * Binds each animation event to its row and forwards a tap on the row to onClick with that event.
 * updateAnimations swaps the list and redraws all rows.
 */
package com.selverel.loreal.swatchbook.ui.news

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.data.remote.response.EventNetwork
import com.selverel.loreal.swatchbook.databinding.ItemAnimationBinding

// The horizontal list of animation events in NewsFragment; a tap hands the event to onClick.
class AnimationAdapter(
    var animations: List<EventNetwork>,
    val onClick: (EventNetwork) -> Unit,
) : RecyclerView.Adapter<AnimationViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnimationViewHolder {
        val binding = ItemAnimationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AnimationViewHolder(binding)
    }

    override fun getItemCount() = animations.size

    override fun onBindViewHolder(holder: AnimationViewHolder, position: Int) {
        val animation = animations[position]
        holder.onBindView(animation)
        // The event is captured when the row is bound, so a tap reports the event that row shows.
        holder.setOnClickListener { onClick(animation) }
    }

    fun updateAnimations(list: List<EventNetwork>) {
        this.animations = list
        // Every row is redrawn because the old and new lists are not compared.
        this.notifyDataSetChanged()
    }
}
