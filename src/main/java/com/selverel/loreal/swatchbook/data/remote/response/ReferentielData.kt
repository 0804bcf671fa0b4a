/*
 * Groups four lists: brands, categories, families and shades. There are no SerializedName
 * annotations, so Gson matches JSON keys to property names.
 */
package com.selverel.loreal.swatchbook.data.remote.response

data class ReferentielData(
        val brands:List<BrandNetwork>,
        val categories:List<ShadeCategoryNetwork>,
        val families:List<FamilyNetwork>,
        val shades:List<ShadeNetwork>
)
