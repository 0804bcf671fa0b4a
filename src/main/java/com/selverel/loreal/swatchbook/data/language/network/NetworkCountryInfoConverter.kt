/*
 * Maps a network country record to the domain CountryInfo field by field, converting each locale
 * with NetworkLocaleInfoConverter.
 */
package com.selverel.loreal.swatchbook.data.language.network

object NetworkCountryInfoConverter {

    /**
     * Null locales and categories, and null entries inside them, are left out.
     */
    fun convertToDomain(network: CountryInfo): com.selverel.loreal.swatchbook.data.language.CountryInfo {
        // The lists in the result are never null, so domain code can iterate them without checks.
        return com.selverel.loreal.swatchbook.data.language.CountryInfo(
            network.id,
            network.code,
            network.name,
            network.flagUrl,
            network.isCrm,
            network.locales?.mapNotNull { NetworkLocaleInfoConverter.convertToDomain(it) } ?: arrayListOf(),
            network.shadeCategories?.filterNotNull() ?: arrayListOf()
        )
    }
}
