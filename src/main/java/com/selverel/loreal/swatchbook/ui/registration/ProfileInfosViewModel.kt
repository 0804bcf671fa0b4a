/*
 * Backs the registration and profile screens with network calls: each public method starts an
 * asynchronous Retrofit request and, when the callback arrives, publishes the outcome to one of
 * the LiveData fields, which screens observe instead of receiving return values. Failures from
 * every request go through the shared liveApiError field as an ErrorType, and the password calls
 * report success through liveApiSuccess as a SuccessType. The country and locale read at
 * construction are sent with the salon and channel requests. Some calls depend on others:
 * getChannelsWithPartners must finish before filterPartnersForChannel has data to read, and
 * editPassword calls login or refreshToken from its own callback.
 */
package com.selverel.loreal.swatchbook.ui.registration

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.data.local.ResetPassword
import com.selverel.loreal.swatchbook.data.local.Salon
import com.selverel.loreal.swatchbook.data.local.User
import com.selverel.loreal.swatchbook.data.remote.FormRetrofit
import com.selverel.loreal.swatchbook.data.remote.UserRetrofit
import com.selverel.loreal.swatchbook.data.remote.response.ChannelNetwork
import com.selverel.loreal.swatchbook.data.remote.response.OptinNetwork
import com.selverel.loreal.swatchbook.data.remote.response.PartnerNetwork
import com.selverel.loreal.swatchbook.data.remote.response.SalonNetwork
import com.selverel.loreal.swatchbook.data.remote.response.TokenResponse
import com.selverel.loreal.swatchbook.data.remote.response.UserNetwork
import com.selverel.loreal.swatchbook.ui.base.BaseViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProfileInfosViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Reasons posted to liveApiError. Network failures and unexpected status codes all become
     * UNAVAILABLE_SERVICE, while SALON_NOT_FOUND and EMAIL_ALREADY_TAKEN come only from specific
     * status codes in getSalons and postUser.
     */
    enum class ErrorType {
        UNAVAILABLE_SERVICE,
        SALON_NOT_FOUND,
        EMAIL_ALREADY_TAKEN,
    }

    /**
     * Values posted to liveApiSuccess by the password calls, whose endpoints return no body to
     * publish.
     */
    enum class SuccessType {
        CONFIRM_NEW_PASSWORD,
        FORGET_PASSWORD_REQUEST,
    }

    /**
     * Filled only by getSalons calls that pass a client number; calls without one fill
     * liveSalonsAutocomplete instead.
     */
    var liveSalonOwner: MutableLiveData<List<SalonNetwork>> = MutableLiveData()
    var liveSalonsAutocomplete: MutableLiveData<List<SalonNetwork>> = MutableLiveData()
    var livePostSalon: MutableLiveData<SalonNetwork> = MutableLiveData()
    var liveChannels: MutableLiveData<List<ChannelNetwork>> = MutableLiveData()
    var livePartners: MutableLiveData<List<PartnerNetwork>> = MutableLiveData()
    var liveOptin: MutableLiveData<OptinNetwork> = MutableLiveData()
    var liveUser: MutableLiveData<UserNetwork> = MutableLiveData()
    /**
     * Written by both login and refreshToken, so the value alone does not show which call produced
     * it.
     */
    var liveToken: MutableLiveData<TokenResponse> = MutableLiveData()
    /**
     * Shared by every request. A LiveData keeps only its latest value, so two failures posted
     * close together may reach an observer as one.
     */
    var liveApiError: MutableLiveData<ErrorType> = MutableLiveData()
    var liveApiSuccess: MutableLiveData<SuccessType> = MutableLiveData()

    /**
     * Read once when the view model is built; being vals, they keep their values for the life of
     * this instance.
     */
    private val countryCode = LanguageSetting.getCountryCode(application)
    private val localeCode = LanguageSetting.getLocaleCode(application)


    /**
     * Searches salons by zip code in the configured country. Whether clientNumber is given decides
     * both the query and the receiving LiveData: getSalons("75001") feeds liveSalonsAutocomplete,
     * while getSalons("75001", "123") also sends customer_id and feeds liveSalonOwner.
     */
    fun getSalons(zipCode: String, clientNumber: String? = null) {

        // Add Params to map
        val optionalParams = mutableMapOf(
            "country_id" to countryCode,
            "zip_code" to zipCode,
        )
        clientNumber?.let {
            optionalParams["customer_id"] = it
        }

        FormRetrofit.getFormApi().getSalons(optionalParams).enqueue(object : Callback<List<SalonNetwork>> {
            override fun onFailure(call: Call<List<SalonNetwork>>, t: Throwable) {
                // error
                liveApiError.postValue(ErrorType.UNAVAILABLE_SERVICE)
            }

            override fun onResponse(call: Call<List<SalonNetwork>>, response: Response<List<SalonNetwork>>) {
                // An empty list is handled like a failed response, so observers never receive an
                // empty salon list.
                if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                    // update data
                    if (clientNumber != null) {
                        // From salon owner identification
                        liveSalonOwner.postValue(response.body())
                    } else {
                        // From autocomplete
                        liveSalonsAutocomplete.postValue(response.body() as MutableList<SalonNetwork>?)
                    }
                } else {
                    // Only the owner lookup reports a missing salon. A failed or empty
                    // autocomplete search, or any other status code, posts nothing, and the
                    // LiveData keeps its previous value.
                    if (response.code() == 404 && clientNumber != null) {
                        liveApiError.postValue(ErrorType.SALON_NOT_FOUND)
                    }
                }
            }
        })

    }


    /**
     * Creates a salon in the configured country from a name and zip code, and publishes the salon
     * the server returns on livePostSalon.
     */
    fun postSalon(name: String, zipCode: String): Unit {
        val body = Salon(countryCode, name, zipCode)
        FormRetrofit.getFormApi().postSalons(body).enqueue(object : Callback<SalonNetwork> {
            override fun onFailure(call: Call<SalonNetwork>, t: Throwable) {
                liveApiError.postValue(ErrorType.UNAVAILABLE_SERVICE)
            }

            override fun onResponse(call: Call<SalonNetwork>, response: Response<SalonNetwork>) {
                if (response.isSuccessful && response.body() != null) {
                    livePostSalon.postValue(response.body())
                } else {
                    liveApiError.postValue(ErrorType.UNAVAILABLE_SERVICE)
                }
            }
        })
    }


    /**
     * Loads the channels for the configured country and language. Each channel kept carries its
     * own partners, so filterPartnersForChannel can later pick from them without another request.
     */
    fun getChannelsWithPartners(): Unit {
        val params = mapOf("country_id" to countryCode, "language_id" to localeCode)
        FormRetrofit.getFormApi().getChannelsByCountry(params).enqueue(object : Callback<List<ChannelNetwork>> {
            override fun onFailure(call: Call<List<ChannelNetwork>>, t: Throwable) {
                liveApiError.postValue(ErrorType.UNAVAILABLE_SERVICE)
            }

            override fun onResponse(call: Call<List<ChannelNetwork>>, response: Response<List<ChannelNetwork>>) {
                // The list is set synchronously with value rather than postValue, so
                // filterPartnersForChannel can read it right after it arrives. The filter drops
                // channels whose partners list is null or empty.
                if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                    // Only pass the channels with partners to the UI
                    liveChannels.value = response.body()!!.filter { !it.partners.isNullOrEmpty() }
                } else {
                    // An empty channel list is reported as UNAVAILABLE_SERVICE, the same as a
                    // network failure.
                    liveApiError.postValue(ErrorType.UNAVAILABLE_SERVICE)
                }
            }
        })
    }


    /**
     * Looks up partners in the list already stored by getChannelsWithPartners. If that call has
     * not finished, or no channel has this id, it returns without posting, and livePartners keeps
     * its previous list. For example, with one channel of id 3 holding partners A and B,
     * filterPartnersForChannel(3) posts [A, B] and filterPartnersForChannel(9) posts nothing.
     */
    fun filterPartnersForChannel(channelId: Int): Unit {
        val partners = liveChannels.value?.firstOrNull { it.id == channelId }?.partners ?: return
        livePartners.postValue(partners)
    }


    /**
     * The parameters shadow the fields of the same names, so this request uses the country and
     * locale passed by the caller rather than the configured ones.
     */
    fun getOptinForCountry(countryCode: String, localeCode: String): Unit {
        FormRetrofit.getFormApi().getOptinByCountry(countryCode, localeCode).enqueue(object : Callback<OptinNetwork> {
            override fun onFailure(call: Call<OptinNetwork>, t: Throwable) {
                liveApiError.postValue(ErrorType.UNAVAILABLE_SERVICE)
            }

            override fun onResponse(call: Call<OptinNetwork>, response: Response<OptinNetwork>) {
                if (response.isSuccessful && response.body() != null) {
                    liveOptin.postValue(response.body())
                } else {
                    liveApiError.postValue(ErrorType.UNAVAILABLE_SERVICE)
                }
            }
        })
    }


    /**
     * Registers a user. On success the result is set synchronously on liveUser, while every error
     * is posted.
     */
    fun postUser(user: User): Unit {
        UserRetrofit.getUserApi().postUser(user).enqueue(object : Callback<UserNetwork> {
            override fun onFailure(call: Call<UserNetwork>, t: Throwable) {
                liveApiError.postValue(ErrorType.UNAVAILABLE_SERVICE)
            }

            override fun onResponse(call: Call<UserNetwork>, response: Response<UserNetwork>) {
                if (response.isSuccessful && response.body() != null) {
                    liveUser.value = response.body()
                } else if (response.code() == 409) {
                    // 409 conflict error = email already exists
                    liveApiError.postValue(ErrorType.EMAIL_ALREADY_TAKEN)
                } else {
                    liveApiError.postValue(ErrorType.UNAVAILABLE_SERVICE)
                }
            }
        })
    }


    /**
     * Exchanges email and password for a token published on liveToken. The status code is not
     * inspected, so rejected credentials and a server fault both become UNAVAILABLE_SERVICE.
     */
    fun login(email: String, pwd: String): Unit {
        val body = mapOf("login" to email, "password" to pwd)
        UserRetrofit.getUserApi().login(body).enqueue(object : Callback<TokenResponse> {
            override fun onFailure(call: Call<TokenResponse>, t: Throwable) {
                liveApiError.postValue(ErrorType.UNAVAILABLE_SERVICE)
            }

            override fun onResponse(call: Call<TokenResponse>, response: Response<TokenResponse>) {
                if (response.isSuccessful && response.body() != null) {
                    liveToken.value = response.body()
                } else {
                    liveApiError.postValue(ErrorType.UNAVAILABLE_SERVICE)
                }
            }
        })
    }


    /**
     * Changes the password using the access token. The refresh token and email are used only by
     * the follow-up calls made from the callback.
     */
    fun editPassword(resetPwd: ResetPassword, accessToken: String, refreshToken: String, email: String) {
        UserRetrofit.getUserApi().editPassword(resetPwd, accessToken).enqueue(object : Callback<Void> {
            override fun onFailure(call: Call<Void>, t: Throwable) {
                liveApiError.postValue(ErrorType.UNAVAILABLE_SERVICE)
            }

            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                if (response.isSuccessful) {
                    // Logs in again with the confirmed new password so liveToken receives a token
                    // for it. newPasswordConfirmation must be non-null here, or the !! throws
                    // inside the callback.
                    login(email, resetPwd.newPasswordConfirmation!!)
                    liveApiSuccess.postValue(SuccessType.CONFIRM_NEW_PASSWORD)
                } else {
                    // On a 401 the refresh token is passed to refreshToken, whose result arrives
                    // on liveToken. No error is posted in that branch.
                    if (response.code() == 401) {
                        // access token rejected, refresh it
                        refreshToken(refreshToken)
                    } else {
                        liveApiError.postValue(ErrorType.UNAVAILABLE_SERVICE)
                    }
                }
            }

        })
    }


    /**
     * Sends the request to the same editPassword endpoint with a null access token. On success it
     * posts the same CONFIRM_NEW_PASSWORD value as editPassword but does not log in afterwards.
     */
    fun forgetPassword(resetPwd: ResetPassword) {
        UserRetrofit.getUserApi().editPassword(resetPwd, null).enqueue(object : Callback<Void> {
            override fun onFailure(call: Call<Void>, t: Throwable) {
                liveApiError.postValue(ErrorType.UNAVAILABLE_SERVICE)
            }

            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                if (response.isSuccessful) {
                    liveApiSuccess.postValue(SuccessType.CONFIRM_NEW_PASSWORD)
                } else {
                    liveApiError.postValue(ErrorType.UNAVAILABLE_SERVICE)
                }
            }

        })
    }


    /**
     * Asks the server to start a password reset for this email. Success only means the request was
     * accepted, and it is reported as FORGET_PASSWORD_REQUEST.
     */
    fun getResetPasswordToken(email: String) {
        val body = mapOf("email" to email)
        UserRetrofit.getUserApi().getPasswordToken(body).enqueue(object : Callback<Void> {
            override fun onFailure(call: Call<Void>, t: Throwable) {
                liveApiError.postValue(ErrorType.UNAVAILABLE_SERVICE)
            }

            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                if (response.isSuccessful) {
                    liveApiSuccess.postValue(SuccessType.FORGET_PASSWORD_REQUEST)
                } else {
                    liveApiError.postValue(ErrorType.UNAVAILABLE_SERVICE)
                }
            }
        })
    }


    /**
     * Trades a refresh token for a new TokenResponse, written to liveToken, the same field login
     * writes. editPassword calls it after a 401, and it is public for other callers.
     */
    fun refreshToken(refreshToken: String) {
        val body = mutableMapOf("refresh_token" to refreshToken)
        UserRetrofit.getUserApi().refreshToken(body).enqueue(object : Callback<TokenResponse> {
            override fun onFailure(call: Call<TokenResponse>, t: Throwable) {
                liveApiError.postValue(ErrorType.UNAVAILABLE_SERVICE)
            }

            override fun onResponse(call: Call<TokenResponse>, response: Response<TokenResponse>) {
                if (response.isSuccessful && response.body() != null) {
                    liveToken.value = response.body()
                } else {
                    liveApiError.postValue(ErrorType.UNAVAILABLE_SERVICE)
                }
            }

        })
    }


}
