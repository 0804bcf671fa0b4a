package com.selverel.loreal.swatchbook.util

import com.airbnb.deeplinkdispatch.DeepLinkModule

/**
 * The app's deep link module: kapt generates AppDeepLinkModuleLoader from it, with every route
 * of ui.deeplink.DeepLinkRoutes.
 */
@DeepLinkModule
class AppDeepLinkModule
