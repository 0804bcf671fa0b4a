/*
 * Uploads the user's shade and category pictures as multipart forms, lists a shade's pictures by
 * merging the server's with those queued in the user database, and deletes either kind. Server
 * replies arrive either through Retrofit callbacks or through blocking calls inside IO coroutines.
 * A failed upload falls back to saveLocally, which inserts a Status.ADD row. Results leave two
 * ways: errorStatusLiveData carries SAVED, API_ERROR or NO_INTERNET for the current screen, and
 * UserDataStateSingleton receives ADD or DELETE picture states, posted only from onSaved and
 * onDeleted.
 */
package com.selverel.loreal.swatchbook.data.repository.user

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selverel.loreal.swatchbook.data.local.ApiStatus
import com.selverel.loreal.swatchbook.data.local.ErrorStatus
import com.selverel.loreal.swatchbook.data.local.PictureDB
import com.selverel.loreal.swatchbook.data.local.dao.UserDAO
import com.selverel.loreal.swatchbook.data.local.database.UserDatabase
import com.selverel.loreal.swatchbook.data.local.sync.Status
import com.selverel.loreal.swatchbook.data.local.sync.UserPictureDB
import com.selverel.loreal.swatchbook.data.network.sync.response.UserPictureResponse
import com.selverel.loreal.swatchbook.data.remote.UserSyncRetrofit
import com.selverel.loreal.swatchbook.data.remote.request.UserSyncApi
import com.selverel.loreal.swatchbook.domain.Shade
import com.selverel.loreal.swatchbook.util.CacheManager
import com.selverel.loreal.swatchbook.util.PictureUtils
import com.selverel.loreal.swatchbook.util.SessionManager
import com.selverel.loreal.swatchbook.util.user.UserDataStateSingleton
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The logged-in user's own pictures. They are uploaded to the server at once; when the server
 * cannot be reached they are kept in the user database with Status.ADD, which SyncUserWorker
 * uploads later. Server pictures come back with isFromUserDB = false (shown from their url),
 * local ones with isFromUserDB = true (shown from the picture folder).
 */
class UserPictureRepository(val userDAO: UserDAO, private val userSyncApi: UserSyncApi, private val context: Context) {

    /**
     * Written only with postValue from callbacks and coroutines, so several outcomes arriving
     * before the main thread runs reach observers as the latest one alone.
     */
    val errorStatusLiveData = MutableLiveData<ErrorStatus?>()

    companion object {
        private const val TAG = "UserPictureRepository"

        /**
         * Returns null when there is no user id.
         */
        operator fun invoke(userId: String?, context: Context): UserPictureRepository? {
            userId?.let {
                // Precondition: the session must hold a user database name; when it does not, the
                // !! throws even though a user id was given.
                val dao = UserDatabase.getInstance(context, SessionManager.getUserDBName(context)!!).userDAO()
                // The application context is stored rather than the caller's, so the repository
                // holds no reference to an activity.
                return UserPictureRepository(dao, UserSyncRetrofit.getApi(context), context.applicationContext)
            } ?: return null
        }
    }

    /**
     * The server's pictures of the shade (the cached reply when offline) followed by the ones
     * still waiting in the user database.
     */
    fun getPicturesForShade(shade: Shade): LiveData<List<PictureDB>> {
        val pictures = MutableLiveData<List<PictureDB>>()
        // Runs the blocking execute() off the main thread; the returned LiveData starts empty and
        // is filled once by postValue.
        GlobalScope.launch(Dispatchers.IO) {
            val call = userSyncApi.getShadePictures(shade.id.toString())
            val remote: List<UserPictureResponse> = try {
                val response = call.execute()
                // A non-2xx reply does not stop the listing: it reports API_ERROR, and its null
                // body leaves only the local pictures.
                if (!response.isSuccessful) errorStatusLiveData.postValue(ErrorStatus(ApiStatus.API_ERROR))
                response.body() ?: emptyList()
            } catch (e: Exception) {
                Log.d(TAG, "getPicturesForShade -> failure ${e.localizedMessage}")
                // With no reply at all, it reads the cached body stored under the request's URL
                // string; a missing cache entry gives an empty remote list.
                CacheManager.readFileContent(context, call.request().url.toString())?.let {
                    Gson().fromJson<List<UserPictureResponse>>(it, object : TypeToken<List<UserPictureResponse>>() {}.type)
                } ?: emptyList()
            }
            // Queued rows with a categoryName come from category uploads, so only rows of this
            // shade id without a category are kept.
            val local = userDAO.getAllPicturesForSync().filter { it.shadeID == shade.id && it.categoryName == null }
            // Remote ids are strings, and toIntOrNull turns "42" into 42 but "a1" into null. The
            // last flag records where the picture came from, which deletePicture uses to choose
            // between a server delete and a local one.
            pictures.postValue(
                remote.map { PictureDB(it.id.toIntOrNull(), it.url ?: "", null, shade.shadeNumber, shade.id, false) } +
                        local.map { PictureDB(it.id, it.url, null, it.shadeNumber, it.shadeID, true) }
            )
        }
        return pictures
    }

    fun insertPictureForShade(shade: Shade, filename: String) {
        // enqueue runs the upload asynchronously; on Android, Retrofit delivers these callbacks on
        // the main thread.
        userSyncApi.insertShadeImage(shade.id.toString(), buildForm(filename), null, null)
            .enqueue(object : Callback<UserPictureResponse> {
                override fun onResponse(call: Call<UserPictureResponse>, response: Response<UserPictureResponse>) {
                    val body = response.body()
                    // A 2xx reply without a body counts as an error too.
                    if (response.isSuccessful && body != null) {
                        Log.d(TAG, "insertPictureForShade -> success ${body.url}")
                        onSaved(PictureDB(body.id.toIntOrNull(), body.url ?: "", null, shade.shadeNumber, shade.id, false))
                    } else {
                        errorStatusLiveData.postValue(ErrorStatus(ApiStatus.API_ERROR))
                    }
                }

                // Only onFailure, meaning no reply arrived, queues the picture for sync; an error
                // reply is reported as API_ERROR instead.
                override fun onFailure(call: Call<UserPictureResponse>, t: Throwable) {
                    Log.d(TAG, "insertPictureForShade -> failure, kept for the next sync")
                    // A null id lets the database assign one; the filename is stored as url,
                    // relative to the picture folder.
                    saveLocally(UserPictureDB(null, filename, null, shade.shadeNumber, shade.id, Status.ADD))
                }
            })
    }

    fun insertPictureForCategory(label: String, filename: String) {
        userSyncApi.insertCategoryImage(label, buildForm(filename), null, null)
            .enqueue(object : Callback<UserPictureResponse> {
                override fun onResponse(call: Call<UserPictureResponse>, response: Response<UserPictureResponse>) {
                    // No picture state is posted for categories; the screen learns only SAVED or
                    // API_ERROR.
                    errorStatusLiveData.postValue(ErrorStatus(if (response.isSuccessful) ApiStatus.SAVED else ApiStatus.API_ERROR))
                }

                override fun onFailure(call: Call<UserPictureResponse>, t: Throwable) {
                    Log.d(TAG, "insertPictureForCategory -> failure, kept for the next sync")
                    // The label goes into categoryName, and both saveLocally and
                    // getPicturesForShade treat a non-null categoryName as a category row.
                    saveLocally(UserPictureDB(null, filename, label, null, null, Status.ADD))
                }
            })
    }

    /**
     * A server picture is deleted on the server, one still waiting in the user database is deleted
     * there with its file; open shade screens are then told.
     */
    fun deletePicture(picture: PictureDB) {
        // Pictures this class builds with false come from the server; every other value takes the
        // local branch.
        if (picture.isFromUserDB == false) {
            userSyncApi.deletePicture(picture.id.toString()).enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    if (response.isSuccessful) onDeleted(picture)
                    else errorStatusLiveData.postValue(ErrorStatus(ApiStatus.API_ERROR))
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    errorStatusLiveData.postValue(ErrorStatus(ApiStatus.NO_INTERNET))
                }
            })
        } else {
            GlobalScope.launch(Dispatchers.IO) {
                // Matches by id over all queued rows and deletes the file named by url inside the
                // picture folder, where buildForm reads it from. When nothing matches, nothing is
                // deleted but DELETE is still posted.
                userDAO.getAllPicturesForSync().filter { it.id == picture.id }.forEach {
                    userDAO.deletePicture(it)
                    File(PictureUtils.getPictureFolder(context), it.url).delete()
                }
                onDeleted(picture)
            }
        }
    }

    private fun onDeleted(picture: PictureDB) {
        UserDataStateSingleton.postPictureState(Pair(UserDataStateSingleton.State.DELETE, picture))
    }

    private fun saveLocally(picture: UserPictureDB) {
        GlobalScope.launch(Dispatchers.IO) {
            // The id returned by the insert is narrowed to Int and becomes the local PictureDB id
            // that later deletes match on.
            val savedId = userDAO.insertPicture(picture).toInt()
            // Shade rows are announced as ADD with isFromUserDB true, so they can be shown from
            // the picture folder; category rows only report SAVED.
            if (picture.categoryName == null) {
                onSaved(PictureDB(savedId, picture.url, null, picture.shadeNumber, picture.shadeID, true))
            } else {
                errorStatusLiveData.postValue(ErrorStatus(ApiStatus.SAVED))
            }
        }
    }

    /**
     * Both server and local saves of a shade picture end here, so SAVED is reported either way.
     */
    private fun onSaved(picture: PictureDB) {
        UserDataStateSingleton.postPictureState(Pair(UserDataStateSingleton.State.ADD, picture))
        errorStatusLiveData.postValue(ErrorStatus(ApiStatus.SAVED))
    }

    private fun buildForm(filename: String): MultipartBody.Part {
        val file = File(PictureUtils.getPictureFolder(context), filename)
        // The form field name is empty, and the part carries the bare filename with a
        // multipart/form-data media type. asRequestBody reads the file only when the request is
        // written, so the file must still exist when the upload runs.
        return MultipartBody.Part.createFormData("", filename, file.asRequestBody("multipart/form-data".toMediaTypeOrNull()))
    }
}
