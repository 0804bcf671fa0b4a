/*
 * Shows an opt-in consent block with either one combined checkbox or separate email and SMS
 * checkboxes, chosen by optin.combinedOptin. The constructor themes the texts, builds the boxes
 * and then resets their margins. Callers read consent with getCheckBoxesValues or prefill it with
 * setCheckboxValues; both branch on the same flag, so they touch only the boxes built at
 * construction. For ACTIVE_OUTPUT a checked box means no consent, so both methods invert the
 * values.
 */
package com.selverel.loreal.swatchbook.ui.component.form

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.remote.response.OptinNetwork
import com.selverel.loreal.swatchbook.data.remote.response.UserNetwork
import com.selverel.loreal.swatchbook.databinding.FormOptinBinding
import com.selverel.loreal.swatchbook.ui.component.form.theme.ThemeManager

class FormOptin(var optin: OptinNetwork, context: Context) : LinearLayout(context) {

    /**
     * These values are compared with optin.optinType; any other string falls outside both branches
     * of the read and write methods.
     */
    companion object {
        const val PASSIVE_OPTIN = "PASSIVE_OPTIN"
        const val ACTIVE_DOUBLE_OPTIN = "ACTIVE_DOUBLE_OPTIN"
        const val ACTIVE_OPTIN = "ACTIVE_OPTIN"
        const val PASSIVE_DOUBLE_OPTIN = "PASSIVE_DOUBLE_OPTIN"
        const val ACTIVE_OUTPUT = "ACTIVE_OUTPUT"
    }

    /**
     * The layout is attached to this view at inflation, so its children show without a further
     * addView.
     */
    val binding = FormOptinBinding.inflate(LayoutInflater.from(context), this, true)

    private val optinBox: LinearLayout
    private val consentTV: TextView
    private var unsuscribeTV: TextView

    /**
     * Only the boxes that match combinedOptin are ever initialized; reading any of the others
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var smsCheckBox: FormOptinCheckbox
    private lateinit var emailCheckBox: FormOptinCheckbox
    private lateinit var combinedCheckBox: FormOptinCheckbox

    init {
        optinBox = binding.optinBox
        consentTV = binding.consentTextView
        unsuscribeTV = binding.unsuscribeTextView
        setTextColor()
        // Text whose first character is '<' is parsed as HTML; anything else is shown as plain
        // text.
        val text =
            if (optin.unsubscribeText.startsWith('<')) {
                optin.unsubscribeText.replace("strong", "b")
                HtmlCompat.fromHtml(
                    optin.unsubscribeText,
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            } else optin.unsubscribeText
        unsuscribeTV.text = text
        unsuscribeTV.setLinkTextColor(
            ContextCompat.getColor(
                context,
                ThemeManager.theme.textInputLayoutTheme.editTextColor
            )
        )
        // Without this movement method, links in the parsed HTML would not respond to taps.
        unsuscribeTV.movementMethod = LinkMovementMethod.getInstance()

        renderOptinCheckBox()

        // This must run after renderOptinCheckBox because it reads the lateinit checkboxes.
        disableAutoMargin()
    }

    fun setTextColor() {
        consentTV.setTextColor(
            ContextCompat.getColor(
                context,
                ThemeManager.theme.textInputLayoutTheme.editTextColor
            )
        )
        unsuscribeTV.setTextColor(
            ContextCompat.getColor(
                context,
                ThemeManager.theme.textInputLayoutTheme.editTextColor
            )
        )
    }

    private fun disableAutoMargin() {
        val optinParams =
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // A single LayoutParams object is given to both separate boxes, so they share the same
        // left margin.
        optinParams.leftMargin = resources.getDimensionPixelOffset(R.dimen.form_optin_margin_left)
        if (optin.combinedOptin) {
            combinedCheckBox.layoutParams = optinParams
        } else {
            smsCheckBox.layoutParams = optinParams
            emailCheckBox.layoutParams = optinParams
        }

    }

    private fun renderOptinCheckBox() {
        if (optin.combinedOptin) {
            combinedCheckBox = FormOptinCheckbox(context, false).apply {
                text = optin.consentText
            }
            optinBox.addView(combinedCheckBox)
            // Only PASSIVE_OPTIN starts checked; every other type starts unchecked until
            // setCheckboxValues runs.
            if (optin.optinType == PASSIVE_OPTIN) {
                combinedCheckBox.isChecked = true
            }
        } else {
            // In separate mode the consent text goes into the text view above the boxes; in
            // combined mode it becomes the checkbox label instead.
            consentTV.text = optin.consentText
            emailCheckBox = FormOptinCheckbox(context, false).apply {
                text = optin.emailOptinName
            }
            optinBox.addView(emailCheckBox)
            smsCheckBox = FormOptinCheckbox(context, false).apply {
                text = optin.smsOptinName
            }
            optinBox.addView(smsCheckBox)
            if (optin.optinType == PASSIVE_OPTIN) {
                smsCheckBox.isChecked = true
                emailCheckBox.isChecked = true
            }
        }
    }

    /**
     * Returns Pair(sms, email), with SMS first; an optinType outside the known constants yields
     * (false, false).
     */
    fun getCheckBoxesValues(): Pair<Boolean, Boolean> {
        val emailAndSmsInput = Pair(false, false)
        val optinType = optin.optinType
        when (optinType) {
            PASSIVE_OPTIN, ACTIVE_DOUBLE_OPTIN, ACTIVE_OPTIN, PASSIVE_DOUBLE_OPTIN -> {
                if (optin.combinedOptin) {
                    return if (combinedCheckBox.isChecked) {
                        Pair(true, true)
                    } else {
                        Pair(false, false)
                    }
                } else {
                    return Pair(smsCheckBox.isChecked, emailCheckBox.isChecked)
                }
            }

            // Opt-out form: a checked box means no consent
            ACTIVE_OUTPUT -> {
                if (optin.combinedOptin) {
                    return if (combinedCheckBox.isChecked) {
                        Pair(false, false)
                    } else {
                        Pair(true, true)
                    }
                } else {
                    return Pair(!smsCheckBox.isChecked, !emailCheckBox.isChecked)

                }
            }
        }
        return emailAndSmsInput
    }


    /**
     * Nothing changes unless both user values are non-null, so a user with only one known
     * preference keeps the current state.
     */
    fun setCheckboxValues(user: UserNetwork) {
        val optinType = optin.optinType
        when (optinType) {
            PASSIVE_OPTIN, ACTIVE_DOUBLE_OPTIN, ACTIVE_OPTIN, PASSIVE_DOUBLE_OPTIN -> {
                if (user.emailOptin != null && user.smsOptin != null) {
                    if (optin.combinedOptin) {

                        // The combined box is checked only when both preferences are true, for
                        // example email true and SMS false leaves it unchecked.
                        combinedCheckBox.isChecked = user.emailOptin!! && user.smsOptin!!
                    } else {
                        emailCheckBox.isChecked = user.emailOptin!!
                        smsCheckBox.isChecked = user.smsOptin!!
                    }
                }
            }
            ACTIVE_OUTPUT -> {
                if (user.emailOptin != null && user.smsOptin != null) {
                    if (optin.combinedOptin) {

                        // Any single consent clears the opt-out box: email true and SMS false
                        // gives !(true || false), which is false.
                        combinedCheckBox.isChecked = !(user.emailOptin!! || user.smsOptin!!)
                    } else {
                        emailCheckBox.isChecked = !user.emailOptin!!
                        smsCheckBox.isChecked = !user.smsOptin!!
                    }
                }
            }
        }
    }
}
