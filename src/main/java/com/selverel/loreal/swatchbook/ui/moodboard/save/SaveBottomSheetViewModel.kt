/*
 * Holds the bitmap or board item being saved and exposes one event per step of the save sheet. A
 * button on any screen sharing this model can trigger a step that another screen observes. Screens
 * fire the events through the on... methods; only onConfirmChooseShadeClick carries data, the
 * chosen shades.
 */
package com.selverel.loreal.swatchbook.ui.moodboard.save

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import com.selverel.loreal.swatchbook.domain.BoardItem
import com.selverel.loreal.swatchbook.domain.Shade
import com.selverel.loreal.swatchbook.ui.common.SingleLiveEvent

/**
 * Shared by an activity and the save sheet's screens: holds what is being saved and turns the
 * sheet's buttons into events for whichever screen shows the next step.
 */
class SaveBottomSheetViewModel : ViewModel() {

    /**
     * These can only be changed through setCurrentBitmap and setCurrentItem, which take non-null
     * values, so once set they never return to null.
     */
    var currentBitmap: Bitmap? = null
        private set
    var currentItem: BoardItem? = null
        private set

    val actionDisplayRootSaveBottomSheet = SingleLiveEvent<Void>()
    val actionDisplayConfirm = SingleLiveEvent<Void>()
    val actionShowBottomMyMoodboards = SingleLiveEvent<Void>()
    val actionShowBottomSpecificCategory = SingleLiveEvent<Void>()
    val actionShowBottomSpecificShade = SingleLiveEvent<Void>()
    val actionBottomBack = SingleLiveEvent<Void>()
    val actionBottomCancel = SingleLiveEvent<Void>()
    /**
     * This event is set by value rather than by call because it carries the chosen shades.
     */
    val actionConfirmChooseShade = SingleLiveEvent<List<Shade>>()

    fun setCurrentBitmap(bitmap: Bitmap) {
        currentBitmap = bitmap
    }

    fun setCurrentItem(item: BoardItem) {
        currentItem = item
    }

    fun onDisplayRootSaveBottomSheet() = actionDisplayRootSaveBottomSheet.call()

    fun onDisplayConfirm() = actionDisplayConfirm.call()

    fun onMyMoodboardsClick() = actionShowBottomMyMoodboards.call()

    fun onSpecificCategoryClick() = actionShowBottomSpecificCategory.call()

    fun onSpecificShadeClick() = actionShowBottomSpecificShade.call()

    fun onBottomBackClick() = actionBottomBack.call()

    fun onBottomCancelClick() = actionBottomCancel.call()

    fun onConfirmChooseShadeClick(shades: List<Shade>) {
        actionConfirmChooseShade.value = shades
    }
}
