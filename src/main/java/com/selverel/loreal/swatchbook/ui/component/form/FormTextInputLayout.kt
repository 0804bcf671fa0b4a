/*
 * Builds a themed form field on a Material TextInputLayout that inflates its own layout holding an
 * inner TextInputLayout, an edit text and an underlined helper text. Each constructor wraps the
 * context in the ThemeManager style, so inflation, colors and attribute defaults all resolve
 * against it. XML-built fields read a hint key and an input type name, then onFinishInflate
 * translates the hint, applies the input type and loads translated error texts. Hint and dimming
 * go to the inner layout, while the error methods set errors on this outer layout.
 */
package com.selverel.loreal.swatchbook.ui.component.form

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.FormTextInputLayoutBinding
import com.selverel.loreal.swatchbook.ui.UnderlineTextView
import com.selverel.loreal.swatchbook.ui.component.form.theme.ThemeManager
import com.selverel.loreal.swatchbook.util.TranslationUtils

class FormTextInputLayout : TextInputLayout {

    private val binding: FormTextInputLayoutBinding
    private val mEditText: TextInputEditText
    private val inputLayout: TextInputLayout
    /**
     * Public so callers can style it; setHelperText and showHelper drive its text and visibility.
     */
    val helper: UnderlineTextView

    /**
     * Holds a translation key read from attributes, not display text; onFinishInflate turns it
     * into the hint.
     */
    private var hint: String? = null
    /**
     * Only this attribute value picks the format error text; later setInputType calls do not
     * change it.
     */
    private var inputType: String? = null

    private var emptyError: String? = null
    private var formatError: String? = null

    /**
     * Reads no attributes, so hint and inputType stay null unless the public setters are used.
     */
    constructor(context: Context) : super(ContextThemeWrapper(context, ThemeManager.getStyle())) {
        binding = FormTextInputLayoutBinding.inflate(LayoutInflater.from(getContext()), this, true)
        mEditText = binding.editText
        inputLayout = binding.textInputLayout
        helper = binding.helperUnderline

        // Both colors come from a color resource ID in the current ThemeManager theme, resolved
        // against the wrapped context.
        mEditText.setTextColor(ContextCompat.getColor(getContext(), ThemeManager.getTheme().textInputLayoutTheme.editTextColor))
        helper.setTextColor(ContextCompat.getColor(getContext(), ThemeManager.getTheme().textInputLayoutTheme.editTextColor))
        this.typeface = ResourcesCompat.getFont(getContext(), R.font.century_gothic)
    }
    /**
     * Used by layout inflation; attributes are read here, before onFinishInflate runs.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(ContextThemeWrapper(context, ThemeManager.getStyle()), attrs) {
        binding = FormTextInputLayoutBinding.inflate(LayoutInflater.from(getContext()), this, true)
        mEditText = binding.editText
        inputLayout = binding.textInputLayout
        helper = binding.helperUnderline

        mEditText.setTextColor(ContextCompat.getColor(getContext(), ThemeManager.getTheme().textInputLayoutTheme.editTextColor))
        helper.setTextColor(ContextCompat.getColor(getContext(), ThemeManager.getTheme().textInputLayoutTheme.editTextColor))
        this.typeface = ResourcesCompat.getFont(getContext(), R.font.century_gothic)
        setupFromAttrs(attrs)
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(ContextThemeWrapper(context, ThemeManager.getStyle()), attrs, defStyleAttr) {
        binding = FormTextInputLayoutBinding.inflate(LayoutInflater.from(getContext()), this, true)
        mEditText = binding.editText
        inputLayout = binding.textInputLayout
        helper = binding.helperUnderline

        mEditText.setTextColor(ContextCompat.getColor(getContext(), ThemeManager.getTheme().textInputLayoutTheme.editTextColor))
        helper.setTextColor(ContextCompat.getColor(getContext(), ThemeManager.getTheme().textInputLayoutTheme.editTextColor))
        this.typeface = ResourcesCompat.getFont(getContext(), R.font.century_gothic)
        setupFromAttrs(attrs)
    }


    private fun setupFromAttrs(attrs: AttributeSet?) {
        val ctx = getContext()
        // The ThemeManager style acts as the default style resource, so attributes missing from
        // the XML take its values.
        val attributes = ctx.theme.obtainStyledAttributes(attrs, R.styleable.FormTextInputLayout, 0, ThemeManager.getStyle())
        try {
            // Index 0 holds the hint key, index 1 the input type name
            hint = attributes.getString(0)
            inputType = attributes.getString(1)
        } finally {
            // Recycling in finally returns the TypedArray even if reading a value throws.
            attributes.recycle()
        }
        // Views built in code get no onFinishInflate, so their error texts are set here.
        setAllErrorMessages()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // A hint key is looked up through TranslationUtils; with no key the hint is set to null.
        if (hint != null) {
            setHintText(TranslationUtils.getStringForKey(context, hint!!))
        } else {
            setHintText(hint)
        }
        // A null type name falls through to TYPE_CLASS_TEXT.
        setInputType(inputType)
        // Runs again after inflation, which also replaces any text set earlier through
        // setFormatError.
        setAllErrorMessages()
    }

    fun setHintText(hint: String?) {
        inputLayout.hint = hint
    }

    fun setInputType(inputTypeAttr: String?) {
        // A password class switches the field to monospace; the field keeps its own font.
        val editTextTypeface = mEditText.typeface
        // Example: "email" gives TYPE_CLASS_TEXT or TYPE_TEXT_VARIATION_EMAIL_ADDRESS; null or
        // unknown names give plain text.
        mEditText.inputType = when (inputTypeAttr) {
            "number" -> InputType.TYPE_CLASS_NUMBER
            "date" -> InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_DATE
            "email" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            "password" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            "confirm_password" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            "phone" -> InputType.TYPE_CLASS_PHONE
            else -> InputType.TYPE_CLASS_TEXT
        }
        mEditText.typeface = editTextTypeface

        // Only the two password names set masking; other names leave the current transformation
        // method as it is.
        if (inputTypeAttr == "password" || inputTypeAttr == "confirm_password") {
            mEditText.transformationMethod = PasswordTransformationMethod()
        }
    }

    /**
     * Replaces every existing input filter with a single LengthFilter; with 10, typed or pasted
     * text is cut to 10 characters.
     */
    fun setMaxLength(maxLength: Int) {
        val fArray = arrayOfNulls<InputFilter>(1)
        fArray[0] = InputFilter.LengthFilter(maxLength)
        mEditText.filters = fArray
    }

    /**
     * Exposes the inner field typed as a plain EditText.
     */
    val inputEditText: EditText
        get() {
            return mEditText
        }

    /**
     * The JVM getter name changes so it does not clash with the explicit getEditTextValue function
     * below.
     */
    @get:JvmName("editTextValue")
    val editTextValue: String
        get() = mEditText.text.toString()

    fun getEditTextValue() = editTextValue

    /**
     * A null value leaves the field empty.
     */
    fun setEditTextValue(value: String?) {
        mEditText.setText(value)
    }

    /**
     * The field stops taking input and only the inner layout is dimmed to 70% opacity; nothing
     * here enables it again.
     */
    fun disableEditTextWithAlpha() {
        mEditText.isEnabled = false
        inputLayout.alpha = 0.7f
    }

    /**
     * Whitespace-only text counts as not empty.
     */
    fun isEmpty(): Boolean = mEditText.text == null || mEditText.text.isNullOrEmpty()

    private fun setAllErrorMessages() {

        // The mandatory-field text is the same for every input type.
        emptyError = TranslationUtils.getStringForKey(context, "error.form.mandatory.fields")

        // Only email, password, confirm_password and phone get a format text; number, date and any
        // other type get an empty string.
        formatError =
            when (inputType) {
                "email" -> TranslationUtils.getStringForKey(context, "error.form.email")
                "password" -> TranslationUtils.getStringForKey(context, "error.form.password")
                "confirm_password" ->
                    TranslationUtils.getStringForKey(context, "error.form.password.confirmation")
                "phone" -> TranslationUtils.getStringForKey(context, "error.form.phonenumber")
                else -> ""
            }
    }

    /**
     * Only stores the text; it is shown on the next setFormatErrorMessage call.
     */
    fun setFormatError(errorMessage: String) {
        formatError = errorMessage
    }

    /**
     * Shows the mandatory-field text loaded by setAllErrorMessages.
     */
    fun setEmptyErrorMessage() {
        isErrorEnabled = true
        error = emptyError
    }

    fun setFormatErrorMessage() {
        isErrorEnabled = true
        error = formatError

    }

    fun setErrorMessage(errorMessage: String) {
        isErrorEnabled = true
        error = errorMessage
    }

    /**
     * Clears the text before turning the error area off, so no old message remains.
     */
    fun resetErrorMessage(){
        error = null
        isErrorEnabled = false
    }

    fun showHelper(){
        helper.visibility = View.VISIBLE
    }

    /**
     * Changing the text does not change visibility; showHelper makes it visible.
     */
    fun setHelperText(label: String){
        helper.text = label
    }
}
