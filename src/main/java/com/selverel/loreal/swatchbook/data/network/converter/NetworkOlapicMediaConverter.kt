/*
 * Copies caption and image URL from network media to the domain type of the same simple name,
 * hence the fully qualified name.
 */
package com.selverel.loreal.swatchbook.data.network.converter

import com.selverel.loreal.swatchbook.data.network.OlapicMedia

object NetworkOlapicMediaConverter {

    fun convertToDomain(network: OlapicMedia): com.selverel.loreal.swatchbook.domain.OlapicMedia {
        return com.selverel.loreal.swatchbook.domain.OlapicMedia(network.caption, network.imageUrl)
    }
}
