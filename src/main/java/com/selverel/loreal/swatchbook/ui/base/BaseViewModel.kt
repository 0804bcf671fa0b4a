package com.selverel.loreal.swatchbook.ui.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.selverel.loreal.swatchbook.util.SessionManager

/**
 * Base of the app's view models: the application, and whether a user is logged in (logged-in data goes
 * through the server and the user's database, guest data through the local database).
 */
open class BaseViewModel(application: Application) : AndroidViewModel(application) {

    fun isUserLogged(): Boolean = SessionManager.isLoggedIn(getApplication()) && SessionManager.getUserId(getApplication()) != null
}
