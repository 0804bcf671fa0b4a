/*
 * Shows one moodboard entry full screen and lets the user share, save, delete or zoom into it.
 * Each of the three factory methods stores a different argument. onViewCreated resets the views,
 * wires the click listeners and the delete-error observer, then reads those arguments to decide
 * how Glide loads the picture and whether the delete button shows. Save and back events go to a
 * view model shared with the host activity, while deletion goes through the fragment's own view
 * model. On resume, when hosted by a MoodboardActivity and shown, a spotlight tutorial over the
 * action buttons may start.
 */
package com.selverel.loreal.swatchbook.ui.moodboard.itemviewer

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.batch.android.Batch
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions.fitCenterTransform
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.local.ErrorStatus
import com.selverel.loreal.swatchbook.databinding.FragmentZoomBoardBinding
import com.selverel.loreal.swatchbook.domain.BoardItem
import com.selverel.loreal.swatchbook.domain.BoardItemType
import com.selverel.loreal.swatchbook.ui.TutorialSkipView
import com.selverel.loreal.swatchbook.ui.ZoomPictureActivity
import com.selverel.loreal.swatchbook.ui.base.BaseActivity
import com.selverel.loreal.swatchbook.ui.moodboard.MoodboardActivity
import com.selverel.loreal.swatchbook.util.CountryUtils
import com.selverel.loreal.swatchbook.util.SessionManager
import com.selverel.loreal.swatchbook.util.ShareUtils
import com.selverel.loreal.swatchbook.util.TranslationUtils
import com.selverel.loreal.swatchbook.util.TutorialPreferencesHelper
import com.selverel.loreal.swatchbook.util.TutorialSpotlightUtils
import com.selverel.loreal.swatchbook.util.getPictureFile
import com.selverel.loreal.swatchbook.util.getTextColor
import com.takusemba.spotlight.OnSpotlightStateChangedListener
import com.takusemba.spotlight.Spotlight

class ItemViewerFragment : Fragment() {

    /**
     * Scoped to this fragment; delete requests go here, and its delete-error LiveData is observed
     * in setupObservers.
     */
    internal val viewModel: ItemViewerViewModel by viewModels()
    /**
     * Scoped to the host activity, so the host and any sibling fragments see the same save and
     * back events.
     */
    private val parentViewModel: ItemViewerParentViewModel by activityViewModels()
    /**
     * Holds the last value passed to setMenuVisibility; onResume starts the tutorial only while
     * this is true.
     */
    private var isViewShowed = false
    /**
     * Stays null when the fragment was built from a bitmap or a path; save, share and zoom then
     * fall back to the displayed drawable or to saveImagePath.
     */
    internal var item: BoardItem? = null

    /**
     * Filled from the IMAGE_PATH argument; when non-null, a tap on the image zooms this path
     * rather than the item.
     */
    private var saveImagePath : String? = null

    fun getSaveImagePath(): String?
    {
        return saveImagePath
    }

    /**
     * Changing the path only changes what a later tap on the image opens; the image view is not
     * reloaded.
     */
    fun setSaveImagePath(path: String?)
    {
        saveImagePath = path
    }

    private lateinit var binding: FragmentZoomBoardBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentZoomBoardBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * setupViews must run before setupFromArguments, because it blanks the labels and credits that
     * the arguments then fill in.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews()
        setupActions()
        setupObservers()
        setupFromArguments()
    }

    /**
     * The three argument blocks run independently. Each factory stores only one key, so normally
     * only one block acts; if several keys were present, later blocks would replace the image and
     * delete visibility set by earlier ones.
     */
    private fun setupFromArguments() {
        arguments?.run {
            getParcelable<BoardItem>(BOARD_ITEM)?.let {
                this@ItemViewerFragment.item = it

                Log.d("BoardItem", "Board item being processed is: $it")

                // Empty or null credits leave the text INVISIBLE as set in setupViews, which keeps
                // its layout space.
                if (!it.credits.isNullOrEmpty()) {
                    binding.creditsTxt.setText(it.credits)
                    binding.creditsTxt.visibility = View.VISIBLE
                }

                // Types are compared by enum index; a value matching none of the three branches
                // leaves the image view empty.
                when (it.type) {
                    BoardItemType.DISTANT.index -> {
                        Glide.with(requireActivity()).load(it.distantPath)
                            .apply(fitCenterTransform())
                            .into(binding.imageView)

                        // Delete shows only when isFromUserDB is exactly false and idBoard is set;
                        // for example isFromUserDB = null with idBoard = 5 hides it. The LOCAL and
                        // SHADE branches leave its visibility untouched.
                        binding.btnDelete.visibility =
                            if (it.isFromUserDB != false || it.idBoard == null) View.GONE else View.VISIBLE
                    }
                    BoardItemType.LOCAL.index -> {
                        Glide.with(requireActivity())
                            .load(it.getPictureFile(requireActivity()))
                            .apply(fitCenterTransform())
                            .into(binding.imageView)
                    }
                    BoardItemType.SHADE.index -> {
                        // Here it is the shade, shadowing the board item; a null shade draws
                        // nothing and leaves both labels blank.
                        it.shade?.let {
                            Glide.with(requireActivity())
                                .load(it.getPictureFile(requireActivity()))
                                .apply(fitCenterTransform())
                                .into(binding.imageView)

                            // One color derived from the shade is applied to both the name and
                            // number labels.
                            val textColor = it.getTextColor(requireActivity())
                            binding.nameTxt.text =
                                TranslationUtils.getStringForKey(requireContext(), it.name)
                            // Without a shade number, the label falls back to the translated
                            // shadeInfo key.
                            if (it.shadeNumber == null)
                                binding.numberTxt.text = TranslationUtils.getStringForKey(
                                    requireContext(),
                                    it.shadeInfo
                                )
                            else binding.numberTxt.text = it.shadeNumber

                            binding.nameTxt.setTextColor(textColor)
                            binding.numberTxt.setTextColor(textColor)
                        }
                    }
                }
            }
        }

        arguments?.run {
            getParcelable<Bitmap>(BITMAP)?.let {
                // A viewer built from a bare bitmap has no board entry to delete, so the button is
                // always hidden.
                binding.btnDelete.visibility = View.GONE

                Glide.with(requireActivity()).load(it)
                    .apply(fitCenterTransform())
                    .into(binding.imageView)
            }
        }

        // Removes the bitmap from the arguments after it has been loaded, so a later pass through
        // setupFromArguments finds no bitmap to show.
        arguments?.apply {
            arguments?.remove(BITMAP)
        }

        arguments?.run {
            getString(IMAGE_PATH)?.let {
                saveImagePath = it
                binding.btnDelete.visibility = View.GONE
                // Disk and memory caching are both off, so the file is read again on each load and
                // shows its current content even if rewritten at the same path.
                Glide.with(requireActivity())
                    .load(it)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(binding.imageView)
            }
        }
    }

    /**
     * When logged out in a country that shows locked features, save is dimmed to 35% opacity and
     * the lock overlay appears on top of it.
     */
    fun setupViews() {
        setHasOptionsMenu(true)
        binding.nameTxt.text = ""
        binding.numberTxt.text = ""
        binding.creditsTxt.setText("")
        binding.creditsTxt.visibility = View.INVISIBLE

        if (!SessionManager.isLoggedIn(requireContext())) {
            if (CountryUtils.showLockedFeatures(requireContext())) {
                binding.btnSave.alpha = 0.35f
                binding.btnSave.isClickable = false
                binding.btnLockSave.visibility = View.VISIBLE
            }
        }
    }

    private fun setupActions() {
        binding.btnShare.setOnClickListener {
            val intent = getShareIntent()
            if (intent != null) {
                startActivity(intent)
            }
        }

        binding.btnSave.setOnClickListener {

            // Shades are saved as board items through the shared view model; every other case
            // saves whatever bitmap the image view currently shows.
            if (item != null && item?.type == BoardItemType.SHADE.index) {

                parentViewModel.onItemSaveClicked(item!!)
            } else {
                // Saving requires the image view to hold a BitmapDrawable; an empty view or
                // another drawable type saves nothing.
                val drawable =
                    binding.imageView.drawable as? BitmapDrawable ?: return@setOnClickListener

                parentViewModel.onItemSaveBitmapClicked(drawable.bitmap)
            }
        }

        // Deletion needs confirmation; the negative button only dismisses the dialog. The item
        // passed on may be null.
        binding.btnDelete.setOnClickListener {
            val titleDialog = TranslationUtils.getStringForKey(requireContext(), "picture.delete.confirmation.title")
            val okAnswer = TranslationUtils.getStringForKey(requireContext(), "picture.delete.confirmation.agreed")
            val cancelAnswer = TranslationUtils.getStringForKey(requireContext(), "picture.delete.confirmation.cancel")
            val builder = AlertDialog.Builder(requireContext())
            builder.setTitle(titleDialog)
            builder.setPositiveButton(okAnswer) { _, _ ->
                viewModel.onItemDeleteClicked(item)
            }
            builder.setNegativeButton(cancelAnswer) { _, _ ->
            }
            val alertDialog = builder.create()
            alertDialog.show()
        }

        binding.backView.setOnClickListener {
            parentViewModel.onItemBackClick()
        }

        // The path takes precedence: the elvis operator runs the item branch only when
        // saveImagePath is null. A bitmap-only viewer has neither, so the tap does nothing.
        binding.imageView.setOnClickListener {
            var intent : Intent? = null
            saveImagePath?.let {
                intent = ZoomPictureActivity.newIntent(requireContext(),it)
            } ?:
            item?.let {
                intent = ZoomPictureActivity.newIntent(requireContext(),it)
            }
            intent?.let {
                startActivity(it,null)
                // Pairs a slide-up entry for the zoom screen with a hold on the current one.
                activity?.overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
            }
        }

        // The lock overlay hands off to the host activity's feature page.
        binding.btnLockSave.setOnClickListener {
            (activity as BaseActivity).displayFeaturePage("")
        }
    }

    /**
     * Builds the share intent from the item if present, else from the displayed bitmap. Returns
     * null when a bitmap is needed but the image view holds no BitmapDrawable, and the share click
     * then does nothing.
     */
    private fun getShareIntent(): Intent? {
        return item?.let {
            if (activity is MoodboardActivity) {
                // The event is tracked before the drawable check, so it is recorded even when no
                // intent results.
                Batch.User.trackEvent("shared_picture")
            }
            // DISTANT items share the bitmap currently displayed; LOCAL and SHADE items go through
            // shareBoardItem.
            if (it.type == BoardItemType.DISTANT.index) {
                // This return leaves getShareIntent itself, since let is inlined.
                val drawable = binding.imageView.drawable as? BitmapDrawable ?: return null

                ShareUtils.shareShadesBitmap(requireContext(), drawable.bitmap)
            } else ShareUtils.shareBoardItem(requireContext(), it)
        } ?: run {
            val drawable =
                binding.imageView.drawable as? BitmapDrawable ?: return null

            ShareUtils.shareShadesBitmap(requireContext(), drawable.bitmap)
        }
    }

    private fun setupObservers() {
        // The safe call registers no observer when the LiveData is null. Only the error component
        // of the emitted value is used, and a non-null error shows as a short toast.
        viewModel.deleteErrorStatusLiveData?.observe(
            viewLifecycleOwner,
            Observer { (_, error: ErrorStatus?) ->
                if (error != null) {
                    Toast.makeText(context, error.getMessage(requireContext()), Toast.LENGTH_SHORT)
                        .show()
                }
            })
    }

    /**
     * The tutorial is offered only once the user has launched tutorials and has not yet seen this
     * one. The 500 ms delay lets layout settle, and isResumed is checked again because the
     * fragment may pause within that time.
     */
    override fun onResume() {
        super.onResume()
        if (isFragmentVisible() && userVisibleHint && activity is MoodboardActivity) {
            if (TutorialPreferencesHelper.isUserLaunchTutorial(requireContext()))
                if (!TutorialPreferencesHelper.isMoodboardZoomViewed(requireContext())) {
                    binding.root.postDelayed({
                        if (isResumed) buildTutorial()
                    }, 500)
                }
        }
    }

    /**
     * Mirrors the menu-visibility flag into isViewShowed, which onResume reads.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        isViewShowed = menuVisible
    }

    private fun isFragmentVisible(): Boolean {
        return isViewShowed
    }

    /**
     * Chains spotlight targets over share, save and, when visible, delete. The skip overlay is
     * added to the decor view when the spotlight starts and removed when it ends. Both ending and
     * skipping mark the tutorial as viewed, so it does not start again automatically.
     */
    fun buildTutorial() {
        val rootView = requireActivity().window.decorView as ViewGroup

        val skipView = TutorialSkipView(requireContext(), null)
        skipView.setButtonGravityBottomRight()

        // FIRST PARAGRAPH : SHARE BOARD ITEM
        val content = TranslationUtils.getStringForKey(requireContext(), "tutorial.moodboard.share")
        val shareButtonTarget = TutorialSpotlightUtils.buildTarget(
            requireActivity(), requireContext(),
            binding.btnShare,
            content,
            TutorialSpotlightUtils.ViewShape.CIRCLE,
            1.5f,
            TutorialSpotlightUtils.defaultListener
        )

        // SECOND PARAGRAPH : SAVE BOARD ITEM
        val content2 = TranslationUtils.getStringForKey(requireContext(), "tutorial.moodboard.save")
        val saveButtonTarget = TutorialSpotlightUtils.buildTarget(
            requireActivity(),
            requireContext(),
            binding.btnSave,
            content2,
            TutorialSpotlightUtils.ViewShape.CIRCLE,
            1.5f,
            TutorialSpotlightUtils.defaultListener
        )

        // THIRD PARAGRAPH : DELETE BOARD ITEM
        val content3 = TranslationUtils.getStringForKey(requireContext(), "tutorial.moodboard.delete")
        val deleteButtonTarget = TutorialSpotlightUtils.buildTarget(
            requireActivity(),
            requireContext(),
            binding.btnDelete,
            content3,
            TutorialSpotlightUtils.ViewShape.CIRCLE,
            1.5f,
            TutorialSpotlightUtils.defaultListener
        )

        // A hidden delete button is left out, e.g. a bitmap-built viewer gets just two targets:
        // share then save.
        val arrayTarget =
            if (binding.btnDelete.visibility == View.GONE) arrayOf(
                shareButtonTarget,
                saveButtonTarget
            ) else arrayOf(
                shareButtonTarget,
                saveButtonTarget,
                deleteButtonTarget
            )

        // Skipping removes the overlay, records the tutorial as viewed and closes the spotlight.
        skipView.button.setOnClickListener {
            rootView.removeView(skipView)
            TutorialPreferencesHelper.saveMoodboardZoomViewed(requireActivity(), true)
            Spotlight.with(requireActivity()).closeSpotlight()
        }

        Spotlight.with(requireActivity())
            .setTargets(*arrayTarget)
            .setClosedOnTouchedOutside(true)
            .setOnSpotlightStateListener(object : OnSpotlightStateChangedListener {
                override fun onStarted() {
                    rootView.addView(skipView)
                }

                override fun onEnded() {
                    rootView.removeView(skipView)
                    TutorialPreferencesHelper.saveMoodboardZoomViewed(requireActivity(), true)
                }
            })
            .start()
    }

    companion object {

        /**
         * Argument keys; each factory below stores exactly one of them.
         */
        private const val BOARD_ITEM = "boarditem"
        private const val BITMAP = "bitmap"
        private const val IMAGE_PATH = "imagePath"

        /**
         * Viewer for a board item; the item's type selects how the picture and labels are loaded.
         */
        fun newInstance(item: BoardItem) = ItemViewerFragment().apply {
            arguments = Bundle().apply {
                putParcelable(BOARD_ITEM, item)
            }
        }

        /**
         * Viewer for a bare bitmap; delete is hidden.
         */
        fun newInstance(bitmap: Bitmap) = ItemViewerFragment().apply {
            arguments = Bundle().apply {
                putParcelable(BITMAP, bitmap)
            }
        }

        /**
         * Viewer for an image file path, loaded without caching; delete is hidden.
         */
        fun newInstance(imagePath: String) = ItemViewerFragment().apply {
            arguments = Bundle().apply {
                putString(IMAGE_PATH, imagePath)
            }
        }
    }
}
