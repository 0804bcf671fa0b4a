/*
 * Places an auto-complete field and a delete icon in a LinearLayout, all inflated from one binding
 * under a context wrapped with ThemeManager's style. The three constructors do the same setup and
 * fix the text colour from the theme at construction time. Reading, writing, hinting, enabling and
 * error display all act on the inflated inner TextInputLayout and its text view, so, unlike in
 * FormAutoCompleteTextInputLayout, the error appears on the inflated field itself. This class sets
 * no handler on the delete icon, so tapping it does only what the listener given to
 * setDeleteOnClickListener does.
 */
package com.selverel.loreal.swatchbook.ui.component.form

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import com.selverel.loreal.swatchbook.databinding.FormDeletableAutocompleteInputLayoutBinding
import com.selverel.loreal.swatchbook.ui.component.form.theme.ThemeManager
import com.selverel.loreal.swatchbook.ui.registration.adapter.FormAutoCompleteBaseAdapter
import com.selverel.loreal.swatchbook.util.TranslationUtils

class FormDeletableAutoCompleteTextInputLayout : LinearLayout {

    private val mAutoCompleteTextView: AutoCompleteTextView;
    private val inputLayout: TextInputLayout;
    private val deleteInput: ImageView
    private val binding: FormDeletableAutocompleteInputLayoutBinding;

    /**
     * Because the context is wrapped before super, getContext() below returns the themed context,
     * and the inflated views and the edit-text colour follow ThemeManager's style.
     */
    constructor(context: Context) : super(ContextThemeWrapper(context, ThemeManager.getStyle())) {
        // With attachToParent true the binding root becomes a child of this LinearLayout, and the
        // view fields are then read from the binding.
        binding = FormDeletableAutocompleteInputLayoutBinding.inflate(LayoutInflater.from(getContext()),this, true)
        Log.d("Form", "setView FormDeletableAutoCompleteTextInputLayout")
        mAutoCompleteTextView = binding.autoCompleteTextView
        inputLayout = binding.textInputLayout
        mAutoCompleteTextView.setTextColor(
            ContextCompat.getColor(
                getContext(),
                ThemeManager.getTheme().textInputLayoutTheme.editTextColor
            )
        )
        deleteInput = binding.delete
    }

    constructor(context: Context, attrs: AttributeSet?) : super(ContextThemeWrapper(context, ThemeManager.getStyle()), attrs) {
        binding = FormDeletableAutocompleteInputLayoutBinding.inflate(LayoutInflater.from(getContext()),this, true)
        Log.d("Form", "setView FormDeletableAutoCompleteTextInputLayout")

        mAutoCompleteTextView = binding.autoCompleteTextView
        inputLayout = binding.textInputLayout
        mAutoCompleteTextView.setTextColor(ContextCompat.getColor(getContext(), ThemeManager.getTheme().textInputLayoutTheme.editTextColor))
        deleteInput = binding.delete
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(ContextThemeWrapper(context, ThemeManager.getStyle()), attrs, defStyle) {
        binding = FormDeletableAutocompleteInputLayoutBinding.inflate(LayoutInflater.from(getContext()),this, true)
        Log.d( "Form",  "setView FormDeletableAutoCompleteTextInputLayout")
        mAutoCompleteTextView = binding.autoCompleteTextView
        inputLayout = binding.textInputLayout
        mAutoCompleteTextView.setTextColor(ContextCompat.getColor(getContext(), ThemeManager.getTheme().textInputLayoutTheme.editTextColor))
        deleteInput = binding.delete
    }

    /**
     * Exposes the inner text view directly, so callers can attach listeners or change it beyond
     * what the wrapper methods offer.
     */
    val autoCompleteTextView get() = mAutoCompleteTextView

    val autoCompleteText :String get() {
        return mAutoCompleteTextView.text.toString();
    }

    fun setAutoCompleteTextViewValue(value : String?) {
        mAutoCompleteTextView.setText(value);
    }

    fun setHintText(value : String?) {
        inputLayout.hint = value;
    }

    /**
     * Only the text view is disabled, while the inner layout is dimmed to 0.7 alpha;
     * enableAutoComplete reverses both.
     */
    fun disableAutoComplete() {
        mAutoCompleteTextView.isEnabled = false;
        inputLayout.alpha = 0.7f;
    }

    fun enableAutoComplete() {
        mAutoCompleteTextView.isEnabled = true;
        inputLayout.alpha = 1f;
    }

    /**
     * Returns true only for a null text or a length of zero, so spaces count as content.
     */
    fun isEmpty() :Boolean {
        return mAutoCompleteTextView.text == null || mAutoCompleteTextView.text.isEmpty()
    }

    fun setEmptyErrorMessage() {
        // The error goes to the inner inputLayout, the same one that shows the hint.
        inputLayout.isErrorEnabled = true
        inputLayout.error = TranslationUtils.getStringForKey(context,"error.form.mandatory.fields")
    }

    fun resetErrorMessage() {
        inputLayout.error = null;
        inputLayout.isErrorEnabled = false;
    }

    /**
     * Suggestions come from the adapter, and T only ties the call to FormAutoCompleteBaseAdapter's
     * item type.
     */
    fun <T> setAdapter(formAutoCompleteBaseAdapter: FormAutoCompleteBaseAdapter<T>) {
        mAutoCompleteTextView.setAdapter(formAutoCompleteBaseAdapter)

    }

    /**
     * Passing null removes a handler set earlier. The text is not cleared here, so a listener that
     * should empty the field must do so itself, for example with
     * setAutoCompleteTextViewValue(null).
     */
    fun setDeleteOnClickListener(listener: View.OnClickListener?) {
        deleteInput.setOnClickListener(listener);
    }

}
