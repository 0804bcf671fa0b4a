package com.selverel.loreal.swatchbook.data.repository.user

import android.util.Log
import com.selverel.loreal.swatchbook.data.local.sync.UserPictureDB
import com.selverel.loreal.swatchbook.data.network.sync.response.UserPictureResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Result of a picture (of a shade or a category) uploaded by UserSyncRepository: once the server holds it, the local row
 * and file are removed.
 */
internal class SavePictureForShadeCallback(
    private val repository: UserSyncRepository,
    private val picture: UserPictureDB
) : Callback<UserPictureResponse> {

    override fun onResponse(call: Call<UserPictureResponse>, response: Response<UserPictureResponse>) {
        Log.d(TAG, "${javaClass.simpleName} -> ${response.code()}")
        if (response.isSuccessful) {
            GlobalScope.launch(Dispatchers.IO) { repository.deletePicture(picture) }
        }
    }

    override fun onFailure(call: Call<UserPictureResponse>, t: Throwable) {
        // The row stays in the user database and is sent again at the next sync.
        Log.d(TAG, "${javaClass.simpleName} -> failure ${t.localizedMessage}")
    }

    companion object {
        private const val TAG = "CRON"
    }
}
