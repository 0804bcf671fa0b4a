package com.selverel.loreal.swatchbook.ui.shade

import android.app.Application
import androidx.lifecycle.LiveData
import com.selverel.loreal.swatchbook.data.local.ErrorStatus
import com.selverel.loreal.swatchbook.data.local.PictureDB
import com.selverel.loreal.swatchbook.data.local.database.ShadeDatabase
import com.selverel.loreal.swatchbook.data.repository.ShadeRepository
import com.selverel.loreal.swatchbook.data.repository.user.UserPictureRepository
import com.selverel.loreal.swatchbook.ui.base.BaseViewModel
import com.selverel.loreal.swatchbook.util.SessionManager

/**
 * Deletes the picture shown by one PictureFragment (written for the missing class of that name):
 * through the user's pictures when logged in, else from the local database and picture folder.
 */
class PictureViewModel(application: Application) : BaseViewModel(application) {

    private val repository = ShadeRepository(ShadeDatabase.getInstance(application).shadeDAO())
    private val userPictureRepository = UserPictureRepository(SessionManager.getUserId(application), application)

    /**
     * The user pictures' status (never null once posted); null when no user is known.
     */
    @Suppress("UNCHECKED_CAST")
    val errorStatus: LiveData<ErrorStatus>? = userPictureRepository?.errorStatusLiveData as LiveData<ErrorStatus>?

    fun onItemDeleteClicked(picture: PictureDB?) {
        picture ?: return
        if (isUserLogged() == true) {
            userPictureRepository?.deletePicture(picture)
        } else {
            repository.deletePicture(getApplication(), picture)
        }
    }
}
