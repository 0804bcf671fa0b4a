/*
 * Shows and edits the note for the shade passed in the launch intent. onCreate inflates the
 * binding, hands the shade to NoteViewModel, and only then wires the buttons and observers. The
 * view model loads that shade's notes, and the first note fills the editor. Save sends the editor
 * text back to the view model. Each status pair from the view model is shown as a toast, and a
 * SAVED status also replaces the note list with the saved note.
 */
package com.selverel.loreal.swatchbook.ui.note

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.local.ApiStatus
import com.selverel.loreal.swatchbook.databinding.ActivityNoteBinding
import com.selverel.loreal.swatchbook.domain.Shade
import com.selverel.loreal.swatchbook.ui.base.BaseActivity

class NoteActivity : BaseActivity() {

    private lateinit var binding: ActivityNoteBinding
    private val viewModel by viewModels<NoteViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNoteBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // postValue sets the shade later, on the main thread. Without this extra, shade never gets
        // a value, so no notes load and the editor stays empty.
        intent?.getParcelableExtra<Shade>(ARG_SHADE)?.let { viewModel.shade.postValue(it) }
        setupActions()
        setupObservers()
    }

    private fun setupActions() {
        binding.btnCloseNotes.setOnClickListener {
            onBackPressed()
        }
        binding.btnSaveNotes.setOnClickListener {
            viewModel.onClickSave(binding.noteEditText.text.toString())
        }
    }

    private fun setupObservers() {
        viewModel.liveNotes.observe(this) {
            if (it.isNotEmpty()) {
                Log.d("UserNoteRepository", "observer 1st note ${it.first()}")
                binding.noteEditText.setText(it.first().content)
                // Moves the cursor to the end of the loaded text so typing continues after it.
                binding.noteEditText.setSelection(it.first().content.length)
            }
        }
        // noteStatus can be null, in which case the ?. means no status observer is attached and no
        // toasts appear.
        viewModel.noteStatus?.observe(this, Observer { pair ->
            pair?.let {
                Log.d("UserNoteRepository", "observer note status $it")
                val message = it.first.getMessage(this)
                // Replacing liveNotes with the saved note makes the next save compare against it.
                // For example, saving "abc" on a shade with no notes inserts it; SAVED then sets
                // liveNotes to that note, so saving "abd" updates it instead of inserting again.
                if (it.first.status == ApiStatus.SAVED) {
                    viewModel.liveNotes.value = it.second?.let { listOf(it) } ?: emptyList()//refresh notes
                }
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * The close button also goes through here, so both ways out use the slide-down exit animation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
    }

    companion object {

        private const val ARG_SHADE = "SHADE"

        @JvmStatic
        fun newIntent(context: Context, shade: Shade): Intent {
            return Intent(context, NoteActivity::class.java).apply {
                putExtra(ARG_SHADE, shade)
            }
        }
    }
}
