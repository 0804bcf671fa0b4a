/*
 * Loads the categories for the device's country and locale from the shade database. It saves a
 * chosen bitmap as a PNG under a random name in the picture folder and links that name to each
 * chosen category. The links go to the user picture repository when a user is logged in, or to the
 * shade repository otherwise. The fragment fires actionUpdateConfirm on every selection change and
 * calls onCategoriesSelected on confirm.
 */
package com.selverel.loreal.swatchbook.ui.moodboard.save

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.data.local.database.ShadeDatabase
import com.selverel.loreal.swatchbook.data.repository.ShadeRepository
import com.selverel.loreal.swatchbook.data.repository.user.UserPictureRepository
import com.selverel.loreal.swatchbook.domain.ShadeCategory
import com.selverel.loreal.swatchbook.ui.base.BaseViewModel
import com.selverel.loreal.swatchbook.ui.common.SingleLiveEvent
import com.selverel.loreal.swatchbook.util.PictureUtils
import com.selverel.loreal.swatchbook.util.SessionManager
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

class ChooseCategoryViewModel(application: Application) : BaseViewModel(application) {

    private var userPictureRepository: UserPictureRepository? = null
    private var repositoryShade: ShadeRepository

    private val categories: LiveData<List<ShadeCategory>>

    fun getCategories(): LiveData<List<ShadeCategory>> {
        return categories
    }

    val actionUpdateConfirm = SingleLiveEvent<Void>()

    init {
        userPictureRepository = UserPictureRepository(SessionManager.getUserId(application), application)

        repositoryShade = ShadeRepository(ShadeDatabase.getInstance(getApplication()).shadeDAO())

        // Read once at construction, so the country and locale in effect then decide which
        // categories this instance shows.
        categories = repositoryShade.getCategories(LanguageSetting.getCountryCode(application), LanguageSetting.getLocaleCode(application))
    }

    fun onCategoriesChangeSelection() {
        // A payload-free event; observers must read the selection state themselves.
        actionUpdateConfirm.call()
    }

    fun onCategoriesSelected(categories: List<ShadeCategory>, currentBitmap: Bitmap?) {
        // A null bitmap writes nothing and links nothing.
        currentBitmap?.let {
            saveBitmap(categories, it)
        }
    }

    fun saveBitmap(categories: List<ShadeCategory>, bitmap: Bitmap) {
        // A random UUID keeps each save from overwriting an earlier one; only the file name, not
        // the full path, is stored per category.
        val imageName = "image_" + UUID.randomUUID().toString() + ".png"
        val folder = PictureUtils.getPictureFolder(getApplication())
        val file = File(folder, imageName)
        // The file is opened on the calling thread, so a failure to open it throws to the caller
        // before the background thread starts.
        val outStream = FileOutputStream(file)
        // Writing the image and linking it to the categories happens off the main thread
        Thread(Runnable {
            // use closes the stream after compressing; PNG is lossless, so the quality value of
            // 100 has no effect.
            outStream.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            for (category in categories) {
                // The login state is checked again for every category inside the loop.
                if (isUserLogged()) {
                    userPictureRepository?.insertPictureForCategory(category.label, imageName)
                } else {
                    repositoryShade.insertPictureForCategory(category.label, imageName)
                }
            }
        }).start()
    }
}
