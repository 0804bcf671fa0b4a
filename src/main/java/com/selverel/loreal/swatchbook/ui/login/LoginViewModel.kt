/*
 * Runs a two-step sign-in: a login request for tokens, then, if that succeeds, a user request
 * using the bearer token from SessionManager. The access token, the refresh token and the
 * logged-in flag are stored before the user call, and that call takes its token from
 * SessionManager.getBearerToken. Results are published with postValue: liveUser for the user and
 * liveApiError for any failure. A 401 from the login step is the only case reported as
 * WRONG_CREDENTIALS, and every other failure in either step becomes UNAVAILABLE_SERVICE.
 */
package com.selverel.loreal.swatchbook.ui.login

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.selverel.loreal.swatchbook.data.remote.UserRetrofit
import com.selverel.loreal.swatchbook.data.remote.response.TokenResponse
import com.selverel.loreal.swatchbook.data.remote.response.UserNetwork
import com.selverel.loreal.swatchbook.ui.base.BaseViewModel
import com.selverel.loreal.swatchbook.util.SessionManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginViewModel(application: Application) : BaseViewModel(application) {

    private val liveUser = MutableLiveData<UserNetwork>()
    /**
     * Exposed as the mutable type, although the activity only observes it.
     */
    fun getLiveUser(): MutableLiveData<UserNetwork> {
        return liveUser
    }

    private val liveApiError = MutableLiveData<ErrorType>()
    fun getLiveApiError(): MutableLiveData<ErrorType> {
        return liveApiError
    }

    /**
     * The map is passed through unchanged; LoginActivity sends the login and password keys.
     */
    fun login(login: Map<String, String>) {
        val call = UserRetrofit.getUserApi().login(login)
        call.enqueue(object : Callback<TokenResponse> {
            override fun onResponse(call: Call<TokenResponse>, response: Response<TokenResponse>) {
                // A success status with an empty body counts as an unavailable service, not as
                // wrong credentials.
                if (response.isSuccessful && response.body() != null) {
                    val tokenResponse = response.body()!!
                    SessionManager.saveAccessToken(getApplication(), tokenResponse.accessToken)
                    SessionManager.saveRefreshToken(getApplication(), tokenResponse.refreshToken)
                    SessionManager.saveIsLoggedIn(getApplication(), true)
                    getUser(SessionManager.getBearerToken(getApplication()))
                } else if (response.code() == 401) {
                    liveApiError.postValue(ErrorType.WRONG_CREDENTIALS)
                } else liveApiError.postValue(ErrorType.UNAVAILABLE_SERVICE)
            }

            // Called when no HTTP response was obtained or it could not be processed, so there is
            // no status code to inspect.
            override fun onFailure(call: Call<TokenResponse>, t: Throwable) {
                liveApiError.postValue(ErrorType.UNAVAILABLE_SERVICE)
            }
        })
    }

    fun getUser(bearerToken: String) {
        val call = UserRetrofit.getUserApi().getUser(bearerToken)
        call.enqueue(object : Callback<UserNetwork> {
            override fun onResponse(call: Call<UserNetwork>, response: Response<UserNetwork>) {
                // A 401 is not handled separately here, so a rejected token also shows up as an
                // unavailable service.
                if (response.isSuccessful && response.body() != null) {
                    val userNetwork = response.body()!!
                    liveUser.postValue(userNetwork)
                } else liveApiError.postValue(ErrorType.UNAVAILABLE_SERVICE)
            }

            override fun onFailure(call: Call<UserNetwork>, t: Throwable) {
                liveApiError.postValue(ErrorType.UNAVAILABLE_SERVICE)
            }
        })
    }

    /**
     * These two values are the only ones the activity's when handles.
     */
    enum class ErrorType {
        UNAVAILABLE_SERVICE,
        WRONG_CREDENTIALS
    }
}
