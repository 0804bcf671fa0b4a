/*
 * Keeps a user's per-shade notes in step between a remote sync API and a local user database, and
 * falls back to a file cache or the local DAO when the server can't be used. getNotes enqueues a
 * fetch and at once returns a LiveData shared by every instance. The server result, the cached
 * JSON or the database rows are posted into it later. The write methods pick the server or the
 * local route from flags that getNotes sets on its fallback paths, then call getNotes again to
 * refresh the list and report the outcome on noteStatusLiveData. Both flags start false, so writes
 * go to the server until getNotes has taken a fallback path on the same instance.
 */
package com.selverel.loreal.swatchbook.data.repository.user

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.selverel.loreal.swatchbook.SwatchbookApplication
import com.selverel.loreal.swatchbook.data.local.ApiStatus
import com.selverel.loreal.swatchbook.data.local.ErrorStatus
import com.selverel.loreal.swatchbook.data.local.NoteDB
import com.selverel.loreal.swatchbook.data.local.dao.UserDAO
import com.selverel.loreal.swatchbook.data.local.database.UserDatabase
import com.selverel.loreal.swatchbook.data.local.sync.Status
import com.selverel.loreal.swatchbook.data.local.sync.UserNoteDB
import com.selverel.loreal.swatchbook.data.remote.UserSyncRetrofit
import com.selverel.loreal.swatchbook.data.remote.request.UserSyncApi
import com.selverel.loreal.swatchbook.data.remote.response.NoteResponse
import com.selverel.loreal.swatchbook.domain.Shade
import com.selverel.loreal.swatchbook.util.CacheManager
import com.selverel.loreal.swatchbook.util.SessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Routing state (the two flags and localNote) belongs to each instance, while the notes stream is
 * shared through the companion, so writes should go through the instance that loaded the notes.
 */
class UserNoteRepository(var userDAO: UserDAO, var userSyncApi: UserSyncApi) {

    val TAG = "UserNoteRepository"
    /**
     * Carries the outcome of the last write as an ApiStatus plus the note to show, or null for
     * deletes, errors and a removed local copy.
     */
    private var noteStatusLiveData = MutableLiveData<Pair<ErrorStatus, NoteDB?>>()
    fun getNoteStatusLiveData() = noteStatusLiveData
    /**
     * Set true only when getNotes fails at the network level and finds no cached JSON; updateNote
     * and deleteNote then work on the local DB alone. Nothing in this class sets it back to false.
     */
    var isFromUserDB = false
    /**
     * Set true when the server answers getNotes with an error status and the list is read from the
     * local DB; updateNote then routes through insertNote. Only the successful insertNote branch
     * that deletes localNote resets it.
     */
    var hasCheckedUserDB = false
    /**
     * Holds the note that updateNote hands to insertNote while hasCheckedUserDB is true.
     * insertNote uses it to overwrite the local row when the upload fails, or to delete that row
     * when the upload succeeds.
     */
    var localNote: NoteDB? = null

    companion object {
        /**
         * Because it lives in the companion, every repository instance and every getNotes call
         * post into and return this same stream; observers see whichever result was posted last.
         */
        private val userNotesLiveData = MutableLiveData<List<NoteDB>>()

        /**
         * Lets callers write UserNoteRepository(userId, context) and get null when no user id is
         * given. The id is used only for that null check: the database name comes from
         * SessionManager, and the !! throws if SessionManager has none.
         */
        operator fun invoke(userId: String?, context: Context): UserNoteRepository? {
            userId?.let {
                val dao = UserDatabase.getInstance(context, SessionManager.getUserDBName(context)!!).userDAO()
                val api = UserSyncRetrofit.getApi(context)
                return UserNoteRepository(dao, api)
            } ?: return null
        }
    }

    /**
     * Passes the shade's baseLevel as the category name used by the local DB queries.
     */
    fun getNotes(shade: Shade): LiveData<List<NoteDB>> {
        return getNotes(shade.id, shade.shadeNumber, shade.baseLevel)
    }

    /**
     * Returns the shared LiveData before the request completes. Its value comes later from the
     * server body, from cached JSON, or from the local DB after a network failure or an error
     * status. A successful response with a null body posts an empty list.
     */
    fun getNotes(shadeId: Int, shadeNumber: String?, categoryName: String): LiveData<List<NoteDB>> {
        userSyncApi.getNoteForShade(shadeId.toString())
            .enqueue(object : Callback<NoteResponse> {
                override fun onFailure(call: Call<NoteResponse>, t: Throwable) {
                    Log.d(TAG, "getNotes -> failure")
                    // The cache is keyed by the full request URL, so it only matches this shade's
                    // request. appContext must already be set, or the !! throws.
                    val jsonNote = CacheManager.readFileContent(
                        SwatchbookApplication.appContext!!,
                        call.request().url.toString()
                    )
                    jsonNote?.let {
                        Log.d(TAG, "getNotes -> cache not null")
                        // The cached JSON is parsed as a single NoteResponse and wrapped in a
                        // one-item list, the same shape the server path posts.
                        val note = Gson().fromJson(jsonNote, NoteResponse::class.java)
                        val noteList = arrayListOf<NoteDB>()
                        noteList.add(
                            NoteDB(
                                shadeID = shadeId,
                                content = note.noteContent,
                                shadeNumber = shadeNumber
                            )
                        )
                        Log.d(TAG, "getNotes -> cache result size ${noteList.size}")
                        userNotesLiveData.postValue(noteList)
                    } ?: run {
                        Log.d(TAG, "getNotes -> search in user DB")
                        // Marks the data as local, so later updates and deletes on this instance
                        // skip the server entirely.
                        isFromUserDB = true
                        // The DAO is queried on an IO thread, which is why the result is delivered
                        // with postValue.
                        GlobalScope.async(Dispatchers.IO) {
                            // A non-null shade number is the lookup key; only a null number falls
                            // back to the numeric shade id. Both queries are narrowed by
                            // categoryName.
                            shadeNumber?.let { number ->
                                userNotesLiveData.postValue(userDAO.getAllNotes(number, categoryName))
                            } ?: run {
                                userNotesLiveData.postValue(userDAO.getAllNotes(shadeId, categoryName))
                            }

                        }
                    }
                }

                override fun onResponse(call: Call<NoteResponse>, response: Response<NoteResponse>) {
                    val notes = arrayListOf<NoteDB>()
                    if (response.isSuccessful) {
                        Log.d(TAG, "getNotes -> success")
                        // With a null body the list stays empty, and posting it replaces any notes
                        // observers saw before.
                        response.body()?.let { note ->
                            notes.add(
                                NoteDB(
                                    shadeID = shadeId,
                                    content = note.noteContent,
                                    shadeNumber = shadeNumber
                                )
                            )
                            Log.d(
                                TAG,
                                "getNotes -> note shadeId: ${notes[0].shadeID}| content: ${notes[0].content}"
                            )
                        }
                        userNotesLiveData.postValue(notes)
                    } else {
                        // An error status, unlike a network failure, sets hasCheckedUserDB rather
                        // than isFromUserDB, so later edits still try the server through
                        // insertNote. The flag is set inside the coroutine, so it may still be
                        // false when onResponse returns.
                        GlobalScope.async(Dispatchers.IO) {
                            hasCheckedUserDB = true
                            shadeNumber?.let { number ->
                                userNotesLiveData.postValue(userDAO.getAllNotes(number, categoryName))
                            } ?: run {
                                userNotesLiveData.postValue(userDAO.getAllNotes(shadeId, categoryName))
                            }
                        }
                    }
                }
            })
        return userNotesLiveData
    }

    /**
     * Sends the content under the "body" key for the shade id as a string (shade id 42 becomes
     * "42"). On a network failure the note is kept in the local DB instead; a server rejection is
     * only reported.
     */
    fun insertNote(shade: Shade, content: String) {
        userSyncApi.saveNoteForShade(mutableMapOf("body" to content), shade.id.toString())
            .enqueue(object : Callback<Void> {
                override fun onFailure(call: Call<Void>, t: Throwable) {
                    Log.d(TAG, "Insert note server shadeId ${shade.id} failed")
                    // Built before the branch with Status.ADD, and also used for the NoteDB
                    // reported as SAVED, so the reported note matches what went to the local DB.
                    val newUserNote =
                        UserNoteDB(
                            content = content,
                            shadeID = shade.id,
                            shadeNumber = shade.shadeNumber,
                            status = Status.ADD
                        )
                    GlobalScope.async(Dispatchers.IO) {
                        // When updateNote supplied localNote after a server error, the existing
                        // row for this shade is overwritten rather than a second row being
                        // inserted.
                        if (hasCheckedUserDB && localNote != null) {
                            userDAO.updateNote(shade.id, content)
                        } else {
                            userDAO.insertNote(newUserNote)
                        }
                        // The refresh runs after the DAO write in the same coroutine, so a
                        // fallback read of the local DB sees the new content.
                        getNotes(shade)
                        noteStatusLiveData.postValue(
                            Pair(
                                ErrorStatus(ApiStatus.SAVED),
                                NoteDB(
                                    content = newUserNote.content,
                                    shadeNumber = newUserNote.shadeNumber,
                                    shadeID = newUserNote.shadeID
                                )
                            )
                        )
                    }
                }

                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    if (response.isSuccessful) {
                        Log.d(TAG, "Insert note shadeId ${shade.id} succes")
                        getNotes(shade)
                        // Only an update routed through insertNote by updateNote sets localNote,
                        // so only that path reaches this branch.
                        if (hasCheckedUserDB && localNote != null) {
                            // The note now lives on the server, so drop the local copy
                            val userNote = UserNoteDB(
                                id = localNote!!.id,
                                content = localNote!!.content,
                                shadeNumber = localNote!!.shadeNumber,
                                shadeID = localNote!!.shadeID,
                                status = Status.ADD
                            )
                            // The row is rebuilt from localNote with its id, and the status is
                            // posted with a null note once the deletion has run.
                            GlobalScope.async(Dispatchers.IO) {
                                userDAO.deleteNote(userNote)
                                noteStatusLiveData.postValue(
                                    Pair(ErrorStatus(ApiStatus.SAVED), null)
                                )
                            }
                            // This reset runs at once on the callback thread, before the IO
                            // deletion finishes, so the next updateNote on this instance calls the
                            // server update directly.
                            hasCheckedUserDB = false
                        } else {
                            noteStatusLiveData.postValue(
                                Pair(
                                    ErrorStatus(ApiStatus.SAVED),
                                    NoteDB(content = content, shadeNumber = shade.shadeNumber, shadeID = shade.id)
                                )
                            )
                        }
                    } else {
                        Log.d(TAG, "Insert note shadeId ${shade.id} error => $response")
                        // A server rejection posts API_ERROR with no local fallback; only a
                        // network failure stores the note locally.
                        noteStatusLiveData.postValue(Pair(ErrorStatus(ApiStatus.API_ERROR), null))
                    }
                }
            })
    }

    /**
     * There are three routes. If the list came from the DB after a network failure, the edit stays
     * local. If the server had answered the fetch with an error, the edit is uploaded through
     * insertNote. Otherwise the server update endpoint is used.
     */
    fun updateNote(noteDB: NoteDB, shade: Shade) {
        if (isFromUserDB)
            GlobalScope.async(Dispatchers.IO) {
                // The local update is keyed by shade id, not row id, and shadeID!! throws when the
                // note has none.
                userDAO.updateNote(
                    noteDB.shadeID!!, noteDB.content
                )
                getNotes(shade)
                noteStatusLiveData.postValue(
                    Pair(
                        ErrorStatus(ApiStatus.SAVED), noteDB
                    )
                )
            }
        else {
            if (hasCheckedUserDB) {
                // Stored before insertNote so that its callbacks can find the local row to
                // overwrite or delete.
                localNote = noteDB
                insertNote(shade, noteDB.content)
            } else {
                userSyncApi.updateNoteForShade(
                    mutableMapOf(
                        "body" to noteDB.content
                    ), noteDB.shadeID.toString()
                )
                    .enqueue(object : Callback<NoteResponse> {
                        // A network failure here is reported as NO_INTERNET and, unlike
                        // insertNote, nothing is written locally.
                        override fun onFailure(call: Call<NoteResponse>, t: Throwable) {
                            Log.d(TAG, "Update note shadeId ${noteDB.shadeID} failure")
                            noteStatusLiveData.postValue(
                                Pair(
                                    ErrorStatus(ApiStatus.NO_INTERNET),
                                    null
                                )
                            )
                        }

                        override fun onResponse(call: Call<NoteResponse>, response: Response<NoteResponse>) {
                            if (response.isSuccessful) {
                                Log.d(TAG, "Update note shadeId ${noteDB.shadeID} success")
                                // The refresh is started before SAVED is posted, and the new list
                                // arrives on the shared stream on its own schedule.
                                getNotes(shade)
                                noteStatusLiveData.postValue(
                                    Pair(
                                        ErrorStatus(ApiStatus.SAVED),
                                        noteDB
                                    )
                                )
                            } else {
                                Log.d(
                                    TAG,
                                    "Update note shadeId ${noteDB.shadeID} error => $response"
                                )
                                noteStatusLiveData.postValue(Pair(ErrorStatus(ApiStatus.API_ERROR), null))

                            }
                        }
                    })
            }
        }
    }

    /**
     * Deletes locally when the list came from the DB after a network failure; otherwise deletes on
     * the server and, if that succeeds, removes a cache file too.
     */
    fun deleteNote(note: NoteDB) {
        if (isFromUserDB) {
            val userNoteDB =
                UserNoteDB(
                    id = note.id,
                    content = note.content,
                    shadeNumber = note.shadeNumber,
                    shadeID = note.shadeID,
                    status = Status.ADD
                )
            GlobalScope.async(Dispatchers.IO) {
                userDAO.deleteNote(userNoteDB)
                // The refresh uses the note's own shade id, shade number and category, with an
                // empty string when categoryName is null; shadeID!! throws when the note has no
                // shade id.
                getNotes(note.shadeID!!, note.shadeNumber, note.categoryName ?: "")
                noteStatusLiveData.postValue(
                    Pair(
                        ErrorStatus(ApiStatus.SAVED),
                        null
                    )
                )
            }

        } else {
            userSyncApi.deleteNoteForShade(note.shadeID.toString())
                .enqueue(object : Callback<Void> {
                    override fun onFailure(call: Call<Void>, t: Throwable) {
                        Log.d(TAG, "delete note shadeId ${note.shadeID} failure")
                        noteStatusLiveData.postValue(
                            Pair(
                                ErrorStatus(ApiStatus.NO_INTERNET),
                                null
                            )
                        )
                    }

                    override fun onResponse(call: Call<Void>, response: Response<Void>) {
                        if (response.isSuccessful) {
                            Log.d(TAG, "delete note shadeId ${note.shadeID} success")
                            getNotes(note.shadeID!!, note.shadeNumber, note.categoryName ?: "")
                            // Removes the cache file keyed by the URL of this delete request.
                            CacheManager.deleteFile(
                                SwatchbookApplication.appContext!!,
                                call.request().url.toString()
                            )
                            noteStatusLiveData.postValue(
                                Pair(
                                    ErrorStatus(ApiStatus.SAVED),
                                    null
                                )
                            )
                        } else {
                            // A rejected delete changes neither the server note nor any local data
                            // or cache.
                            noteStatusLiveData.postValue(Pair(ErrorStatus(ApiStatus.API_ERROR), null))
                        }
                    }
                })
        }
    }
}
