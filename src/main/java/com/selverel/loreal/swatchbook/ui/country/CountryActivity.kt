/*
 * Lets the user pick a country and locale from a searchable grid, accept the terms and validate
 * the choice. onCreate reads the can-go-back extra, then wires views, observers and actions, and
 * all of these share the countryViewModel LiveData. Once languageValidated fires, the language and
 * region are sent to Batch, the shade availability service starts and shade categories load. A
 * second observer is added at that point, and when the service menu list arrives the screen either
 * returns RESULT_OK or moves on to the user type screen. The launch preferences file records the
 * first launch.
 */
package com.selverel.loreal.swatchbook.ui.country

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.Filterable
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.batch.android.Batch
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.language.CountryInfo
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.data.language.LocaleInfo
import com.selverel.loreal.swatchbook.data.service.ShadeAvailabilityUpdater
import com.selverel.loreal.swatchbook.databinding.ActivityCountryBinding
import com.selverel.loreal.swatchbook.ui.base.BaseActivity
import com.selverel.loreal.swatchbook.ui.component.drawLine
import com.selverel.loreal.swatchbook.ui.servicemenu.ServiceMenuViewModel
import com.selverel.loreal.swatchbook.ui.usertype.UserTypeActivity
import com.selverel.loreal.swatchbook.util.ServiceMenuUtils
import com.selverel.loreal.swatchbook.util.TranslationUtils
import com.selverel.loreal.swatchbook.util.TutorialPreferencesHelper
import com.selverel.loreal.swatchbook.util.gtm.TagManagerScreen

class CountryActivity : BaseActivity() {

    companion object {

        private const val PREFERENCES_LAUNCH_FILE = "launch_settings.properties"
        private const val PREFERENCES_FIRST_LAUNCH = "first_launch"
        private const val FRAGMENT_CAN_GO_BACK = "can_go_back"

        /**
         * canGoBack defaults to true; passing false hides the back button and makes validation
         * open the user type screen instead of returning a result.
         */
        fun newIntent(context: Context, canGoBack: Boolean = true): Intent {
            val intent = Intent(context, CountryActivity::class.java)

            intent.putExtra(FRAGMENT_CAN_GO_BACK, canGoBack)

            return intent
        }

        /**
         * Returns true when nothing has been stored yet, so a fresh install counts as a first
         * launch until saveUserFirstLaunch stores false.
         */
        fun isUserFirstLaunch(context: Context): Boolean {
            val settings = context.getSharedPreferences(PREFERENCES_LAUNCH_FILE, Context.MODE_PRIVATE)
            return settings.getBoolean(PREFERENCES_FIRST_LAUNCH, true)
        }

        /**
         * apply() writes the flag in the background, so a read right after this call still sees
         * the new value in memory.
         */
        fun saveUserFirstLaunch(context: Context, value: Boolean) {
            val settings = context.getSharedPreferences(PREFERENCES_LAUNCH_FILE, Context.MODE_PRIVATE)
            settings.edit()
                    .putBoolean(PREFERENCES_FIRST_LAUNCH, value)
                    .apply()
        }
    }

    //region variables
    //---------------

    private lateinit var binding: ActivityCountryBinding

    private val countryViewModel: CountryViewModel by viewModels()
    private val serviceMenuViewModel : ServiceMenuViewModel by viewModels()

    /**
     * Overwritten in onCreate from the intent extra and read again when the service menu list
     * arrives.
     */
    private var canGoBack = true

    //endregion

    //region lifecycle
    //--------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCountryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra also yields true, which matches the default in newIntent.
        canGoBack = intent.getBooleanExtra(FRAGMENT_CAN_GO_BACK, true)

        // binding must be inflated before these calls, because each of them touches views through
        // it.
        setupViews()
        setupObservers()
        setupActions()
    }

    //endregion

    //region private
    //-------------

    private fun setupViews() {
        if (!canGoBack) {
            binding.btnBack.visibility = View.GONE
        }

        // The same spanCount drives both the grid and the border decoration, so the two always
        // agree on the column count.
        val spanCount = resources.getInteger(R.integer.country_span)

        binding.rvCountry.layoutManager = GridLayoutManager(this, spanCount)
        // CountryAdapter gets the full list from LanguageSetting and calls onCountrySelected when
        // a cell is tapped.
        binding.rvCountry.adapter = CountryAdapter(this, LanguageSetting.loadCountryList(this), ::onCountrySelected)

        // add some viewbound to cell
        binding.rvCountry.addItemDecoration(object : RecyclerView.ItemDecoration() {

            // Created once per decoration and reused on every draw pass.
            val paint = Paint().apply {
                color = ContextCompat.getColor(this@CountryActivity.applicationContext, R.color.light_gray)
                style = Paint.Style.STROKE
                strokeWidth = 3F
            }

            override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDrawOver(c, parent, state)

                // i is the index among attached children, not the adapter position, so the first
                // visible row is treated as the top row.
                for (i in 0 until parent.childCount) {
                    val child = parent.getChildAt(i)

                    // With spanCount 3, children 0 to 2 get a top line, and every later row relies
                    // on the bottom line of the row above it.
                    if (i < spanCount) {
                        // should draw the top line
                        c.drawLine(child.left, child.top, child.right, child.top, paint)
                    }
                    // With spanCount 3, i = 2, 5, 8 skip the right line, so the last column has no
                    // outer border.
                    if (i % spanCount != spanCount - 1) {
                        // should draw the right line
                        c.drawLine(child.right, child.top, child.right, child.bottom, paint)
                    }
                    // should draw the bottom line
                    c.drawLine(child.left, child.bottom, child.right, child.bottom, paint)
                }

            }

        })

    }

    private fun setupActions() {
        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        // The observer writes the value back to cbCgu, and setting the same checked state does not
        // fire this listener again.
        binding.cbCgu.setOnCheckedChangeListener { _, isChecked ->
            countryViewModel.termsAccepted.postValue(isChecked)
        }

        binding.btnValidate.setOnClickListener {
            countryViewModel.onLanguageValidated()
            TagManagerScreen.tagCountrySelectionScreen(this)
        }

        // Submit and change both run the adapter's filter, so the grid narrows on every keystroke;
        // an adapter that is not Filterable ignores the query.
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                binding.rvCountry.adapter?.let {
                    (binding.rvCountry.adapter as? Filterable)?.filter?.filter(query)
                }
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                binding.rvCountry.adapter?.let {
                    (binding.rvCountry.adapter as? Filterable)?.filter?.filter(newText)
                }
                return true
            }

        })
    }

    private fun setupObservers() {
        countryViewModel.termsAccepted.observe(this, Observer {
            binding.cbCgu.isChecked = it
            // Validate is enabled only when the terms are accepted and a country is selected;
            // countrySelected must hold a value here or the !! throws.
            binding.btnValidate.isEnabled = it && countryViewModel.countrySelected.value!!
        })

        // Each change of tmpLanguage re-reads the translated labels, so the texts follow the
        // language of the tapped country before validation.
        countryViewModel.tmpLanguage.observe(this, Observer {
            binding.cbCgu.text = TranslationUtils.getStringForKey(this, "countryselection.termsandconditions")
            binding.btnValidate.text = TranslationUtils.getStringForKey(this, "countryselection.button")
        })

        countryViewModel.languageValidated.observe(this, Observer {
            // Registered first, so the service menu result is caught once validation has happened.
            setupObserversAfterLanguageValidated()

            Batch.User.editor()
                    .setLanguage(LanguageSetting.getLocaleCode(this))
                    .setRegion(LanguageSetting.getCountryCode(this).toUpperCase())
                    .save()

            ShadeAvailabilityUpdater.startService(this)

            countryViewModel.loadCountryShadeCategories()
        })
    }

    private fun setupObserversAfterLanguageValidated() {
        // observe when service menu list was loaded, save DisplayServiceMenu boolean & close screen

       serviceMenuViewModel.liveServiceMenu.observe(this, Observer {
            // Saves true only when the loaded menu has at least one entry.
            ServiceMenuUtils.saveDisplayServiceMenu(this, it.isNotEmpty())

            // When the screen can go back it is dismissed with RESULT_OK, so the caller acts on the
            // new country. Otherwise it moves on to the user type screen, because nothing sits
            // behind it.
            if (canGoBack) {
                setResult(Activity.RESULT_OK)
                finish()
                overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
            } else {
                // Runs only once: the first-launch flag is cleared and the tutorial flag is set to
                // true.
                if (isUserFirstLaunch(this)) {
                    saveUserFirstLaunch(this, false)
                    TutorialPreferencesHelper.saveUserLaunchTutorial(this, true)
                }

                startActivity(UserTypeActivity.newIntent(this))
                finish()
            }
        })
    }

    /**
     * Forwards the tapped country and locale pair to the view model, which drives countrySelected
     * and tmpLanguage.
     */
    private fun onCountrySelected(selectedCountry: Pair<CountryInfo, LocaleInfo>) {
        countryViewModel.onCountrySelected(selectedCountry)
    }

    /**
     * System back reaches this too when canGoBack is false, because only the on-screen button is
     * hidden.
     */
    override fun onBackPressed() {
        val resultIntent = Intent()

        setResult(Activity.RESULT_CANCELED, resultIntent);

        // The translation file is reloaded and LanguageSetting is notified before the screen
        // closes with RESULT_CANCELED.
        LanguageSetting.updateTranslationFile(this)
        LanguageSetting.getInstance().onTranslationFileChanged(this)

        super.onBackPressed()
        // The transition is overridden after super so it applies to the finishing activity.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
    }

    //endregion

}
