/*
 * Holds registration state shared by the pages and the activity: the User being built, the opt-in,
 * and a step index kept within 0 to 2. Step changes and user creation are published with
 * postValue, so callers may invoke them off the main thread.
 */
package com.selverel.loreal.swatchbook.ui.registration

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.selverel.loreal.swatchbook.data.local.User
import com.selverel.loreal.swatchbook.data.remote.response.OptinNetwork
import com.selverel.loreal.swatchbook.data.remote.response.UserNetwork
import com.selverel.loreal.swatchbook.ui.base.BaseViewModel
import com.selverel.loreal.swatchbook.ui.common.SingleLiveEvent
import com.selverel.loreal.swatchbook.util.RegistrationFormData

class RegistrationViewModel(application: Application) : BaseViewModel(application) {

    lateinit var user: User
    var formData = MutableLiveData<RegistrationFormData>()
    var liveUserMail = MutableLiveData<String>()

    private var optin: OptinNetwork? = null
    fun getOptin(): OptinNetwork? {
        return optin
    }

    fun setOptin(optin: OptinNetwork?) {
        this.optin = optin
    }

    val actionUserCreated = SingleLiveEvent<UserNetwork>()

    /**
     * For example, from step 2 moveToNextStep does nothing, and from step 1 it posts 2.
     */
    private val totalSteps = 3

    val currentStep = MutableLiveData<Int>().apply { value = 0 }

    init {
        formData.value = RegistrationFormData(0, 0)
    }

    fun moveToNextStep() {
        val step = currentStep.value ?: 0
        if (step < totalSteps - 1) {
            currentStep.postValue(step + 1)
        }
    }

    fun moveToPreviousStep() {
        val step = currentStep.value ?: 0
        if (step > 0) {
            currentStep.postValue(step - 1)
        }
    }

    /**
     * Throws if called before user is assigned, since user is lateinit.
     */
    fun resetUserInfos() {
        user.salon_id = null
        user.zip_code = null
        user.customer_id = null
        user.partners = JsonObject()
    }

    /**
     * Posts to actionUserCreated, which RegistrationActivity observes to log the user in and leave
     * registration.
     */
    fun userCreated(user: UserNetwork) {
        actionUserCreated.postValue(user)
    }
}
