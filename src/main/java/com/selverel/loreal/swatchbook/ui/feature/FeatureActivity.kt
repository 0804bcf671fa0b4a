/*
 * A popup screen that lists translated feature texts and lets the user close it, skip it or go to
 * login. newIntent stores a screen name in the launching Intent, and onCreate reads it back into
 * screenName, which both button events pass to TagManagerEvent. onCreate must inflate the binding
 * before setupViews and setupActions touch any view.
 */
package com.selverel.loreal.swatchbook.ui.feature

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.ActivityFeatureBinding
import com.selverel.loreal.swatchbook.ui.base.BaseActivity
import com.selverel.loreal.swatchbook.ui.login.LoginActivity
import com.selverel.loreal.swatchbook.util.TranslationUtils
import com.selverel.loreal.swatchbook.util.gtm.TagManagerEvent
import com.selverel.loreal.swatchbook.util.gtm.TagManagerScreen

/**
 * This activity is its own click listener, so the single onClick method handles all three buttons.
 */
class FeatureActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityFeatureBinding
    /**
     * This stays null when the activity starts without the extra, and is passed on unchanged in
     * that case.
     */
    var screenName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeatureBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Both a missing extras bundle and a missing key leave screenName null.
        screenName = intent.extras?.getString(SCREEN_NAME, null)
        TagManagerScreen.tagRegisterPopupScreen(this)
        setupViews()
        setupActions()
    }

    private fun setupViews() {
        // Show underline for skip text view
        binding.skipButton.paintFlags = binding.skipButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // Set translated string
        setTranslationKeyForTextView()
    }

    private fun setupActions() {
        binding.skipButton.setOnClickListener(this)
        // The binding exposes this view as nullable, so it is missing from some layout variant,
        // and the safe call skips wiring it there.
        binding.btnCloseSettings?.setOnClickListener(this)
        binding.loginButton.setOnClickListener(this)
    }

    /**
     * Every label's text comes from a fixed key looked up through TranslationUtils.
     */
    private fun setTranslationKeyForTextView() {
        binding.headTitle.text = TranslationUtils.getStringForKey(this, "new.login.title")
        binding.featureSubtitle.text = TranslationUtils.getStringForKey(this, "new.login.subtitle")
        binding.featureMoodboardTV.text = TranslationUtils.getStringForKey(this, "new.login.moodboard")
        binding.featureShadeTV.text = TranslationUtils.getStringForKey(this, "new.login.shades")
        binding.featureGuideTV.text = TranslationUtils.getStringForKey(this, "new.login.guides")
        binding.featureTrendTV.text = TranslationUtils.getStringForKey(this, "new.login.trends")

        binding.loginButton.text = TranslationUtils.getStringForKey(this, "new.login.connect")
        binding.skipButton.text = TranslationUtils.getStringForKey(this, "new.login.skip")
    }

    private fun closeActivity() {
        // The back action runs first, then the transition override makes the popup slide down
        // while the screen beneath holds still.
        onBackPressed()
        overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
    }

    override fun onClick(v: View?) {
        // The when matches the clicked view against each binding view, so any other view does
        // nothing.
        when(v) {
            binding.btnCloseSettings -> {
                closeActivity()
            }
            binding.skipButton -> {
                TagManagerEvent.tagRegistrationPopupIgnore(this, screenName)
                closeActivity()
            }
            binding.loginButton -> {
                TagManagerEvent.tagRegistrationPopupRegister(this, screenName)
                // Calling finish keeps this popup out of the back stack, so returning from
                // LoginActivity does not show it again.
                finish()
                startActivity(Intent(this, LoginActivity::class.java))
                overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
            }
        }
    }

    companion object {
        private const val SCREEN_NAME = "screen_name"

        @JvmStatic
        fun newIntent(context: Context, screenName: String): Intent {
            val intent = Intent(context, FeatureActivity::class.java)
            intent.putExtra(SCREEN_NAME, screenName)
            return intent
        }
    }
}
