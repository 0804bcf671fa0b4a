package com.selverel.loreal.swatchbook.ui.selverel

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.batch.android.Batch
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.selverel.hairstyles.TryOnActivity
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.NavigationViewBinding
import com.selverel.loreal.swatchbook.ui.home.HomePageActivity
import com.selverel.loreal.swatchbook.ui.metaldetox.MetalDetoxActivity
import com.selverel.loreal.swatchbook.ui.moodboards.MoodboardsActivity
import com.selverel.loreal.swatchbook.util.MenuManager
import com.selverel.loreal.swatchbook.util.gtm.TagManagerEvent
import com.selverel.loreal.swatchbook.util.gtm.TagManagerScreen

/*
    Try-on screen that keeps track of its event capture on GTM.
    It also adds the bottom menu view.
 */
class BottomBarTryOnActivity : TryOnActivity() {

    /**
     * onResume reads this, so setupBottomBar must run before it, or access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var navigationView: BottomNavigationView
    //Bottom NavigationView buttons press
    private val mOnNavigationItemSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->

        when (item.itemId) {
            // This tab is the current screen, so it only records the visit and opens nothing.
            R.id.navigation_try_on -> {
                TagManagerEvent.tagBottomNavigationTab(this, "try a look")

                Batch.User.trackEvent("visited_try_on")
                true
            }
            R.id.navigation_moodboard -> {
                TagManagerEvent.tagBottomNavigationTab(this, "moodboard")

                // This activity stays open under moodboards, so Back returns to the try-on.
                startActivity(MoodboardsActivity.newIntent(this))
                true
            }
            R.id.navigation_swatch_book -> {
                TagManagerEvent.tagBottomNavigationTab(this, "swatchbook")

                // This activity is finished after the home page starts, so Back from there does
                // not return to the try-on.
                val intent = HomePageActivity.newIntent(this)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                finish()

                true
            }

            R.id.navigation_metal_detox -> {
                val intent = MetalDetoxActivity.newIntent(this)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                finish()

                true
            }
            else -> false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Tagged once per creation, not on every resume.
        TagManagerScreen.tagTryLookScreen(this)
    }

    override fun setupBottomBar() {
        val bottomBar = NavigationViewBinding.inflate(layoutInflater)
        setBottomView(bottomBar.root)

        //This loads and displays the bottom menu bar
        navigationView = bottomBar.navigation
        // Returning true from the listener marks the pressed item as selected; unknown ids return
        // false and leave the selection as it is.
        bottomBar.navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)
        MenuManager.setupBottomMenu(bottomBar.navigation, this)
    }

    override fun onResume() {
        super.onResume()
        //Highlights the right menu button
        navigationView.menu.findItem(R.id.navigation_try_on)?.isChecked = true
    }

    //Capture any and all events that could arrive in this activity
    override fun onEventCapture(event: Map<String, String?>) {
        // The base class handles the event first; absent keys are passed on as null.
        super.onEventCapture(event)
        if (event != null) {
            val category = event["eventCategory"]
            val action = event["eventAction"]
            val label = event["eventLabel"]

            //Handles tracking of GTM events
            TagManagerEvent.tagTryLookEventCapture(this, category, action, label)
        }
    }
}
