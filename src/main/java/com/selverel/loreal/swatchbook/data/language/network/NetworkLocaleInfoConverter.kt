/*
 * Maps the network locale model onto the domain locale model, copying one field at a time.
 */
package com.selverel.loreal.swatchbook.data.language.network

object NetworkLocaleInfoConverter {

    /**
     * Returns null for null input. Otherwise the arguments are positional, so their order must
     * match the domain constructor's parameters exactly.
     */
    fun convertToDomain(network: LocaleInfo?): com.selverel.loreal.swatchbook.data.language.LocaleInfo? {

        return network?.let {
            // isLtr and idOlapic are not passed, so they never reach the domain object.
            com.selverel.loreal.swatchbook.data.language.LocaleInfo(
                it.id,
                it.code,
                it.urlTranslationFile,
                it.gaUID,
                it.urlColors,
                it.urlLegal,
                it.urlPrivacyPolicy,
                it.accessUrl,
                it.accessEnable,
                it.newsEnable,
                it.metalDetoxEnable,
                it.metalDetoxContentUrl,
                it.metalDetoxContentUrlType,
                it.metalDetoxDisplayNew
            )
        }
    }

}
