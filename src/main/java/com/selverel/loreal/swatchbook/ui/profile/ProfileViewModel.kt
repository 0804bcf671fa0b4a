/*
 * Backs the profile screen by sending user update, logout and account deletion requests through
 * the user API asynchronously and publishing each outcome on LiveData fields that the UI observes.
 * When an update or logout gets HTTP 401, refreshToken is called with a State tag naming the
 * interrupted action, and the new tokens arrive on liveToken paired with that tag. A refused
 * refresh, a finished logout and a finished deletion all end in the same liveLogout message, while
 * other failures set liveApiError.
 */
package com.selverel.loreal.swatchbook.ui.profile

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.selverel.loreal.swatchbook.data.local.User
import com.selverel.loreal.swatchbook.data.local.database.UserDatabase
import com.selverel.loreal.swatchbook.data.remote.UserRetrofit
import com.selverel.loreal.swatchbook.data.remote.response.TokenResponse
import com.selverel.loreal.swatchbook.data.remote.response.UserNetwork
import com.selverel.loreal.swatchbook.ui.base.BaseViewModel
import com.selverel.loreal.swatchbook.util.CacheManager
import com.selverel.loreal.swatchbook.util.SessionManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.HttpURLConnection

class ProfileViewModel(application: Application):
    BaseViewModel(application) {

    var liveUser = MutableLiveData<UserNetwork?>()
    /**
     * Carries the fresh tokens together with the action that hit 401; this class makes no retry
     * itself, so repeating the call is up to whoever observes this field.
     */
    var liveToken = MutableLiveData<Pair<TokenResponse, State>>()
    /**
     * Holds a message key rather than display text, posted after logout, after account deletion
     * and when a token refresh is refused.
     */
    var liveLogout = MutableLiveData<String>()
    var liveApiError = MutableLiveData<Boolean>()
    var liveApiLoading = MutableLiveData<Boolean>()

    fun updateUser(user: User,
                   bearerToken: String,
                   refreshToken: String) {
        UserRetrofit.getUserApi().patchUser(user, bearerToken).enqueue(object: Callback<UserNetwork?> {
            override fun onResponse(
                call: Call<UserNetwork?>,
                response: Response<UserNetwork?>
            ) {
                if (response.isSuccessful && response.body() != null) {
                    liveUser.value = response.body()
                } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    // Expired access token: refresh it, then the update can be retried
                    refreshToken(refreshToken, State.UPDATE)
                } else {
                    liveApiError.postValue(true)
                }
            }

            override fun onFailure(call: Call<UserNetwork?>, t: Throwable) {
                liveApiError.postValue(true)
            }
        })
    }

    fun refreshToken(refreshToken: String, state: State) {
        // The refresh endpoint receives the token as the single entry refresh_token in this map.
        val map: MutableMap<String, String> = mutableMapOf("refresh_token" to refreshToken)
        UserRetrofit.getUserApi().refreshToken(map).enqueue(object: Callback<TokenResponse?> {
            override fun onResponse(call: Call<TokenResponse?>, response: Response<TokenResponse?>) {
                Log.d("Logout", "on response: $response")
                if (response.isSuccessful && response.body() != null) {
                    liveToken.value = Pair(response.body()!!, state)
                } else {
                    // A refused refresh cannot recover the session, so the user is sent to
                    // sign-out instead of an error; a network failure in onFailure only sets
                    // liveApiError and keeps the session.
                    liveLogout.postValue( "confirm.account.signout")
                }
            }

            override fun onFailure(call: Call<TokenResponse?>, t: Throwable) {
                Log.d("Logout", "refresh token failure", t)
                liveApiError.postValue(true)
            }
        })
    }

    fun logout(bearerToken: String, refreshToken: String) {
        UserRetrofit.getUserApi().logout(bearerToken).enqueue(object: Callback<Void?> {
            override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
                Log.d("Logout", "on response: $response")
                if (response.isSuccessful) {
                    liveLogout.postValue( "confirm.account.signout")
                } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    // Expired access token: refresh it, then the logout can be retried
                    refreshToken(refreshToken, State.LOGOUT)
                } else {
                    liveApiError.postValue(true)
                }
            }

            override fun onFailure(call: Call<Void?>, t: Throwable) {
                Log.d("Logout", "on failure", t)
                liveApiError.postValue(true)
            }
        })
    }

    fun deleteUser(bearerToken: String) {
        // Set before enqueueing and cleared first thing in both callbacks, so the indicator does
        // not stay on after the request ends, whatever the outcome.
        liveApiLoading.postValue(true)

        UserRetrofit.getUserApi().deleteUser(bearerToken).enqueue(object: Callback<Void?> {
            override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
                Log.d("DeleteUser", "on response: $response")
                liveApiLoading.postValue(false)
                if (response.isSuccessful) {

                    // Local cleanup runs only after the server confirms the deletion; a failed
                    // request leaves cached files and the database in place.
                    CacheManager.deleteAllCachedFilesForCurrentUser(getApplication())

                    val dbName = SessionManager.getUserDBName(getApplication())
                    // With no stored database name there is nothing to delete, and the sign-out
                    // message is still posted.
                    if (dbName != null) {
                        val db: UserDatabase = UserDatabase.getInstance(getApplication(), dbName)
                        db.deleteDatabase()
                    }
                    liveLogout.postValue( "confirm.account.signout")
                } else {
                    liveApiError.postValue(true)
                }
            }

            override fun onFailure(call: Call<Void?>, t: Throwable) {
                Log.d("DeleteUser", "on failure", t)
                liveApiLoading.postValue(false)
                liveApiError.postValue(true)
            }
        })
    }

    /**
     * Tags a token refresh with the call that triggered it, so a liveToken observer can tell an
     * interrupted update from an interrupted logout.
     */
    enum class State {
        UPDATE,
        LOGOUT
    }
}
