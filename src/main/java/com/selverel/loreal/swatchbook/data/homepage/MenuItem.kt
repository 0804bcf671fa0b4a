/*
 * Models one menu entry with an icon, title, picture, a nested Type and a nested Action enum
 * value.
 */
package com.selverel.loreal.swatchbook.data.homepage

/**
 * Only action is a val; isNew defaults to false when omitted.
 */
data class MenuItem(
    var icon: Int,
    var title: String,
    var picture: Int,
    var type: Type,
    val action: Action,
    var isNew: Boolean = false
) {
    enum class Action {
        NONE,
        LAFRENCH,
        SERVICE_MENU,
        TECHNICAL_GUIDE,
        MY_BRAND,
        METAL_DETOX,
        NEWS,
        ACCESS,
        USE_APP,
        LANGUAGE_COUNTRY,
        NOTIFICATION,
        PRIVACY_POLICY,
        TERMS_OF_USE
    }

    enum class Type {
        LARGE, LARGE_PICTURE, SMALL, DIVIDER
    }
}
