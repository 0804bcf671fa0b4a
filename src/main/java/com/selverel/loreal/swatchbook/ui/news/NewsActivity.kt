/*
 * Hosts the news screen: it places a NewsFragment in the container, sets up observers on the
 * NewsViewModel and asks it to load events. A deep-link event id from the intent is stored, and
 * whichever arrives second, the id or the loaded event list, matches the id to an event and
 * selects it. Selecting an event records it with Batch and the tag manager, then opens its link in
 * a WebviewActivity. The view model also signals when to show the category fragment, close
 * filters, show an API error or build the one-time spotlight tutorial, which is not requested when
 * a deep link opened the screen.
 */
package com.selverel.loreal.swatchbook.ui.news

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import com.batch.android.Batch
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.remote.response.EventCategoryType
import com.selverel.loreal.swatchbook.data.remote.response.EventNetwork
import com.selverel.loreal.swatchbook.databinding.ActivityNewsBinding
import com.selverel.loreal.swatchbook.ui.base.BaseActivity
import com.selverel.loreal.swatchbook.ui.webview.WebviewActivity
import com.selverel.loreal.swatchbook.util.TranslationUtils
import com.selverel.loreal.swatchbook.util.TutorialPreferencesHelper
import com.selverel.loreal.swatchbook.util.TutorialSpotlightUtils
import com.selverel.loreal.swatchbook.util.gtm.TagManagerEvent
import com.takusemba.spotlight.OnSpotlightStateChangedListener
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.target.Target
import java.util.Locale

class NewsActivity : BaseActivity() {

    private val newsViewModel: NewsViewModel by viewModels()


    /**
     * Latest list from allEvents. It stays null until the first emission, so a deep link that
     * arrives earlier is only kept in eventId.
     */
    var events: List<EventNetwork>? = null
    /**
     * Deep-link event id, kept so the allEvents observer can select the event once the list
     * arrives. It is compared after toInt, so it is expected to be a numeric string.
     */
    var eventId: String? = null
    /**
     * A deep link clears this so the tutorial is not requested when the screen opens straight onto
     * an event.
     */
    var isDisplayTutorial = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityNewsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The fragment is only added when the container is empty, so a recreated activity keeps
        // the fragment the fragment manager restored instead of adding a second one.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, NewsFragment.newInstance())
                .commitNow()
        }

        // This must run before the tutorial check below, because it is the step that clears
        // isDisplayTutorial.
        setupFromIntent()
        setupObservers()
        newsViewModel.updateEvents()


        // The tutorial is requested only if the user started the tutorial flow, the news detail
        // step has not been seen yet and no deep link opened the screen.
        if (TutorialPreferencesHelper.isUserLaunchTutorial(this)) {
            if (!TutorialPreferencesHelper.isNewsDetailViewed(this)) {
                if (isDisplayTutorial) newsViewModel.displayTutorial()
            }
        }

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The stored intent is replaced so that setupFromIntent reads the new extras instead of
        // the ones from launch.
        setIntent(intent)
        setupFromIntent()
    }


    private fun setupFromIntent() {
        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            val eventId = intent.getStringExtra("idEvent")
            if (eventId != null) {
                this.eventId = eventId
                // If events are already loaded, the event is selected now. Otherwise the allEvents
                // observer selects it when the list arrives.
                events
                    ?.find { it.id == eventId.toInt() }
                    ?.let {
                        newsViewModel.selectEvent(it)
                    }

                isDisplayTutorial = false
            }
        }
    }

    private fun setupObservers() {

        with(newsViewModel) {
            // OBSERVE EVENTS
            allEvents.observe(this@NewsActivity) { eventList ->
                events = eventList
                // CHECK FOR DEEP LINK
                eventId?.let { eventId ->
                    eventList.find { it.id == eventId.toInt() }?.let {
                        selectEvent(it)
                    }
                }
            }

            // OBSERVE CLOSE FILTER ACTION
            actionClickCloseFilters.observe(this@NewsActivity) {
                // This goes back from the filter screen and slides it down instead of using the
                // default exit animation.
                onBackPressed()
                overridePendingTransition(
                    R.anim.hold,
                    R.anim.slide_out_down
                )
            }

            // OBSERVER ACTION BUILD TUTORIAL
            // The view is dropped once used, so the view model does not keep this screen alive.
            actionBuildTutorial.observe(this@NewsActivity) { view ->
                view?.let {
                    this@NewsActivity.buildTutorial(it)
                    actionBuildTutorial.value = null
                }
            }

            // OBSERVE SELECTED EVENT
            selectedEvent.observe(this@NewsActivity) { event ->
                Batch.User.trackEvent(
                    "viewed_event",
                    event.name?.lowercase(Locale.ROOT)?.replace("\\s".toRegex(), "_")
                )

                sendTagEvent(event)

                // START WEBVIEW
                val title = event.getWebviewTitle(this@NewsActivity)
                // customUrl is used unless it is null or empty, in which case redirectUrl is used.
                // For example, an empty customUrl with a set redirectUrl opens the redirectUrl.
                val url =
                    if (event.customUrl.isNullOrEmpty()) event.redirectUrl else event.customUrl
                // The title falls back to the event name and then to an empty string.
                startActivity(WebviewActivity.newIntent(this@NewsActivity, title ?: event.name ?: "", url))
                overridePendingTransition(
                    R.anim.slide_in_up,
                    R.anim.hold
                )
            }

            // OBSERVE SELECTED CATEGORY
            selectedCategory.observe(this@NewsActivity) {
                // Each category selection adds a back stack entry, so going back returns to the
                // previous fragment.
                supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.container, NewsCategoryFragment.newInstance())
                    .addToBackStack(null)
                    .commit()
            }

            // OBSERVE API ERROR
            apiError.observe(this@NewsActivity) { error ->
                Toast.makeText(this@NewsActivity, error.getMessage(this@NewsActivity), Toast.LENGTH_SHORT).show()
            }
        }
    }


    private fun sendTagEvent(event: EventNetwork) {
        val itemName: String?
        val contentType: String
        // Animation events are tagged by event name, other events by brand name, or "unknown" when
        // there is none.
        if (event.categoryId == EventCategoryType.ANIMATION.value) {
            itemName = event.name ?: "unknown"
            contentType = "animation"
        } else {
            itemName = event.brandName ?: "unknown"
            contentType = "brand details"
        }
        TagManagerEvent.tagNewsItemSelect(this, contentType, itemName)
    }


    /**
     * Points a rectangular spotlight at the given view with the translated news-details text. The
     * skip view is added to the decor view while the spotlight runs, and when it ends the news
     * detail step is saved as viewed, so onCreate will not request the tutorial again.
     */
    private fun buildTutorial(rangeView: View) {
        skipView.setButtonGravityBottomRight()
        val buttonText = TranslationUtils.getStringForKey(this, "tutorial.details.news")
        val target: Target =
            TutorialSpotlightUtils.buildTarget(
                this,
                this,
                rangeView,
                buttonText,
                TutorialSpotlightUtils.ViewShape.RECTANGLE,
                TutorialSpotlightUtils.Position.BOTTOM_LEFT,
                TutorialSpotlightUtils.defaultListener
            )


        setSkipButtonListenerForNews()


        Spotlight.with(this)
            .setOverlayColor(R.color.transparent_black)
            .setTargets(target)
            .setClosedOnTouchedOutside(true)
            .setOnSpotlightStateListener(object : OnSpotlightStateChangedListener {
                override fun onStarted() {
                    decorViewGroup.addView(skipView)
                }

                override fun onEnded() {
                    decorViewGroup.removeView(skipView)
                    TutorialPreferencesHelper.saveNewsDetailViewed(this@NewsActivity, true)
                }
            })
            .start()
    }


    /**
     * Skipping does the same cleanup as onEnded, removing the skip view and saving the step as
     * viewed, and then closes the spotlight.
     */
    private fun setSkipButtonListenerForNews() {
        skipView.button.setOnClickListener {
            decorViewGroup.removeView(skipView)
            TutorialPreferencesHelper.saveNewsDetailViewed(this@NewsActivity, true)
            Spotlight.with(this@NewsActivity).closeSpotlight()
        }
    }


}
