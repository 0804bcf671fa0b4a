package com.selverel.loreal.swatchbook.data.repository.user

import android.util.Log
import com.selverel.loreal.swatchbook.data.local.sync.UserNoteDB
import com.selverel.loreal.swatchbook.data.remote.response.NoteResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Result of a note update sent by UserSyncRepository: once the server holds it, the local row is
 * removed.
 */
internal class UpdateNoteCallback(
    private val repository: UserSyncRepository,
    private val note: UserNoteDB
) : Callback<NoteResponse> {

    override fun onResponse(call: Call<NoteResponse>, response: Response<NoteResponse>) {
        Log.d(TAG, "${javaClass.simpleName} -> ${response.code()}")
        if (response.isSuccessful) {
            GlobalScope.launch(Dispatchers.IO) { repository.deleteNote(note) }
        }
    }

    override fun onFailure(call: Call<NoteResponse>, t: Throwable) {
        // The row stays in the user database and is sent again at the next sync.
        Log.d(TAG, "${javaClass.simpleName} -> failure ${t.localizedMessage}")
    }

    companion object {
        private const val TAG = "CRON"
    }
}
