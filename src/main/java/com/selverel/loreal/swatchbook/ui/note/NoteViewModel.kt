/*
 * Backs the note screen and sends every note read and write to one of two stores. It uses
 * UserNoteRepository when isUserLogged() is true and ShadeRepository otherwise. Posting a shade
 * triggers switchMap to load that shade's notes into liveNotes. noteStatus is tied to one
 * repository's status stream, chosen at construction. onClickSave compares the editor text with
 * the first loaded note to choose insert, update, delete or nothing.
 */
package com.selverel.loreal.swatchbook.ui.note

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.selverel.loreal.swatchbook.data.local.ErrorStatus
import com.selverel.loreal.swatchbook.data.local.NoteDB
import com.selverel.loreal.swatchbook.data.repository.ShadeRepository
import com.selverel.loreal.swatchbook.data.repository.user.UserNoteRepository
import com.selverel.loreal.swatchbook.data.local.database.ShadeDatabase
import com.selverel.loreal.swatchbook.domain.Shade
import com.selverel.loreal.swatchbook.ui.base.BaseViewModel
import com.selverel.loreal.swatchbook.util.SessionManager

class NoteViewModel(application: Application) : BaseViewModel(application) {
    var repository: ShadeRepository
    var userNoteRepository: UserNoteRepository? = null
    var shade: MutableLiveData<Shade>
    var liveNotes: MutableLiveData<List<NoteDB>>
    var noteStatus: MutableLiveData<Pair<ErrorStatus, NoteDB?>>?

    init {
        // Both repositories are built up front, so either can serve the login check made later.
        val dao = ShadeDatabase.getInstance(getApplication()).shadeDAO()
        repository = ShadeRepository(dao)
        userNoteRepository = UserNoteRepository(SessionManager.getUserId(application), application)

        shade = MutableLiveData()
        // The login check runs again on each new shade. isUserLogged() returning null would throw
        // here because of !!. The cast holds because switchMap returns a MediatorLiveData, which
        // lets the activity set liveNotes directly.
        liveNotes = Transformations.switchMap(shade, {
            if (isUserLogged()!!)
                userNoteRepository?.getNotes(it)
            else
                repository.getNotes(it)
        }) as MutableLiveData<List<NoteDB>>

        // Unlike liveNotes, this login check runs once, so the status source stays fixed for the
        // view model's lifetime.
        noteStatus = if (isUserLogged()!!) userNoteRepository?.getNoteStatusLiveData() else repository.noteStatusLiveData
    }

    /**
     * Nothing happens until both liveNotes and shade have values. For example, with notes [note
     * "a"], the text "b" updates that note, "a" does nothing, and "" deletes it.
     */
    fun onClickSave(content: String) {
        if (content.isNotEmpty()) {
            liveNotes.value?.let { notes ->
                shade.value?.let { shade ->
                    when {
                        notes.isEmpty() -> insertNote(shade, content)
                        content != notes.first().content -> {
                            // copy keeps every other field of the existing note, so the update
                            // targets that same stored note.
                            updateNote(notes.first().copy(content = content), shade)
                        }
                        else -> {
                        }
                    }
                }
            }
        } else {
            liveNotes.value?.let {
                if (it.isNotEmpty()) deleteNote(it.first())
            }
        }
    }

    private fun insertNote(shade: Shade, content: String) {
        if (isUserLogged()!!)
            userNoteRepository?.insertNote(shade, content)
        else
            repository.insertNoteForShade(shade, content)
    }

    /**
     * Only the user repository also receives the shade. The local update takes the note alone.
     */
    private fun updateNote(note: NoteDB, shade: Shade) {
        if (isUserLogged()!!)
            userNoteRepository?.updateNote(note, shade)
        else
            repository.updateNote(note)
    }

    private fun deleteNote(note: NoteDB) {
        if (isUserLogged()!!)
            userNoteRepository?.deleteNote(note)
        else
            repository.deleteNote(note)
    }
}
