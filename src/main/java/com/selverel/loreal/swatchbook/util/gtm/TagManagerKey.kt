/*
 * Defines the string keys used for Tag Manager data, covering user info, page and screen context,
 * search, brand, e-commerce and event fields.
 */
package com.selverel.loreal.swatchbook.util.gtm

object TagManagerKey {

    const val ALLTAGS = "allTags"

    /**
     * Keys with the "ui" prefix describe the user, but COUNTRY in this group has no prefix.
     */
    const val BIRTHDAY = "uiBirthday"
    const val CITY = "uiCity"
    const val COUNTRY = "country"
    const val EMAIL_ID = "uiEmailId"
    const val GENDER = "uiGender"
    const val LOGGED_STATUS = "uiLoggedStatus"
    const val POSTAL_CODE = "uiPostalCode"

    const val PAGE_CATEGORY = "pageCategory"
    const val SCREEN_NAME = "screenName"
    const val UAID = "uaId"
    const val SITE_TYPE_LEVEL = "siteTypeLevel"
    const val CUSTOMER_HAIRDRESSER = "customerHairdresser"
    const val LANGUAGE = "language"
    const val HAIRCOLOR = "hairColor"
    const val SEARCH_KEYWORD = "searchKeyword"
    const val SEARCH_CATEGORY = "searchCategory"
    const val BRAND = "brand"
    const val USER = "uiUser"
    const val ECOMMERCE = "ecommerce"
    /**
     * These three keys sit together and describe one event as category, action and label.
     */
    const val EVENT_CATEGORY = "eventCategory"
    const val EVENT_ACTION = "eventAction"
    const val EVENT_LABEL = "eventLabel"

    const val EVENT = "event"
}
