/*
 * Gson target for one note, mapping JSON keys id and body to Kotlin properties.
 */
package com.selverel.loreal.swatchbook.data.remote.response

import com.google.gson.annotations.SerializedName

data class NoteResponse(
        @SerializedName("id")
        val noteId:Int,
        @SerializedName("body")
        val noteContent: String
)
