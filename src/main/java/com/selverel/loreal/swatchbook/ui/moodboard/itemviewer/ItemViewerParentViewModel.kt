package com.selverel.loreal.swatchbook.ui.moodboard.itemviewer

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import com.selverel.loreal.swatchbook.domain.BoardItem
import com.selverel.loreal.swatchbook.ui.common.SingleLiveEvent

/**
 * Shared by the activity and the item viewers it hosts: a viewer's save and back buttons become
 * events the activity acts on.
 */
class ItemViewerParentViewModel : ViewModel() {

    val actionItemSave = SingleLiveEvent<BoardItem>()
    val actionItemSaveBitmap = SingleLiveEvent<Bitmap>()
    val actionItemClose = SingleLiveEvent<Void>()

    fun onItemSaveClicked(item: BoardItem) {
        actionItemSave.value = item
    }

    fun onItemSaveBitmapClicked(bitmap: Bitmap) {
        actionItemSaveBitmap.value = bitmap
    }

    fun onItemBackClick() {
        actionItemClose.call()
    }
}
