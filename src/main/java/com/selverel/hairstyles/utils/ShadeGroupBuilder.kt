package com.selverel.hairstyles.utils

import android.content.Context
import android.util.Log
import com.selverel.hairstyles.locale.LocaleManager
import com.selverel.hairstyles.model.ComplexHairColorGroupInfo
import com.selverel.hairstyles.model.HairColorGroupInfo
import com.selverel.hairstyles.model.HairColorItem
import com.selverel.hairstyles.model.SimpleHairColorGroupInfo
import com.selverel.hairtracker.api.HairColoringBlendEffect
import com.selverel.hairtracker.cms.model.UPCSwatch
import org.json.JSONArray
import org.json.JSONObject

/*
 * Utility class for populating shade group data model
 */
object ShadeGroupBuilder {

    // Active market ("B2B" or "B2C")
    var market = "B2C"

    // Raw mapping of name tag to group name for B2B market
    private val b2bTagMap = mapOf(
        "Light Blonde" to "searchbar.lightblonde",
        "Blondes" to "searchbar.blonde",
        "Browns" to "searchbar.brown",
        "Reds" to "searchbar.redcopperiridescent",
        "Coppers" to "searchbar.redcopperiridescent",
        "Iridescent" to "searchbar.redcopperiridescent",
        "Colorful" to "searchbar.vivid"
    )

    // Raw mapping of name tag to group name for B2C market
    private val b2cTagMap = mapOf(
        "Colorful" to "searchbar.colorful",
        "Blondes" to "searchbar.blondes",
        "Browns" to "searchbar.browns",
        "Reds" to "searchbar.reds",
        "Coppers" to "searchbar.coppers"
    )

    // Ordered list of B2B group ids
    private val b2bGroupKeys = listOf(
        "searchbar.lightblonde",
        "searchbar.blonde",
        "searchbar.brown",
        "searchbar.redcopperiridescent",
        "searchbar.vivid",
    )

    // Ordered list of B2C group ids
    private val b2cGroupKeys = listOf(
        "searchbar.colorful",
        "searchbar.blondes",
        "searchbar.browns",
        "searchbar.reds",
        "searchbar.coppers"
    )

    // Depending on current market at any time, return the correct tag-to-group mapping
    val tagMap: Map<String, String> get() = if (market == "B2B") b2bTagMap else b2cTagMap

    // Depending on current market at any time, return the correct ordered list of groups
    val groupKeys: List<String> get() = if (market == "B2B") b2bGroupKeys else b2cGroupKeys

    // Construct list of swatch groups from swatches listed in the CMS
    fun buildColorGroups(fullSwatchList: List<UPCSwatch>): List<HairColorGroupInfo> {
        // This local shadows the groupKeys property. Groups come out in the order they first
        // appear in the swatch list, not in the predefined key order.
        val groupKeys = mutableListOf<String>()
        val groups = mutableMapOf<String, MutableList<UPCSwatch>>()
        fullSwatchList.forEach {
            // Matches on the English product name. Swatches with no English name or an unmapped
            // tag are dropped. In B2B, Reds, Coppers and Iridescent all merge into one group.
            tagMap[it.productName["en"]]?.let { key ->
                if (groups[key] == null) {
                    groupKeys.add(key)
                    groups[key] = mutableListOf()
                }
                groups[key]?.add(it)
            }
        }

        return mutableListOf<HairColorGroupInfo>().apply {
            groupKeys.forEach { key ->
                groups[key]?.let {
                    if (it.isNotEmpty()) {
                        // Select language-appropriate form of group name.
                        val groupName = HairColorLabels.getLocalizedLabel(key, market, LocaleManager.getInstance().getLanguage())
                        // The group ID is the searchbar key, as the app's shade categories name it.
                        val groupId = key
                        val hairColorItems = mutableListOf<HairColorItem>()
                        it.forEach { swatch ->
                            val hairColorItem = HairColorItem(
                                groupID = groupId,
                                groupName = groupName,
                                groupNameEn = key,
                                name = swatch.upcName["en"],
                                imagePath = swatch.swatchImageUrl
                            )
                            // Using default blend effect
                            hairColorItem.coloringLookList.add(swatch.look)
                            // Each item carries exactly one look, as ProductAdapter's single()
                            // requires.
                            hairColorItems.add(hairColorItem)
                        }

                        val colorGroup = SimpleHairColorGroupInfo(
                            groupID = groupId,
                            groupName = groupName,
                            groupNameEn = key,
                            items = hairColorItems
                        )

                        // Bundled swatch images for these groups
                        when (key) {
                            "searchbar.redcopperiridescent" -> {
                                // Bundled images live in a folder per market, so each market needs
                                // its own asset copy.
                                colorGroup.groupImagePath = "file:///android_asset/${ShadeGroupBuilder.market}/red_copper_iridescent_group_img.jpg"
                            }
                            "searchbar.vivid" -> {
                                colorGroup.groupImagePath = "file:///android_asset/${ShadeGroupBuilder.market}/vivid_group_img.jpg"
                            }
                            else -> {
                                // Default to first shade option from group
                                colorGroup.groupImagePath = it[0].swatchImageUrl
                            }
                        }

                        add(colorGroup)
                    }
                }
            }
        }
    }

    // Construct smoky group data distributed across three levels
    fun loadColorGroup(context: Context, fullSwatchList: List<UPCSwatch>): HairColorGroupInfo? {
        // Returns null when the asset is missing, or when any parse error is caught below.
        return ResourceHelper.readAssetText(context, "${market}/smoky-group.json")?.let {
            try {
                val rootJson = JSONObject(it)
                // A missing key throws JSONException, which discards the whole group.
                val id = rootJson.getString("groupID")
                val groupName = ResourceHelper.getLocalizedString(context, rootJson, "groupName")
                val group = ComplexHairColorGroupInfo().apply {
                    groupID = id
                    // The English name field gets the localized name here.
                    groupNameEn = groupName
                    this.groupName = groupName
                    groupImagePath =
                            "file:///android_asset/${ShadeGroupBuilder.market}/${rootJson.getString("groupImagePath")}"

                    Log.d("Smoky", "$market: Shade names are: ${
                        fullSwatchList.flatMap {
                            it.upcName.values
                        }.joinToString(" | ")
                    }")

                    val rootsArray = rootJson.getJSONArray("roots")
                    // Each level is parsed separately; an empty JSON array gives an empty level.
                    roots = parseProducts(rootsArray, id, groupName, fullSwatchList, HairColoringBlendEffect.root)

                    val middlesArray = rootJson.getJSONArray("middles")
                    middles = parseProducts(middlesArray, id, groupName, fullSwatchList, HairColoringBlendEffect.middle)

                    val tipsArray = rootJson.getJSONArray("tips")
                    // Tips use the sombre blend effect, not a tip-named one.
                    tips = parseProducts(tipsArray, id, groupName, fullSwatchList, HairColoringBlendEffect.sombre)
                }

                group
            } catch (e: Exception) {
                // Any failure, including a missing level array, yields null instead of a partial
                // group.
                e.printStackTrace()
                null
            }
        }
    }

    // For specified group level, find matching color names in CMS colors and transform them into swatches
    private fun parseProducts(
        array: JSONArray,
        groupId: String,
        groupName: String,
        swatches: List<UPCSwatch>,
        blendEffect: HairColoringBlendEffect
    ): List<HairColorItem> = mutableListOf<HairColorItem>().apply {
        // Names not found in the CMS are logged and skipped. A level can therefore hold fewer
        // items than its JSON array, for example 2 of 3.
        for (index in 0 until array.length()) {
            val item = array.getJSONObject(index)
            val color = HairColorItem().apply {
                this.groupID = groupId
                this.groupNameEn = groupName
                this.groupName = groupName
            }
            // The stored name is uppercased; the lookup ignores case anyway.
            item.getString("name").uppercase().let { colorName ->
                color.name = colorName
                // With duplicate English names, the first swatch wins.
                swatches.firstOrNull { colorName.equals(it.upcName["en"], ignoreCase = true) }?.let {
                    color.coloringLookList = mutableListOf(it.look.clone().apply { this.blendEffect = blendEffect })  // clone before changing the blend effect
                    color.imagePath = it.swatchImageUrl
                    add(color)
                } ?: Log.e("Smoky", "Color named $colorName not found in CMS colors")
            }
        }
    }
}
