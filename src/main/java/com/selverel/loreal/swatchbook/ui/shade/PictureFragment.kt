/*
 * Shows one picture full size with share, save, delete, back and zoom actions. newInstance puts
 * the picture into the arguments, onCreate reads it into item, and setupViews and the click
 * handlers then work from item. Save and back go to the view model shared with the host activity.
 * Delete goes to the fragment's own view model, whose error status is shown as a toast.
 */
package com.selverel.loreal.swatchbook.ui.shade

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.local.ErrorStatus
import com.selverel.loreal.swatchbook.data.local.PictureDB
import com.selverel.loreal.swatchbook.databinding.FragmentZoomBoardBinding
import com.selverel.loreal.swatchbook.ui.ZoomPictureActivity
import com.selverel.loreal.swatchbook.ui.moodboard.itemviewer.ItemViewerParentViewModel
import com.selverel.loreal.swatchbook.util.ShareUtils
import com.selverel.loreal.swatchbook.util.getPictureFile

class PictureFragment : Fragment() {

    private val viewModel: PictureViewModel by viewModels()
    private val parentViewModel: ItemViewerParentViewModel by activityViewModels()
    var item: PictureDB? = null
    private lateinit var binding: FragmentZoomBoardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If there are no arguments or no picture under the key, item stays null: setupViews does
        // nothing and share and zoom clicks are ignored, but delete still passes null to the view
        // model.
        arguments?.apply { arguments?.getParcelable<PictureDB>(PICTURE_ITEM)?.let {
            item = it } }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is lateinit and is assigned here, so the setup methods called from onViewCreated
        // can rely on it.
        binding = FragmentZoomBoardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are set last and use viewLifecycleOwner, which exists only once the view has
        // been created.
        setupViews()
        setupActions()
        setupObservers()
    }


    private fun setupViews() {
        item?.let { item ->
            val context: Context = requireContext()
            binding.btnDelete.visibility = View.VISIBLE
            // Pictures not stored by the user are loaded from their URL
            if ((item.isFromUserDB == null) || (item.isFromUserDB == true)) {
                Glide.with(context).load(item.getPictureFile(context)).into(binding.imageView)
            } else {
                Glide.with(context).load(item.url).into(binding.imageView)
            }
        }
    }

    private fun setupActions() {
        binding.btnShare.setOnClickListener {
            item?.let {
                startActivity(ShareUtils.sharePicture(requireContext(), it))
            }
        }
        binding.btnSave.setOnClickListener {
            (binding.imageView.drawable as? BitmapDrawable)?.bitmap?.let {
                parentViewModel.onItemSaveBitmapClicked(it)
            }
        }
        binding.btnDelete.setOnClickListener {
            viewModel.onItemDeleteClicked(item)
        }
        binding.backView.setOnClickListener {
            parentViewModel.onItemBackClick()
        }
        binding.imageView.setOnClickListener {
            item?.let { clickedPicture ->
                startActivity(
                    ZoomPictureActivity.newIntent(requireContext(), clickedPicture)
                )
                // The transition is applied right after startActivity, so the zoom screen slides
                // up while this one holds still.
                requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
            }
        }
    }

    private fun setupObservers() {
        // If errorStatus is null, no observer is registered and errors never show a toast.
        viewModel.errorStatus?.observe( viewLifecycleOwner, Observer<ErrorStatus> {
            Log.d("UserPictureRepository","observer errorStatus $it")
            Toast.makeText(requireContext(),it.getMessage(requireContext()),Toast.LENGTH_SHORT).show()
        })
    }


    companion object {
        /**
         * newInstance writes the picture under this key and onCreate reads it back.
         */
        private const val PICTURE_ITEM = "pictureItem"

        fun newInstance(picture: PictureDB) =
            PictureFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(PICTURE_ITEM, picture)
                }
            }
    }
}
