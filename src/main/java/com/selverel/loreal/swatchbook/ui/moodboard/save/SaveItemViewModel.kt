/*
 * Writes a bitmap as a PNG into the picture folder and records its file name against a category or
 * one or more shades. When a user is logged in, the record goes to the user picture repository;
 * otherwise it goes to the local shade database. Every save picks a random file name and opens the
 * output stream on the calling thread. Compression and the insert then run on a new thread, so the
 * call returns before the file is written.
 */
package com.selverel.loreal.swatchbook.ui.moodboard.save

import android.app.Application
import android.graphics.Bitmap
import android.util.Log
import com.selverel.loreal.swatchbook.data.local.database.ShadeDatabase
import com.selverel.loreal.swatchbook.data.repository.ShadeRepository
import com.selverel.loreal.swatchbook.data.repository.user.UserPictureRepository
import com.selverel.loreal.swatchbook.domain.BoardItem
import com.selverel.loreal.swatchbook.domain.Shade
import com.selverel.loreal.swatchbook.ui.base.BaseViewModel
import com.selverel.loreal.swatchbook.util.PictureUtils
import com.selverel.loreal.swatchbook.util.SessionManager
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

class SaveItemViewModel(application: Application): BaseViewModel(application) {
    private lateinit var repositoryShade: ShadeRepository
    /**
     * Nullable, so every insert through it uses a safe call.
     */
    private var userPictureRepository: UserPictureRepository? = null

    companion object {
        private const val TAG = "SaveItemViewModel"
    }

    init {
        val shadeDao = ShadeDatabase.getInstance(getApplication()).shadeDAO()
        repositoryShade = ShadeRepository(shadeDao)
        // The user id is read once here, at construction.
        userPictureRepository = UserPictureRepository(SessionManager.getUserId(application), application)
    }

    /**
     * Set by SaveItemFragment.onCreate; while it is null, both click handlers save nothing.
     */
    var shade: Shade? = null
    var item: BoardItem? = null

    fun onCategoryClick(currentBitmap: Bitmap?) {
        Log.d(TAG, "onCategoryClick")
        // A null bitmap or a null shade ends the call quietly, with no file and no record.
        if (currentBitmap != null) {
            shade?.let {
                // The shade's baseLevel serves as the category key.
                saveBitmap(it.baseLevel, currentBitmap)
            }
        }
    }

    private fun saveBitmap(category: String, bitmap: Bitmap) {
        // The random UUID keeps names unique, so saves never overwrite each other, for example
        // image_<uuid>.png.
        val filename = "image_${UUID.randomUUID()}.png"
        // If the file cannot be created, FileOutputStream throws FileNotFoundException here, to
        // the caller, before any thread starts.
        val out = FileOutputStream(File(PictureUtils.getPictureFolder(getApplication()), filename))
        Log.d(TAG, "save bitmap for category")
        Thread {
            // use closes the stream even if compress throws. PNG is lossless, so the quality value
            // of 100 is ignored.
            out.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            // Login is checked when the thread runs, after the file is written, not when the click
            // happened.
            if (isUserLogged()) {
                userPictureRepository?.insertPictureForCategory(category, filename)
            } else {
                repositoryShade.insertPictureForCategory(category, filename)
            }
        }.start()
    }

    fun onShadeClick(currentBitmap: Bitmap?) {
        Log.d(TAG, "onShadeClick")
        if (currentBitmap != null) {
            shade?.let {
                // This overload stores against the whole Shade instead of its baseLevel.
                saveBitmap(it, currentBitmap)
            }
        }
    }

    private fun saveBitmap(currentShade: Shade, bitmap: Bitmap) {
        val filename = "image_${UUID.randomUUID()}.png"
        val out = FileOutputStream(File(PictureUtils.getPictureFolder(getApplication()), filename))
        Log.d(TAG, "save bitmap for shade")
        Thread {
            out.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            if (isUserLogged()) {
                userPictureRepository?.insertPictureForShade(currentShade, filename)
            } else {
                repositoryShade.insertPictureForShade(currentShade, filename)
            }
        }.start()
    }

    /**
     * Saves one picture file and links it to every given shade.
     */
    fun onSaveInShades(shades: List<Shade>, bitmap: Bitmap) {
        val filename = "image_${UUID.randomUUID()}.png"
        val out = FileOutputStream(File(PictureUtils.getPictureFolder(getApplication()), filename))
        Log.d(TAG, "save bitmap for shade from onSaveInShades")
        Thread {
            out.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            // One file is shared by all shades. With an empty list, the file is still written but
            // no record points to it.
            shades.forEach {
                if (isUserLogged()) {
                    userPictureRepository?.insertPictureForShade(it, filename)
                } else {
                    repositoryShade.insertPictureForShade(it, filename)
                }
            }
        }.start()
    }
}
