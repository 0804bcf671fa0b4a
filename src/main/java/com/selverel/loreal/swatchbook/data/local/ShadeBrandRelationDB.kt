package com.selverel.loreal.swatchbook.data.local

import androidx.room.ColumnInfo
import androidx.room.DatabaseView

/**
 * The range of each available shade, per country and locale: the brand whose name is the shade's
 * range. Its columns serve ShadeBrand, ShadeBuy and BrandDB reads.
 */
@DatabaseView(
        viewName = "ShadeBrandRelationDB",
        value = "SELECT s.id AS shadeId, s.shadeId AS shadeNumber, a.country AS country, a.locale AS locale, " +
                "s.id AS countryShadeAvailabilityId, b.id AS brandId, b.id AS id, b.brandName AS brandName, " +
                "b.brandName AS name, b.color AS color, b.`order` AS `order`, b.shadeCategory AS shadeCategory, " +
                "a.brandUrl AS url " +
                "FROM CountryShadeAvailability a JOIN ShadeDB s ON s.id = a.shadeId " +
                "JOIN BrandDB b ON b.brandName = s.range AND b.shadeCategory = ''"
)
data class ShadeBrandRelationDB(
        val shadeId: Int,
        val shadeNumber: String?,
        val country: String?,
        val locale: String?,
        val countryShadeAvailabilityId: Int,
        val brandId: String,
        val brandName: String,
        val color: String,
        @ColumnInfo(name = "order") val order: Int,
        val url: String?
)
