/*
 * Wraps an auto-complete text field, inflated from a binding, inside a Material TextInputLayout
 * themed through ThemeManager. Each constructor wraps the incoming context with ThemeManager's
 * style before calling super, so getContext() returns the themed context used for inflation and
 * for resolving the edit-text colour. The inflated layout holds its own inner TextInputLayout: the
 * hint and the disabled alpha go to that inner layout, while the mandatory-field error and the
 * typeface are set on this outer layout. Callers supply suggestions through setAdapter and read
 * the value back as a String.
 */
package com.selverel.loreal.swatchbook.ui.component.form

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.AutoCompleteTextView
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.textfield.TextInputLayout
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.FormAutocompleteInputLayoutBinding
import com.selverel.loreal.swatchbook.ui.component.form.theme.ThemeManager
import com.selverel.loreal.swatchbook.ui.registration.adapter.FormAutoCompleteBaseAdapter
import com.selverel.loreal.swatchbook.util.TranslationUtils

class FormAutoCompleteTextInputLayout : TextInputLayout {

    private val binding: FormAutocompleteInputLayoutBinding
    private val mAutoCompleteTextView: AppCompatAutoCompleteTextView
    private val inputLayout: TextInputLayout


    /**
     * All three constructors run the same steps, and ThemeManager's style and colour are read once
     * here, so a later theme change does not reach an existing instance.
     */
    constructor(context: Context) : super(ContextThemeWrapper(context, ThemeManager.getStyle()), null) {
        // Inflating with attachToParent true adds the binding root as a child of this layout;
        // getContext() here is the themed wrapper, not the raw context argument.
        binding = FormAutocompleteInputLayoutBinding.inflate(LayoutInflater.from(getContext()), this, true)
        mAutoCompleteTextView = binding.autoCompleteTextView
        inputLayout = binding.textInputLayout
        Log.d("Form", "Init FormAutoCompleteTextInputLayout")
        mAutoCompleteTextView.setTextColor(ContextCompat.getColor(getContext(), ThemeManager.getTheme().textInputLayoutTheme.editTextColor))
        typeface = ResourcesCompat.getFont(getContext(), R.font.century_gothic)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(ContextThemeWrapper(context, ThemeManager.getStyle()), attrs) {
        binding = FormAutocompleteInputLayoutBinding.inflate(LayoutInflater.from(getContext()), this, true)
        mAutoCompleteTextView = binding.autoCompleteTextView
        inputLayout = binding.textInputLayout
        Log.d("Form", "Init FormAutoCompleteTextInputLayout")

        mAutoCompleteTextView.setTextColor(ContextCompat.getColor(getContext(), ThemeManager.getTheme().textInputLayoutTheme.editTextColor))
        typeface = ResourcesCompat.getFont(getContext(), R.font.century_gothic)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(ContextThemeWrapper(context, ThemeManager.getStyle()), attrs, defStyle) {
        binding = FormAutocompleteInputLayoutBinding.inflate(LayoutInflater.from(getContext()), this, true)
        mAutoCompleteTextView = binding.autoCompleteTextView
        inputLayout = binding.textInputLayout
        Log.d("Form", "Init FormAutoCompleteTextInputLayout")
        mAutoCompleteTextView.setTextColor(ContextCompat.getColor(getContext(), ThemeManager.getTheme().textInputLayoutTheme.editTextColor))
        typeface = ResourcesCompat.getFont(getContext(), R.font.century_gothic)
    }

    fun getAutoCompleteTextView(): AutoCompleteTextView {
        return mAutoCompleteTextView
    }

    /**
     * The JvmName keeps this getter from clashing with getAutoCompleteTextView(), which would
     * otherwise compile to the same JVM signature.
     */
    @get:JvmName("autoCompleteTextView")
    val autoCompleteTextView: AutoCompleteTextView get() = mAutoCompleteTextView

    val autoCompleteText: String get() {
        return mAutoCompleteTextView.text.toString()
    }

    fun setAutoCompleteTextViewValue(value: String?) {
        mAutoCompleteTextView.setText(value)
    }

    fun setHintText(value: String?) {
        inputLayout.hint = value
    }

    /**
     * Only the text view is disabled; the 0.7 alpha dims the inner layout as a visual cue, and
     * enableAutoComplete restores both the enabled state and an alpha of 1.
     */
    fun disableAutoComplete() {
        mAutoCompleteTextView.isEnabled = false
        inputLayout.alpha = 0.7f
    }

    fun enableAutoComplete() {
        mAutoCompleteTextView.isEnabled = true
        inputLayout.alpha = 1f
    }

    fun isEmpty(): Boolean {
        // Whitespace-only input counts as not empty, because only a null text or a length of zero
        // returns true.
        return mAutoCompleteTextView.text == null || mAutoCompleteTextView.text!!.isEmpty()
    }

    fun setEmptyErrorMessage() {
        // The message appears on this outer layout, not on the inner one that carries the hint.
        isErrorEnabled = true
        setError(TranslationUtils.getStringForKey(context,"error.form.mandatory.fields"))
    }

    fun resetErrorMessage() {
        // Clearing the message and then turning error mode off removes both the text and the space
        // reserved for it.
        error = null
        isErrorEnabled = false
    }

    fun <T> setAdapter(formAutoCompleteBaseAdapter: FormAutoCompleteBaseAdapter<T>) {
        mAutoCompleteTextView.setAdapter(formAutoCompleteBaseAdapter)
    }
}
