/*
 * Holds the answers from the registration profile steps and converts between the form's integer
 * choices, the API's profile strings and the enum. Either constructor fills the fields in one go,
 * from form indexes or from API values. The properties and getUserProfileForUpdate then expose
 * those fields as tuples or as a label.
 */
package com.selverel.loreal.swatchbook.util

/**
 * Helper class containing and sharing registration data through registration steps.
 */
class RegistrationFormData {

    var mProfile: ProfileType? = null
    var mProfileApi: String? = null

    var mUseProduct: Boolean? = null
    var mHasClientNumber: Boolean? = null

    enum class ProfileType {
        OWNER, EMPLOYEE, HAIRDRESSER
    }

    /**
     * Form codes: profile 0, 1 and 2 mean owner, employee and hairdresser; for the two yes/no
     * answers, 0 means yes and 1 means no.
     */
    constructor(profile: Int, useProduct: Int, hasClientNumber: Int? = null) {
        saveUserProfile(profile, useProduct, hasClientNumber)
    }

    constructor(profileApi: String, useProduct: Boolean, customerId: String?) {
        saveUserProfileFromAPI(profileApi, useProduct, customerId)
    }

    fun saveUserProfile(profile: Int, useProduct: Int, hasClientNumber: Int?) {

        // Any other profile code leaves both profile fields as they were, which is null when this
        // is called from the constructor.
        when (profile) {
            0 -> {
                mProfile = ProfileType.OWNER
                mProfileApi = "owner"
            }
            1 -> {
                mProfile = ProfileType.EMPLOYEE
                mProfileApi = "employee"
            }
            2 -> {
                mProfile = ProfileType.HAIRDRESSER
                mProfileApi = "hairdresser"
            }
        }
        mUseProduct =
            when (useProduct) {
                0 -> true
                1 -> false
                else -> true
            }

        // Unlike useProduct, which treats any code other than 1 as yes, any code other than 0 or 1
        // here, including null, leaves the answer null. Example: (0, 1, 0) gives OWNER, "owner",
        // false, true.
        mHasClientNumber =
            when (hasClientNumber) {
                0 -> true
                1 -> false
                else -> null
            }
    }

    fun saveUserProfileFromAPI(profileApi: String, useProduct: Boolean, customerId: String?) {
        mProfileApi = profileApi
        // An unknown string is still stored in mProfileApi but leaves mProfile unchanged.
        when (mProfileApi) {
            "owner" -> {
                mProfile = ProfileType.OWNER
            }
            "employee" -> {
                mProfile = ProfileType.EMPLOYEE
            }
            "hairdresser" -> {
                mProfile = ProfileType.HAIRDRESSER
            }
        }
        mUseProduct = useProduct

        // The client number answer applies only to an owner who uses products, and it is yes
        // exactly when customerId is present. Example: ("owner", true, null) gives OWNER, true,
        // false; an employee gives null.
        if (mProfile == ProfileType.OWNER && mUseProduct!!) {
            mHasClientNumber = customerId != null
        } else {
            mHasClientNumber = null
        }
    }

    val userProfile: Triple<ProfileType?, Boolean?,Boolean?> get() {
        return Triple(mProfile, mUseProduct,mHasClientNumber)
    }

    val userProfileAPI: Pair<String?, Boolean?> get() {
        return Pair(mProfileApi, mUseProduct)
    }

    /**
     * Maps the stored API key to a fixed label; returns null when the key is unset or unknown.
     */
    fun getUserProfileForUpdate(): String? {
        return when (mProfileApi) {
            "owner" -> "Propriétaire"
            "employee" -> "Salarié"
            "hairdresser" -> "Coiffeur"
            else -> null
        }
    }

}
