/*
 * Gson target for opt-in settings, with each snake_case JSON key mapped to a camelCase property by
 * its SerializedName annotation. The string fields hold the texts and names for the opt-in, and
 * the Boolean fields hold the combined and double opt-in flags.
 */
package com.selverel.loreal.swatchbook.data.remote.response

import com.google.gson.annotations.SerializedName

data class OptinNetwork (
        @SerializedName("optin_type")
        val optinType: String,
        @SerializedName("combined_optin")
        val combinedOptin: Boolean,
        @SerializedName("double_optin")
        val doubleOptin: Boolean,
        @SerializedName("email_optin_name")
        val emailOptinName: String,
        @SerializedName("sms_optin_name")
        val smsOptinName: String,
        @SerializedName("disclaimer_text")
        val disclaimerText: String,
        @SerializedName("consent_text")
        val consentText: String,
        @SerializedName("unsubscribe_text")
        val unsubscribeText: String
)
{
        /**
         * Replaces the data-class toString so that String fields appear in single quotes and
         * Boolean fields without them, e.g. optinType='x', combinedOptin=true. Every field is
         * included, so printing this object shows the full disclaimer, consent and unsubscribe
         * texts.
         */
        override fun toString(): String {
                return "OptinNetwork(" +
                        "optinType='$optinType', " +
                        "combinedOptin=$combinedOptin, " +
                        "doubleOptin=$doubleOptin, " +
                        "emailOptinName='$emailOptinName', " +
                        "smsOptinName='$smsOptinName', " +
                        "disclaimerText='$disclaimerText', " +
                        "consentText='$consentText', " +
                        "unsubscribeText='$unsubscribeText')"
        }
}
