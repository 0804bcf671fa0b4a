/*
 * Displays an image, whose path comes from the launching intent, in an ItemViewerFragment and
 * links the viewer to a save flow. The activity observes events on ItemViewerParentViewModel and
 * passes them on. A save-bitmap event stores the bitmap in SaveBottomSheetViewModel and asks that
 * model to display the root sheet, which this activity then shows as a SaveDialogFragment. A close
 * event ends the activity, and a confirm event shows BoardUtils' confirmation over the main
 * layout.
 */
package com.selverel.loreal.swatchbook.ui.selverel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.ActivitySaveBinding
import com.selverel.loreal.swatchbook.ui.base.BaseActivity
import com.selverel.loreal.swatchbook.ui.moodboard.itemviewer.ItemViewerFragment
import com.selverel.loreal.swatchbook.ui.moodboard.itemviewer.ItemViewerParentViewModel
import com.selverel.loreal.swatchbook.ui.moodboard.save.SaveBottomSheetViewModel
import com.selverel.loreal.swatchbook.ui.moodboard.save.SaveDialogFragment
import com.selverel.loreal.swatchbook.util.BoardUtils

class SaveActivity: BaseActivity() {

    private lateinit var binding: ActivitySaveBinding
    private val itemViewerViewModel: ItemViewerParentViewModel by viewModels()
    private val bottomSheetViewModel: SaveBottomSheetViewModel by viewModels()

    companion object {
        private const val IMAGE_PATH = "imagePath"

        @JvmStatic
        fun newIntent(context: Context, imagePath: String): Intent {
            return Intent(context, SaveActivity::class.java).apply {
                putExtra(IMAGE_PATH, imagePath)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySaveBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val imagePath = intent.getStringExtra(IMAGE_PATH)

        // If the path is missing, finish() is called but onCreate still goes on, so setupObservers
        // runs either way.
        if (null != imagePath) {
            binding.itemViewerFrame.visibility = View.VISIBLE
            // This runs on every onCreate, including recreation, so a restored viewer fragment is
            // replaced by a new one for the same path.
            supportFragmentManager.beginTransaction()
                .replace(R.id.itemViewerFrame, ItemViewerFragment.newInstance(imagePath))
                .commitAllowingStateLoss()
        } else {
            finish()
        }

        setupObservers()
    }

    fun setupObservers() {
        itemViewerViewModel.actionItemSaveBitmap.observe(this) { bitmap ->
            bottomSheetViewModel.setCurrentBitmap(bitmap)
            bottomSheetViewModel.onDisplayRootSaveBottomSheet()
        }

        itemViewerViewModel.actionItemClose.observe(this) {
            binding.itemViewerFrame.visibility = View.GONE
            finish()
        }

        bottomSheetViewModel.actionDisplayRootSaveBottomSheet.observe(this) {
            // The dialog is shown with an empty tag.
            SaveDialogFragment.newInstance().show(supportFragmentManager, "")
        }

        bottomSheetViewModel.actionDisplayConfirm.observe(this) {
            BoardUtils.displayConfirm(this, binding.mainLayout)
        }
    }
}
