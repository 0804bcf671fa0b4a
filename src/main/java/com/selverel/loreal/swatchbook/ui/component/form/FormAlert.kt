/*
 * Builds a non-cancelable alert whose content comes from an inflated layout binding and which has
 * one negative button labelled from a string resource. The view, the button and the cancel setting
 * are applied to the public alertBuilder rather than to this dialog itself, and setTitle writes
 * into the binding's title view.
 */
package com.selverel.loreal.swatchbook.ui.component.form

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.FormAlertBinding

class FormAlert(context: Context) : AlertDialog(context) {

    var alertBuilder: AlertDialog.Builder ;
    val binding : FormAlertBinding

    init {
        var stringTitle = context.resources.getString(R.string.update_content_error_ok)
        alertBuilder = AlertDialog.Builder(context)
        binding = FormAlertBinding.inflate(this.layoutInflater)
        alertBuilder.setView(binding.root)
        // The listener body is empty, so the button only closes the dialog through AlertDialog's
        // default dismissal on a button click.
        alertBuilder.setNegativeButton(stringTitle, DialogInterface.OnClickListener{
                dialogInterface, i ->
        })
        // With cancel disabled, back presses and outside taps leave the alert open.
        alertBuilder.setCancelable(false)
    }

    public fun setTitle(label : String) {
        binding.title.setText(label)
    }
}
