/*
 * Entry screen for the metal detox diagnosis; it reuses MainActivity's bottom navigation. onCreate
 * inflates the layout, fills in translated texts, wires the buttons and sets up navigation.
 * onResume marks the metal detox menu entry as selected. The start button is disabled, and a lock
 * button is shown, when the country requires authentication and nobody is logged in; tapping the
 * lock opens a feature page instead of the diagnosis.
 */
package com.selverel.loreal.swatchbook.ui.metaldetox

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.ActivityMetalDetoxBinding
import com.selverel.loreal.swatchbook.ui.main.MainActivity
import com.selverel.loreal.swatchbook.ui.metaldetox.diagnosis.MetalDetoxDiagnosisActivity
import com.selverel.loreal.swatchbook.util.CountryUtils
import com.selverel.loreal.swatchbook.util.SessionManager
import com.selverel.loreal.swatchbook.util.TranslationUtils

class MetalDetoxActivity : MainActivity() {
    private lateinit var binding: ActivityMetalDetoxBinding
    companion object{
        /**
         * Builds the explicit intent that other screens use to open this activity.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, MetalDetoxActivity::class.java)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMetalDetoxBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        setupActions()
        setupNavigation(binding.nav.navigation)
    }

    private fun setupViews() {
        binding.headerTitle.text = TranslationUtils.getStringForKey(this,"diag.tabbar",true)

        // form
        binding.blocLabel.text =   TranslationUtils.getStringForKey(this,"diag.home.label",true)
        binding.blocTitle.text =   TranslationUtils.getStringForKey(this,"diag.home.title")
        binding.btnStart.text =  TranslationUtils.getStringForKey(this,"diag.home.start")

        // Locked only when both conditions hold: logged out in a country that requires
        // authentication gives true. Being logged in, or a country without authentication, gives
        // false.
        val isLocked = !SessionManager.isLoggedIn(this) && CountryUtils.hasAuthentication(this)

        // Disable button start diagnosis
        binding.btnStart.isEnabled = !isLocked

        // Mirrors the disabled start button, so a locked user sees the lock as the only action.
        binding.btnLock.visibility = if(isLocked) View.VISIBLE else View.GONE
    }

    private fun setupActions() {
        binding.btnStart.setOnClickListener {
            startActivity(MetalDetoxDiagnosisActivity.newIntent(this))
            // Called right after startActivity, so the new screen slides up while this one stays
            // in place.
            overridePendingTransition(R.anim.slide_in_up,R.anim.hold)
        }
        binding.btnInfos.setOnClickListener {
            startActivity(MetalDetoxSideActivity.newIntent(this))
            overridePendingTransition(R.anim.slide_in_up,R.anim.hold)
        }

        binding.btnLock.setOnClickListener {
            displayFeaturePage("metal detox diagnosis")
        }
    }

    /**
     * Runs on each return to the foreground, not only on creation, so the metal detox entry is
     * reselected every time.
     */
    override fun onResume() {
        super.onResume()
        selectNavigation(Menu.METALDETOX)
    }
}
