/*
 * Shows one media item full screen: a caption and an image loaded with Glide from a URL, both read
 * from the arguments that newInstance sets. A tap on the back view goes to the activity-scoped
 * parent view model, so all pages share one back handler.
 */
package com.selverel.loreal.swatchbook.ui.shade

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import com.selverel.loreal.swatchbook.databinding.FragmentMediaBinding
import com.selverel.loreal.swatchbook.domain.OlapicMedia
import com.selverel.loreal.swatchbook.ui.moodboard.itemviewer.ItemViewerParentViewModel

class MediaFragment() : Fragment() {

    private lateinit var binding: FragmentMediaBinding
    private val parentViewModel by activityViewModels<ItemViewerParentViewModel>()

    companion object {

        private const val MEDIA_CAPTION = "caption"
        private const val MEDIA_IMAGE_URL = "imageurl"

        // Puts the caption and image URL into the arguments Bundle because the system restores a
        // fragment's arguments when it recreates the fragment, and constructor parameters would be
        // lost.
        fun newInstance(media: OlapicMedia): MediaFragment {
            val fragment = MediaFragment()
            val args = Bundle()
            args.putString(MEDIA_CAPTION, media.caption)
            args.putString(MEDIA_IMAGE_URL, media.imageUrl)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMediaBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the key is missing or its value is null, the layout's default caption stays in place.
        arguments?.getString(MEDIA_CAPTION)?.let { binding.captionText.text = it }

        arguments?.getString(MEDIA_IMAGE_URL)?.let {
            Glide
                .with(requireContext())
                .load(it)
                .into(binding.imageView)
        }

        binding.backView.setOnClickListener{ parentViewModel.onItemBackClick() }
    }
}
