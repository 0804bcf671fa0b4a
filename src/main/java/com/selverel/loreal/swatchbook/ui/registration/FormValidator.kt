/*
 * Checks registration, login and password forms field by field, showing an error on each failing
 * field's layout and counting failures in a counter shared by the whole object. Each public
 * validate method picks a private check by view type and resource id. That check either sets an
 * empty or format error and increments errors, or clears a shown error. The public method then
 * reads the counter, resets it to zero when it is positive and returns whether the form passed.
 * getErrorLabelForTag reads the error flags these checks leave behind, so it gives a meaningful
 * label only after a validate call.
 */
package com.selverel.loreal.swatchbook.ui.registration

import android.content.Context
import android.util.Patterns
import android.view.View
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.ui.component.form.FormAutoCompleteTextInputLayout
import com.selverel.loreal.swatchbook.ui.component.form.FormTextInputLayout
import com.selverel.loreal.swatchbook.util.SessionManager
import com.selverel.loreal.swatchbook.util.TranslationUtils
import java.util.regex.Pattern

object FormValidator {
    /**
     * Accepts one to eleven ASCII digits and nothing else: "12345" matches, while twelve digits or
     * "12a" fail.
     */
    val clientNumberRegex = "^[0-9]{1,11}$"
    val clientNumberPattern: Pattern = Pattern.compile(clientNumberRegex)
    /**
     * Incremented by every private check that fails and read, then reset, by the public methods;
     * it is never decremented, so a check that passes cannot undo an earlier failure.
     */
    var errors = 0
    /**
     * Set only by validatePasswordEdit; validateOldPassword dereferences it with !!, so it must
     * not run before that assignment.
     */
    var mContext : Context? = null

    /**
     * Generic form fields validation
     *
     * @param fields: fields to validate
     */
    fun validate(fields: List<View>): Boolean {
        // Views of other types and ids not listed are skipped and never count as errors; an empty
        // list returns true.
        fields.forEach { field ->
            when (field) {
                is FormTextInputLayout -> {
                    when (field.id) {
                        R.id.zipCodeEditText -> validateInput(field)
                        R.id.salonNameEditText -> validateInput(field)
                        R.id.mailEditText -> validateEmailFormat(field)
                        R.id.phoneEditText -> validatePhoneFormat(field)
                        R.id.clientNumberEditText -> validatePatternFormat(field, clientNumberPattern)
                        R.id.birthDateEditText -> validateInput(field)
                        else -> {
                            // N/A
                        }
                    }
                }
                is FormAutoCompleteTextInputLayout -> {
                    when (field.id) {
                        R.id.salonNameAutoCompleteTextView -> validateInput(field)
                        else -> {
                            // N/A
                        }
                    }
                }
            }
        }
        // On success the counter is already zero, so only the failure branch needs to reset it.
        return if (errors > 0) {
            errors = 0
            false
        } else
            true
    }

    /**
     * Password validation on creation
     *
     * @param fields: fields to validate
     */
    fun validatePasswordCreation(fields: List<FormTextInputLayout>): Boolean {
        // Both start empty, so if neither field id appears in the list the two stay equal and the
        // match check passes.
        var password = ""
        var confirmPassword = ""
        fields.forEach { field ->
            when (field.id) {
                R.id.confirmPasswordEditText -> {
                    confirmPassword = field.editTextValue
                    validateInput(field)
                }
                R.id.passwordEditText -> {
                    password = field.editTextValue
                    validatePassword(field)
                }
            }
        }
        // The match check runs only when every field passed, so a seven-character password that
        // also differs from its confirmation shows only the length error.
        return if (errors > 0) {
            errors = 0
            false
        } else {
            if (password == confirmPassword)
                true
            else {
                // The confirmation field must be in the list; otherwise find returns null and !!
                // throws.
                fields.find { it.id == R.id.confirmPasswordEditText }!!.setFormatErrorMessage()
                false
            }
        }
    }

    /**
     * Password validation on edition
     *
     * @param fields: fields to validate
     */
    fun validatePasswordEdit(fields: List<FormTextInputLayout>, context: Context): Boolean {
        // Stored before the loop because validateOldPassword reads mContext while the fields are
        // being checked.
        mContext = context.applicationContext
        var newPassword = ""
        var newPasswordConfirmation = ""
        fields.forEach { field ->
            when (field.id) {
                R.id.newPasswordConfirmEditText -> {
                    newPasswordConfirmation = field.editTextValue
                    validateInput(field)
                }
                R.id.newPasswordEditText -> {
                    newPassword = field.editTextValue
                    validatePassword(field)
                }
                R.id.oldPasswordEditText -> validateOldPassword(field)
            }
        }
        return if (errors > 0) {
            errors = 0
            false
        } else {
            // As in validatePasswordCreation, a mismatch is reported only when no field error was
            // counted, and it is not added to the counter.
            if (newPassword == newPasswordConfirmation)
                true
            else {
                fields.find { it.id == R.id.newPasswordConfirmEditText }!!.setFormatErrorMessage()
                false
            }
        }
    }

    /**
     * Login form fields validation
     *
     * @param fields: fields to validate
     */
    fun validateLogin(fields: List<FormTextInputLayout>): Boolean {
        fields.forEach {
            when (it.id) {
                R.id.mailEditText -> validateEmailFormat(it)
                R.id.passwordEditText -> validatePassword(it)
                else -> {
                    // N/A
                }
            }
        }
        return if (errors > 0) {
            errors = 0
            false
        } else
            true
    }

    /**
     * Checks if input is valid, i.e. not empty, and overrides existing error messages
     *
     * @param [input] Text field to validate
     */
    private fun validateInput(input: FormTextInputLayout) {
        // Unlike the format checks, this clears the message whenever the field is non-empty,
        // without first checking isErrorEnabled.
        if (input.isEmpty()) {
            input.setEmptyErrorMessage()
            ++errors
        } else {
            input.resetErrorMessage()
        }
    }

    private fun validateInput(input: FormAutoCompleteTextInputLayout) {
        if (input.isEmpty()) {
            input.setEmptyErrorMessage()
            ++errors
        } else {
            input.resetErrorMessage()
        }
    }

    /**
     * The empty test comes first, so an empty field shows the empty message, not the format one.
     * With clientNumberPattern, "123" clears any shown error, while "12345678901234" gets the
     * format message and counts one error.
     */
    private fun validatePatternFormat(input: FormTextInputLayout, pattern: Pattern) {
        when {
            input.isEmpty() -> {
                input.setEmptyErrorMessage()
                ++errors
            }
            !pattern.matcher(input.editTextValue).matches() -> {
                input.setFormatErrorMessage()
                ++errors
            }
            // The error is cleared only if one is currently shown; a valid field with no error is
            // left as it is.
            input.isErrorEnabled -> {
                input.resetErrorMessage()
            }
        }
    }

    private fun validateEmailFormat(input: FormTextInputLayout) {
        when {
            input.isEmpty() -> {
                input.setEmptyErrorMessage()
                ++errors
            }
            // The value is trimmed before matching, so an address with surrounding spaces still
            // passes; the phone check does not trim.
            !Patterns.EMAIL_ADDRESS.matcher(input.editTextValue.trim()).matches() -> {
                input.setFormatErrorMessage()
                ++errors
            }
            input.isErrorEnabled -> {
                input.resetErrorMessage()
            }
        }
    }

    private fun validatePhoneFormat(input: FormTextInputLayout) {
        when {
            input.isEmpty() -> {
                input.setEmptyErrorMessage()
                ++errors
            }
            // Matched against Android's Patterns.PHONE as typed, without trimming.
            !Patterns.PHONE.matcher(input.editTextValue).matches() -> {
                input.setFormatErrorMessage()
                ++errors
            }
            input.isErrorEnabled -> {
                input.resetErrorMessage()
            }
        }
    }

    private fun validatePassword(input: FormTextInputLayout) {
        when {
            input.isEmpty() -> {
                input.setEmptyErrorMessage()
                ++errors
            }
            // Only length is checked: "abc1234" (7 characters) fails and "abcd1234" (8) passes;
            // there are no rules on which characters are used.
            input.editTextValue.length < 8 -> {
                input.setFormatErrorMessage()
                ++errors
            }
            input.isErrorEnabled -> {
                input.resetErrorMessage()
            }
        }
    }

    private fun validateOldPassword(input: FormTextInputLayout) {
        when {
            input.isEmpty() -> {
                input.setEmptyErrorMessage()
                ++errors
            }
            // Hashes the typed value with SessionManager and compares it with the stored value
            // from getPassword; a difference shows a translated message looked up by key rather
            // than the generic format message.
            SessionManager.hashPassword(mContext!!, input.editTextValue) != SessionManager.getPassword(mContext!!) -> {
                input.setErrorMessage(TranslationUtils.getStringForKey(mContext!!, "error.profile.old.password") )
                ++errors
            }
            input.isErrorEnabled -> {
                input.resetErrorMessage()
            }
        }
    }

    /**
     * Builds a label from fields whose error is currently enabled, in list order. For example,
     * failing zip code and phone fields give "error::zip code::phone", and no failing fields give
     * just "error".
     */
    fun getErrorLabelForTag(fields: List<View>): String {
        val completeErrorLabel = StringBuilder("error")
        fields.forEach { field ->
            when(field) {
                is FormTextInputLayout -> {
                    when (field.id) {
                        R.id.zipCodeEditText -> {
                            if (field.isErrorEnabled) {
                                completeErrorLabel.append("::zip code")
                            }
                        }
                        R.id.salonNameEditText -> {
                            if (field.isErrorEnabled) {
                                completeErrorLabel.append("::salon name")
                            }
                        }
                        R.id.mailEditText -> {
                            if (field.isErrorEnabled) {
                                completeErrorLabel.append("::mail")
                            }
                        }
                        R.id.phoneEditText -> {
                            if (field.isErrorEnabled) {
                                completeErrorLabel.append("::phone")
                            }
                        }
                        R.id.clientNumberEditText -> {
                            if (field.isErrorEnabled) {
                                completeErrorLabel.append("::client code")
                            }
                        }
                        R.id.birthDateEditText -> {
                            if (field.isErrorEnabled) {
                                completeErrorLabel.append("::birthdate")
                            }
                        }
                        else -> { // N/A
                        }
                    }
                }
                is FormAutoCompleteTextInputLayout -> {
                    when (field.id) {
                        // The autocomplete salon field appends the same "::salon name" text as the
                        // plain salon field, so the label does not show which of the two failed.
                        R.id.salonNameAutoCompleteTextView -> {
                            if (field.isErrorEnabled) {
                                completeErrorLabel.append("::salon name")
                            }
                        }
                        else -> { // N/A
                        }
                    }
                }
            }
        }
        return completeErrorLabel.toString()
    }
}
