/*
 * Gson-mapped event entry that carries brand, category, redirect and icon data, plus a helper that
 * picks the title a webview shows for the event. The helper uses one translated label for every
 * event in the animation category and the event's own name for all other events.
 */
package com.selverel.loreal.swatchbook.data.remote.response

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.selverel.loreal.swatchbook.util.TranslationUtils

/**
 * A network model describing a AnimationLaunch thumbnail instance.
 */

data class EventNetwork(
    val id: Int?,
    val name: String?,
    @SerializedName("custom_url")
    val customUrl: String?,
    @SerializedName("brand_name")
    val brandName: String?,
    @SerializedName("brand_id")
    val brandId: Int?,
    @SerializedName("category_id")
    val categoryId: String,
    @SerializedName("redirect_url")
    val redirectUrl: String,
    @SerializedName("icon_url")
    val iconUrl: String?,
    @SerializedName("brand_color")
    val brandColor: String?
) {

    /**
     * For an event outside the animation category, this can return null because name is nullable.
     */
    fun getWebviewTitle(context: Context): String? {
        // The category is checked by comparing the string categoryId with the value of
        // EventCategoryType.ANIMATION.
        return if (categoryId == EventCategoryType.ANIMATION.value) {
            // animation
            TranslationUtils.getStringForKey(
                context,
                "news.animations"
            )
        } else {
            name
        }
    }

    /**
     * Only name, categoryId and redirectUrl are wrapped in quotes; other fields print bare.
     */
    override fun toString(): String {
        return "EventNetwork(id=$id, name='$name', customUrl=$customUrl, brandName=$brandName, brandId=$brandId, categoryId='$categoryId', redirectUrl='$redirectUrl', iconUrl=$iconUrl, brandColor=$brandColor)"
    }
}
