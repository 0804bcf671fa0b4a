/*
 * Holds one suggestion entry: an id plus optional text tags and image URL, each marked @Expose for
 * Gson.
 */
package com.selverel.loreal.swatchbook.domain.metaldetox

import com.google.gson.annotations.Expose

data class Suggestion(
    @Expose val id: String,
    @Expose val titleTag: String?,
    @Expose val subtitleTag: String?,
    @Expose val descriptionTag: String?,
    @Expose val mentionTag: String?,
    @Expose val imageUrl: String?
)
