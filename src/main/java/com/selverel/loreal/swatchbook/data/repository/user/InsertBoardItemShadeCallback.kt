package com.selverel.loreal.swatchbook.data.repository.user

import android.util.Log
import com.selverel.loreal.swatchbook.data.local.sync.UserBoardItemDB
import com.selverel.loreal.swatchbook.data.network.sync.response.UserShadeResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Result of a shade board item sent by UserSyncRepository: once the server holds it, the local row
 * is removed.
 */
internal class InsertBoardItemShadeCallback(
    private val repository: UserSyncRepository,
    private val item: UserBoardItemDB
) : Callback<List<UserShadeResponse>> {

    override fun onResponse(call: Call<List<UserShadeResponse>>, response: Response<List<UserShadeResponse>>) {
        Log.d(TAG, "${javaClass.simpleName} -> ${response.code()}")
        if (response.isSuccessful) {
            GlobalScope.launch(Dispatchers.IO) { repository.deleteSingleItem(item) }
        }
    }

    override fun onFailure(call: Call<List<UserShadeResponse>>, t: Throwable) {
        // The row stays in the user database and is sent again at the next sync.
        Log.d(TAG, "${javaClass.simpleName} -> failure ${t.localizedMessage}")
    }

    companion object {
        private const val TAG = "CRON"
    }
}
