/*
 * Shows the settings screen, whose buttons open the country picker, the system app-details page
 * and web pages for the terms of use and privacy policy. Each resume passes the stored country
 * code to SettingsViewModel, and each selectedCountry emission starts a Picasso load of that
 * country's flag, which is scaled and set as the country button's top icon.
 */
package com.selverel.loreal.swatchbook.ui.settings

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.viewModels
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.databinding.ActivitySettingsBinding
import com.selverel.loreal.swatchbook.ui.base.BaseActivity
import com.selverel.loreal.swatchbook.ui.country.CountryActivity
import com.selverel.loreal.swatchbook.ui.webview.WebviewActivity
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class SettingsActivity : BaseActivity() {

    private lateinit var binding: ActivitySettingsBinding

    private val settingsViewModel: SettingsViewModel by viewModels()

    /**
     * Holds the current Picasso target strongly, since Picasso keeps only a weak reference to
     * targets and an unreferenced one could be collected before the flag arrives.
     */
    private var flagTarget: Target? = null

    companion object {
        @JvmStatic
        fun newIntent(context: Context) = Intent(context, SettingsActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupActions()
        setupObservers()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from CountryActivity, so a country picked
        // there refreshes the flag.
        settingsViewModel.updateCountryCode(LanguageSetting.getCountryCode(this))
    }

    private fun setupObservers() {
        settingsViewModel.selectedCountry.observe(this) {
            val target = bitmapLoader()
            flagTarget = target
            Picasso.get().load(it.flagUrl).into(target)
        }
    }

    private fun setupActions() {
        binding.btnCloseSettings.setOnClickListener { onBackPressed() }

        binding.btnLanguageCountry.setOnClickListener {
            startActivity(CountryActivity.newIntent(this))

            overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
        }

        binding.btnNotificationSettings.setOnClickListener {
            // Opens the system details page for this app's own package, where its notification
            // settings can be changed.
            val uri: Uri = Uri.fromParts("package", packageName, null)
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                data = uri
            }
            startActivity(intent)
        }

        binding.btnTermsOfUse.setOnClickListener {
            val title = binding.btnTermsOfUse.text.toString()
            val url = LanguageSetting.getLegalUrl(this)
            // If LanguageSetting has no terms URL the tap does nothing; otherwise the button's own
            // label becomes the web page title.
            if (url != null) {
                startActivity(WebviewActivity.newIntent(this, title, url))
                overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
            }
        }

        binding.btnPrivacyPolicy.setOnClickListener {
            val title = binding.btnPrivacyPolicy.text.toString()
            val url = LanguageSetting.getPrivacyPolicyUrl(this)
            // Same rule as terms of use, using the privacy policy URL.
            if (url != null) {
                startActivity(WebviewActivity.newIntent(this, title, url))
                overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
            }
        }
    }

    private fun bitmapLoader(): Target =
        object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                // Scale the flag to the height of the top icon of the other settings buttons
                val height = binding.btnNotificationSettings.compoundDrawables[1].intrinsicHeight
                // The width keeps the flag's proportions at the icon height, e.g. a 60x40 flag
                // with a 24 px icon gives aspect 1.5 and a 36x24 bitmap.
                val aspect = (bitmap?.width ?: 0).toDouble() / (bitmap?.height ?: 1)
                val scaledBitmap = Bitmap.createScaledBitmap(
                    bitmap!!,
                    (aspect * height).toInt(),
                    height,
                    true
                )
                val drawable = BitmapDrawable(resources, scaledBitmap)

                // Only the top slot gets the flag; the null arguments clear the other three
                // drawables.
                binding.btnLanguageCountry.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    drawable,
                    null,
                    null
                )
            }

            // A failed load leaves whatever icon the button already shows.
            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {}
            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
        }

    override fun onBackPressed() {
        super.onBackPressed()
        // Mirrors the slide_in_up used to open this screen, so closing slides it down; the close
        // button also goes through here.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
    }
}
