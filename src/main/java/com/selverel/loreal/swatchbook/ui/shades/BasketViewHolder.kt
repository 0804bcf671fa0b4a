/*
 * Renders one basket slot as a square cell whose image and shade views are sized from the parent
 * width. The cell is then filled with a manage icon, the leading icon, an empty slot or a loaded
 * shade. Every bind method first calls bindView to reset visibility and cancel any pending image
 * load, because holders are reused across slots. Shade slots load a circular picture
 * asynchronously and show the shade number once the load ends.
 */
package com.selverel.loreal.swatchbook.ui.shades

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.ItemBasketBinding
import com.selverel.loreal.swatchbook.domain.Shade
import com.selverel.loreal.swatchbook.ui.MatrixView
import com.selverel.loreal.swatchbook.util.CircleTransformation
import com.selverel.loreal.swatchbook.util.getPictureFile
import com.selverel.loreal.swatchbook.util.getTextColor
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class BasketViewHolder(val binding: ItemBasketBinding) :
    RecyclerView.ViewHolder(binding.root) {
    val matrixView: MatrixView = binding.root

    fun setupView(parentWidth: Int, parentHeight: Int) {
        // The image and shade views are 1.27 times the cell, so they must draw past its bounds.
        // With a 700 px parent, the cell is 100 px and the images are 127 px.
        matrixView.clipChildren = false
        matrixView.setParentHeight(parentHeight)
        matrixView.setParentWidth(parentWidth)
        // Square item taking a seventh of the parent width
        matrixView.layoutParams.width = (parentWidth / 7)
        matrixView.layoutParams.height = matrixView.layoutParams.width
        binding.image.layoutParams.width = (matrixView.layoutParams.width * 1.27).toInt()
        binding.image.layoutParams.height = binding.image.layoutParams.width
        binding.shade.layoutParams.width = binding.image.layoutParams.width
        binding.shade.layoutParams.height = binding.shade.layoutParams.width
    }

    private fun bindView() {
        // Cancelling stops an earlier shade's load from landing in this reused view after it has
        // been rebound.
        Picasso.get().cancelRequest(binding.shade)
        binding.shade.visibility = View.INVISIBLE
        binding.tvNumber.visibility = View.INVISIBLE
        binding.image.visibility = View.VISIBLE
        binding.ivDelete.visibility = View.GONE
    }

    fun bindDefault(position: Int) {
        bindView()
        // Positions 0–3 get the four manage icons, and every later slot shows nothing.
        when (position) {
            0 -> binding.image.setImageResource(R.drawable.ic_palette_close)
            1 -> binding.image.setImageResource(R.drawable.ic_palette_panier)
            2 -> binding.image.setImageResource(R.drawable.ic_palette_share)
            3 -> binding.image.setImageResource(R.drawable.ic_palette_delete)
            else -> binding.image.visibility = View.INVISIBLE
        }
    }

    fun bindFirst() {
        bindView()
        binding.image.setImageResource(R.drawable.ic_palette_more)
    }

    fun bindWithoutShade() {
        bindView()
        binding.image.setImageResource(R.drawable.ic_palette_vide)
        binding.ivDelete.visibility = View.GONE
        matrixView.stopShake()
    }

    fun bindWithShade(shade: Shade, deleteMode: Boolean) {
        bindView()
        binding.image.setImageResource(R.drawable.ic_palette_vide)
        val context = itemView.context
        // The picture is cropped to a circle at the shade view's square size. The number stays
        // hidden until the load either succeeds or fails.
        Picasso.get().load(shade.getPictureFile(context)).resize(
            binding.shade.layoutParams.width,
            binding.shade.layoutParams.width)
            .transform(CircleTransformation()).into(binding.shade, object : Callback {
            override fun onSuccess() {
                binding.tvNumber.setTextColor(shade.getTextColor(context))
                binding.tvNumber.visibility = View.VISIBLE
            }

            override fun onError(e: Exception) {
                // When the picture fails to load, the shade-based text colour is skipped and black
                // is used instead.
                binding.tvNumber.setTextColor(ContextCompat.getColor(context, R.color.black))
                binding.tvNumber.visibility = View.VISIBLE
            }
        })
        binding.tvNumber.text = shade.shadeNumber
        binding.shade.visibility = View.VISIBLE
        binding.image.visibility = View.INVISIBLE
        // Delete mode marks the slot as removable with the delete icon and a shaking cell.
        // Otherwise the shake is stopped so a rebound holder does not keep shaking.
        if (deleteMode) {
            binding.ivDelete.visibility = View.VISIBLE
            matrixView.startShake()
        } else {
            binding.ivDelete.visibility = View.GONE
            matrixView.stopShake()
        }
    }

}
