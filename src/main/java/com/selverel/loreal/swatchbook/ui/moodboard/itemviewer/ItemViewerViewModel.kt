package com.selverel.loreal.swatchbook.ui.moodboard.itemviewer

import android.app.Application
import androidx.lifecycle.LiveData
import com.selverel.loreal.swatchbook.data.local.ErrorStatus
import com.selverel.loreal.swatchbook.data.local.database.ShadeDatabase
import com.selverel.loreal.swatchbook.data.repository.BoardRepository
import com.selverel.loreal.swatchbook.data.repository.user.UserBoardRepository
import com.selverel.loreal.swatchbook.domain.BoardItem
import com.selverel.loreal.swatchbook.ui.base.BaseViewModel
import com.selverel.loreal.swatchbook.util.SessionManager

/**
 * Deletes the item shown by one item viewer: from the user's boards when logged in, else from the
 * local database.
 */
class ItemViewerViewModel(application: Application) : BaseViewModel(application) {

    private val repository = BoardRepository(ShadeDatabase.getInstance(application).boardDAO())
    private val userBoardRepository = UserBoardRepository(SessionManager.getUserId(application), application)

    /**
     * The deleted item with null, or with the error that kept it; null when no user is known.
     */
    val deleteErrorStatusLiveData: LiveData<Pair<BoardItem, ErrorStatus?>>? = userBoardRepository?.deleteItemStatusLiveData

    fun onItemDeleteClicked(item: BoardItem?) {
        item ?: return
        if (isUserLogged() == true) {
            userBoardRepository?.deleteItem(item)
        } else {
            repository.deleteItem(getApplication(), item)
        }
    }
}
