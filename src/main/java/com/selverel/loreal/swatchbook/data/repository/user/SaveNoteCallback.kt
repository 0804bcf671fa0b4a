package com.selverel.loreal.swatchbook.data.repository.user

import android.util.Log
import com.selverel.loreal.swatchbook.data.local.sync.UserNoteDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Result of a note sent by UserSyncRepository: once the server holds it, the local row is removed.
 */
internal class SaveNoteCallback(
    private val repository: UserSyncRepository,
    private val note: UserNoteDB
) : Callback<Void> {

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        Log.d(TAG, "${javaClass.simpleName} -> ${response.code()}")
        if (response.isSuccessful) {
            GlobalScope.launch(Dispatchers.IO) { repository.deleteNote(note) }
        } else {
            // Refused as a new note: sent again as an update of the shade's note.
            repository.updateNote(note)
        }
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {
        // The row stays in the user database and is sent again at the next sync.
        Log.d(TAG, "${javaClass.simpleName} -> failure ${t.localizedMessage}")
    }

    companion object {
        private const val TAG = "CRON"
    }
}
