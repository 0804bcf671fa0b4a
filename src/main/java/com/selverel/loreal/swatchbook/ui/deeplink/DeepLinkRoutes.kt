package com.selverel.loreal.swatchbook.ui.deeplink

import android.content.Context
import android.content.Intent
import com.airbnb.deeplinkdispatch.DeepLink
import com.selverel.loreal.swatchbook.ui.metaldetox.MetalDetoxActivity
import com.selverel.loreal.swatchbook.ui.moodboard.MoodboardActivity
import com.selverel.loreal.swatchbook.ui.moodboards.MoodboardsActivity
import com.selverel.loreal.swatchbook.ui.news.NewsActivity
import com.selverel.loreal.swatchbook.ui.shades.ShadeSelectorActivity
import com.selverel.loreal.swatchbook.ui.technicalguide.TechnicalGuideActivity
import com.selverel.loreal.swatchbook.ui.webview.WebviewActivity

/**
 * The screens the smhpro:// links open. DeepLinkDelegate adds to each intent the extras the
 * screens read: is_deep_link_flag, deep_link_uri and one extra per {parameter} and query
 * parameter.
 */
object DeepLinkRoutes {

    @JvmStatic
    @DeepLink("smhpro://to_swatchbook/{idCategory}")
    fun intentForShades(context: Context): Intent = Intent(context, ShadeSelectorActivity::class.java)

    @JvmStatic
    @DeepLink("smhpro://to_technicalguides", "smhpro://to_technicalguides/{idRange}")
    fun intentForTechnicalGuides(context: Context): Intent = Intent(context, TechnicalGuideActivity::class.java)

    @JvmStatic
    @DeepLink("smhpro://to_news", "smhpro://to_news/{idEvent}")
    fun intentForNews(context: Context): Intent = Intent(context, NewsActivity::class.java)

    @JvmStatic
    @DeepLink("smhpro://to_access")
    fun intentForAccess(context: Context): Intent = Intent(context, WebviewActivity::class.java)

    @JvmStatic
    @DeepLink("smhpro://to_metaldetox")
    fun intentForMetalDetox(context: Context): Intent = MetalDetoxActivity.newIntent(context)

    /**
     * to_selverel opens the try-on tab; a board id opens the category holding that corporate
     * board, with its shades for the /shades link.
     */
    @JvmStatic
    @DeepLink("smhpro://to_selverel", "smhpro://to_moodboards/{id}", "smhpro://to_moodboards/{id}/shades")
    fun intentForMoodboards(context: Context): Intent = MoodboardsActivity.newIntent(context)

    @JvmStatic
    @DeepLink("smhpro://to_moodboard/{id}")
    fun intentForMoodboard(context: Context): Intent = Intent(context, MoodboardActivity::class.java)
}
