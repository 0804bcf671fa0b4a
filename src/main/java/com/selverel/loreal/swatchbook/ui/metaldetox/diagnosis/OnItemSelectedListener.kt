/*
 * Callback for one chosen item; `in T` also accepts supertype listeners.
 */
package com.selverel.loreal.swatchbook.ui.metaldetox.diagnosis

interface OnItemSelectedListener<in T> {
    fun onItemSelected(item: T)
}
