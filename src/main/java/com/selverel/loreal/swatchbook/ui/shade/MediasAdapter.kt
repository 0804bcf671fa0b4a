package com.selverel.loreal.swatchbook.ui.shade

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.data.local.PictureDB
import com.selverel.loreal.swatchbook.databinding.ItemMediaBinding
import com.selverel.loreal.swatchbook.domain.OlapicMedia

/**
 * The "my content" strip of a shade page (written for the missing class of that name): the user's
 * pictures first, then the Olapic medias, in the order of the media pager. Taps are reported only
 * while isItemClickable.
 */
class MediasAdapter(
    private var medias: List<OlapicMedia>,
    var pictures: MutableList<PictureDB>,
    private val onMediaClick: (OlapicMedia) -> Unit,
    private val onPictureClick: (PictureDB) -> Unit
) : RecyclerView.Adapter<MediaViewHolder>() {

    var isItemClickable = false

    fun setMedias(medias: List<OlapicMedia>) {
        this.medias = medias
    }

    fun addPictureItem(picture: PictureDB) {
        pictures.add(0, picture)
        notifyDataSetChanged()
    }

    fun deletePictureItem(picture: PictureDB) {
        pictures.remove(picture)
        notifyDataSetChanged()
    }

    override fun getItemCount() = pictures.size + medias.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        val binding = ItemMediaBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MediaViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        if (position < pictures.size) {
            val picture = pictures[position]
            holder.bindPicture(picture)
            holder.itemView.setOnClickListener { if (isItemClickable) onPictureClick(picture) }
        } else {
            val media = medias[position - pictures.size]
            holder.bindMedia(media)
            holder.itemView.setOnClickListener { if (isItemClickable) onMediaClick(media) }
        }
    }
}
