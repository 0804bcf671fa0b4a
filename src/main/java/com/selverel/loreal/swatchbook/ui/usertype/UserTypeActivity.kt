/*
 * Asks the user whether they are a customer or a hairdresser. The hairdresser path stores two
 * launch flags in the private login preferences and opens either an interstitial or the moodboards
 * screen, chosen by a country rule, then closes this screen. The customer path shows a translated
 * confirmation dialog. On agreement, it reads a target package name from the init-params database
 * inside a coroutine. It then launches that app's launcher activity if it is installed, or
 * otherwise opens its store page.
 */
package com.selverel.loreal.swatchbook.ui.usertype

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AlertDialog
import com.selverel.loreal.swatchbook.data.local.database.InitParamsDatabase
import com.selverel.loreal.swatchbook.databinding.ActivityUserTypeBinding
import com.selverel.loreal.swatchbook.ui.base.BaseActivity
import com.selverel.loreal.swatchbook.ui.interstitial.InterstitialActivity
import com.selverel.loreal.swatchbook.ui.moodboards.MoodboardsActivity
import com.selverel.loreal.swatchbook.util.CountryUtils
import com.selverel.loreal.swatchbook.util.TranslationUtils
import com.selverel.loreal.swatchbook.util.gtm.TagManagerEvent
import com.selverel.loreal.swatchbook.util.gtm.TagManagerScreen
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class UserTypeActivity : BaseActivity() {

    /**
     * Set in onCreate before setupActions attaches the listeners; reading it earlier throws.
     */
    private lateinit var binding: ActivityUserTypeBinding

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, UserTypeActivity::class.java)
        }

        /**
         * Both launch flags are stored in this one private preferences file.
         */
        private const val PREFERENCES_LOGIN = "login.properties"
        private const val PREFERENCES_LAUNCH_B2B = "launch_b2b"
        private const val PREFERENCES_LAUNCH_BATCH = "launch_batch"

        /**
         * Only ever writes true; no method here sets the flag back to false.
         */
        fun saveB2BLaunch(context: Context): Unit {
            val editor = context.getSharedPreferences(PREFERENCES_LOGIN, Context.MODE_PRIVATE).edit()
            editor.putBoolean(PREFERENCES_LAUNCH_B2B,true)
            editor.apply()
        }

        /**
         * Returns false when the flag has never been written.
         */
        fun isB2BLaunch(context: Context): Boolean {
            val prefs = context.getSharedPreferences(PREFERENCES_LOGIN, Context.MODE_PRIVATE)
            return prefs.getBoolean(PREFERENCES_LAUNCH_B2B,false)
        }

        /**
         * apply() updates the in-memory value at once and writes to disk later.
         */
        fun saveBatchLaunch(context: Context, value: Boolean): Unit {
            val editor = context.getSharedPreferences(PREFERENCES_LOGIN, Context.MODE_PRIVATE).edit()
            editor.putBoolean(PREFERENCES_LAUNCH_BATCH,value)
            editor.apply()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityUserTypeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        TagManagerScreen.tagAboutYouScreen(this)
        setupActions()
    }

    private fun setupActions() {
        binding.btnB2C.setOnClickListener {
            TagManagerEvent.tagSelectUserType(this,"customer")
            displayPopupRedirect()
        }
        binding.btnB2B.setOnClickListener {
            TagManagerEvent.tagSelectUserType(this,"hairdresser")
            // Both flags are saved before navigating. finish() below removes this screen from the
            // back stack, so Back does not return to the choice.
            saveB2BLaunch(this)
            saveBatchLaunch(this, true)
            if (CountryUtils.showLockedFeatures(getApplication())) {
                startActivity(InterstitialActivity.newIntent(this))
            } else {
                startActivity(MoodboardsActivity.newIntent(this,true))
            }
            finish()
        }
    }


    /**
     * Searches every launcher activity for a package name that matches without regard to case,
     * starts the first match and returns. If there is no match, or the query throws, it opens the
     * store page instead.
     */
    fun startApplication(packageName: String) {
        try {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

            val appList = packageManager.queryIntentActivities(intent, 0)

            for (app in appList) {
                if (app.activityInfo.packageName.equals(packageName, ignoreCase = true)) {
                    // Uses the installed package's own spelling of the name rather than the
                    // caller's.
                    val packageName = app.activityInfo.packageName
                    val className = app.activityInfo.name
                    launchComponent(packageName, className)
                    return
                }
            }
            showInMarket(packageName)
        } catch (e: Exception) {
            showInMarket(packageName)
        }
    }

    private fun launchComponent(packageName: String, className: String) {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.component = ComponentName(packageName, className)
        // Assigning flags replaces any set before, so the target opens in its own new task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    private fun showInMarket(packageName: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("market://details?id=$packageName")
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    private fun displayPopupRedirect() {
        val message = TranslationUtils.getStringForKey(this,"customer.button.redirection")
        val agree = TranslationUtils.getStringForKey(this,"customer.button.redirection.agreed")
        val cancel = TranslationUtils.getStringForKey(this,"customer.button.redirection.cancel")
        AlertDialog.Builder(this).apply {
            setMessage(message)
            setPositiveButton(agree) {_, _ ->
                GlobalScope.async {
                    try {
                        // Uses the built-in package name when the stored parameter is null.
                        val packageName = InitParamsDatabase.getInstance(this@UserTypeActivity.applicationContext).initParamsDAO().getInitParam("smh_package_name") ?: "com.selverel.loreal.stylemyhair"
                        startApplication(packageName)
                    } catch (e: Exception) {
                        Log.e("UserTypeActivity", "Could not open the redirect target", e)
                    }
                }
            }
            // Cancel only closes the dialog, and the user stays on this screen.
            setNegativeButton(cancel) { _, _ ->
                //nothing todo
            }
        }.show()
    }
}
