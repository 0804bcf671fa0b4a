/*
 * Binds one Shade into a recycler row that shows its number and a circular picture, with the check
 * marks hidden. Picasso loads the shade's picture file, resizes it to 200 by 200 and crops it to a
 * circle. The number's text colour is chosen in the load callback: the shade's own colour on
 * success, black on failure.
 */
package com.selverel.loreal.swatchbook.ui.shade

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.ItemChooseShadeBinding
import com.selverel.loreal.swatchbook.domain.Shade
import com.selverel.loreal.swatchbook.util.CircleTransformation
import com.selverel.loreal.swatchbook.util.getPictureFile
import com.selverel.loreal.swatchbook.util.getTextColor
import com.squareup.picasso.Picasso

class RecoShadeViewHolder(val binding: ItemChooseShadeBinding) : RecyclerView.ViewHolder(binding.root){

    fun bind(shade: Shade){
            val context = itemView.context
            with(binding) {
                tvNumber.text = shade.shadeNumber
                // Both check views are hidden on every bind, so a reused holder does not keep
                // marks from an earlier item.
                backCheck.visibility = View.INVISIBLE
                imgCheck.visibility = View.INVISIBLE
                Picasso.get().load(
                    shade.getPictureFile(context)
                ).resize(200, 200).transform(CircleTransformation())
                    .into(
                        ivShade,
                        object : com.squareup.picasso.Callback {
                            // The shade's text colour is applied only after its picture has
                            // loaded, so the number matches the image behind it.
                            override fun onSuccess() {
                                tvNumber.setTextColor(shade.getTextColor(context))
                            }

                            override fun onError(e: Exception?) {
                                tvNumber.setTextColor(
                                    ContextCompat.getColor(context, R.color.black)
                                )
                            }
                        })
            }
        }
}
