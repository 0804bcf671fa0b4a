package com.selverel.loreal.swatchbook.data.repository.user

import android.util.Log
import com.selverel.loreal.swatchbook.data.local.sync.UserBoardItemDB
import com.selverel.loreal.swatchbook.data.network.sync.response.UserImageResponse
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Result of an image board item uploaded by UserSyncRepository: once the server holds it, the local
 * row (and its file when no other item uses it) is removed.
 */
internal class InsertBoardItemImageCallback(
    private val repository: UserSyncRepository,
    private val localFile: File,
    private val item: UserBoardItemDB
) : Callback<UserImageResponse> {

    override fun onResponse(call: Call<UserImageResponse>, response: Response<UserImageResponse>) {
        Log.d(TAG, "${javaClass.simpleName} -> ${response.code()}")
        if (response.isSuccessful) {
            Log.d(TAG, "Uploaded ${localFile.name} as ${response.body()?.url}")
            GlobalScope.launch(Dispatchers.IO) { InsertBoardItemImageOnResponse(repository, item)() }
        }
    }

    override fun onFailure(call: Call<UserImageResponse>, t: Throwable) {
        // The row stays in the user database and is sent again at the next sync.
        Log.d(TAG, "${javaClass.simpleName} -> failure ${t.localizedMessage}")
    }

    companion object {
        private const val TAG = "CRON"
    }
}
