/*
 * Hosts the metal detox diagnosis flow: it applies the light theme, shows its layout and reacts to
 * LiveData from an activity-scoped MetalDetoxDiagnosisViewModel. Once steps load, a diagnosis
 * fragment is added, a reset swaps in a fresh one, and a successful send opens the result screen
 * and closes this one. The progress bar shows while a send runs and hides on error, steps or
 * reset.
 */
package com.selverel.loreal.swatchbook.ui.metaldetox.diagnosis

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.ActivityMetalDetoxDiagnosisBinding
import com.selverel.loreal.swatchbook.ui.base.BaseActivity
import com.selverel.loreal.swatchbook.ui.component.form.theme.Theme
import com.selverel.loreal.swatchbook.ui.component.form.theme.ThemeManager
import com.selverel.loreal.swatchbook.ui.metaldetox.MetalDetoxResultActivity

class MetalDetoxDiagnosisActivity : BaseActivity() {

    private val viewModel: MetalDetoxDiagnosisViewModel by viewModels()

    private lateinit var binding: ActivityMetalDetoxDiagnosisBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeManager.setTheme(Theme.LIGHT)
        binding = ActivityMetalDetoxDiagnosisBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Observers are registered only after setContentView, because every callback touches the
        // binding.
        setupObservers()
    }

    private fun setupObservers() {
        viewModel.errorStatus.observe(this) { error ->
            binding.progressBar.visibility = View.GONE
            Log.d(TAG, "error retrieving steps was $error")
            // A null error still hides the progress bar and is logged, but shows no toast.
            error?.let {
                Toast.makeText(this, it.getMessage(this), Toast.LENGTH_SHORT).show()
            }
        }

        viewModel.steps.observe(this) {
            binding.progressBar.visibility = View.GONE
            // This check stops a re-delivered steps value, such as after a configuration change
            // when a restored fragment already fills the container, from adding a second fragment.
            if (supportFragmentManager.findFragmentById(R.id.container) == null) {
                supportFragmentManager.beginTransaction()
                    .add(R.id.container, MetalDetoxDiagnosisFragment.newInstance())
                    .commitNow()
            }
        }

        viewModel.diagnosisSendInProgress.observe(this) {
            binding.progressBar.visibility = View.VISIBLE
        }

        viewModel.diagnosisSendSuccess.observe(this) {
            startActivity(MetalDetoxResultActivity.newIntent(this, it))
            // Finishing here keeps Back from returning to a diagnosis that was already sent.
            finish()
        }

        viewModel.resetDiagnosis.observe(this) {
            binding.progressBar.visibility = View.GONE
            // Replace throws away the current fragment and its answers, so the form starts over.
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, MetalDetoxDiagnosisFragment.newInstance())
                .commitNow()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The slide-down exit animation runs after super has finished the activity.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
    }

    companion object {
        private const val TAG = "MDDiagnosisActivity"
        fun newIntent(context: Context): Intent {
            return Intent(context, MetalDetoxDiagnosisActivity::class.java)
        }
    }
}
