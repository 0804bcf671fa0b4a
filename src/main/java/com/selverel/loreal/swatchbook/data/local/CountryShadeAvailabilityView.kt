package com.selverel.loreal.swatchbook.data.local

import androidx.room.DatabaseView

/**
 * The view CountryShadeAvailabilityDB that the DAO SQL reads: one row per availability, keyed by
 * the shade id, with the shade's category, number and range and the range colour and shop link.
 * A second row per numbered shade, with no country, carries the shade number in shadeId, because
 * the notes and pictures of a shade number are found as "shadeId in (SELECT id ... WHERE shadeId =
 * :shadeNumber)". Both shadeId expressions have no affinity, so an Int argument only meets the
 * first rows and a String one only the second.
 */
@DatabaseView(
        viewName = "CountryShadeAvailabilityDB",
        value = "SELECT s.id AS id, a.country AS country, a.locale AS locale, a.shadeId + 0 AS shadeId, " +
                "a.availability AS availability, s.shadeCategory AS shadeCategory, s.shadeId AS shadeNumber, " +
                "s.range AS name, b.color AS color, a.brandUrl AS url " +
                "FROM CountryShadeAvailability a JOIN ShadeDB s ON s.id = a.shadeId " +
                "LEFT JOIN BrandDB b ON b.brandName = s.range AND b.shadeCategory = '' " +
                "UNION ALL " +
                "SELECT id, NULL, NULL, shadeId || '', NULL, shadeCategory, shadeId, range, NULL, NULL " +
                "FROM ShadeDB WHERE shadeId IS NOT NULL"
)
data class CountryShadeAvailabilityView(
        val id: Int,
        val country: String?,
        val locale: String?,
        val shadeId: String?,
        val availability: Long?,
        val shadeCategory: String?,
        val shadeNumber: String?,
        val name: String?,
        val color: String?,
        val url: String?
)
