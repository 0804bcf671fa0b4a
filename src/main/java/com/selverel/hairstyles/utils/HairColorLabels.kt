/*
 * Maps hair color group ids to display names in a given language code, with one set of tables for
 * B2B mode and another for B2C. Each group has a private map from language code to label. Two
 * registry maps link group ids to those maps. getLocalizedLabel picks a registry by mode, then
 * looks up the group and the exact code, and returns the group id itself when either lookup
 * misses.
 */
package com.selverel.hairstyles.utils

/**
 * Provides localized hair color group names for B2B and B2C modes.
 */
object HairColorLabels {

    // B2B groups (searchbar.* keys)
    private val lightBlondeNames = mapOf(
        "de" to "Hellblond",
        "el" to "Ανοιχτό Ξανθό",
        "en" to "Light Blonde",
        "es" to "Rubio Claro",
        "es-ES" to "Rubio Claro",
        "fr" to "Blonds clairs",
        "fr-BE" to "Blond clair",
        "it" to "Biondo Chiaro",
        "nl" to "Licht Blond",
        "nl-BE" to "Licht Blond",
        "pt" to "Louro Claro",
        "pt-BR" to "Loiro Claro",
        "tr" to "Açık Sarı",
        "uk" to "Світлий блонд"
    )

    /**
     * Keys are exact lookup codes: a regional code such as es-ES or pt-BR is its own entry, and a
     * code not listed here gets no fallback to its base language.
     */
    private val blondeNames = mapOf(
        "de" to "Blond",
        "el" to "Ξανθό",
        "en" to "Blonde/Dark Blonde",
        "es" to "Rubio",
        "es-ES" to "Rubio",
        "fr" to "Blonds",
        "fr-BE" to "Blond",
        "it" to "Biondo",
        "nl" to "Blond",
        "nl-BE" to "Blond",
        "pt" to "Louro",
        "pt-BR" to "Loiro/Loiro Escuro",
        "tr" to "Sarı",
        "uk" to "Блонд"
    )

    private val brownNames = mapOf(
        "de" to "Braun",
        "el" to "Καστανό",
        "en" to "Brown",
        "es" to "Castaño",
        "es-ES" to "Castaño",
        "fr" to "Bruns",
        "fr-BE" to "Brun",
        "it" to "Castano",
        "nl" to "Bruin",
        "nl-BE" to "Bruin",
        "pt" to "Castanho",
        "pt-BR" to "Castanho",
        "tr" to "Kahverengi",
        "uk" to "Шатен"
    )

    /**
     * Most values contain an embedded newline, so the label spans two lines; only the en and pt-BR
     * entries are single-line.
     */
    private val redCopperIridescentNames = mapOf(
        "de" to "Rot, Kupfer,\nIrisé",
        "el" to "Κόκκινο, Χάλκινο,\nΙριζέ",
        "en" to "Red/Copper",
        "es" to "Rojo, Cobre,\nIrisado",
        "es-ES" to "Rojo, cobrizo,\niridiscente",
        "fr" to "Rouges, Cuivrés,\nIrisés",
        "fr-BE" to "Rouge, Cuivré,\nIrisé",
        "it" to "Rosso, Ramato,\nIrisee",
        "nl" to "Rood, Koper,\nParelmoer",
        "nl-BE" to "Rood, Koper,\nParelmoer",
        "pt" to "Vermelho, Acobreado,\nIridescente",
        "pt-BR" to "Vermelho, Acobreado",
        "tr" to "Kızıl, Bakır,\nİrize",
        "uk" to "Червоні, Мідні,\nПерламутрові"
    )

    private val vividNames = mapOf(
        "de" to "Colorful",
        "el" to "Έντονο",
        "en" to "Vivids",
        "es" to "Vívido",
        "es-ES" to "Vivido",
        "fr" to "Fashion",
        "fr-BE" to "Colorful",
        "it" to "Moda",
        "nl" to "Intens",
        "nl-BE" to "Colorful",
        "pt" to "Cores Vivas",
        "pt-BR" to "Colorido",
        "tr" to "Canlı",
        "uk" to "Яскраві образи"
    )

    /**
     * Registry used when the mode argument is exactly B2B. Its group ids do not overlap with the
     * B2C ids, so asking for one of them in the other mode returns the id unchanged.
     */
    private val b2bGroupLabels: Map<String, Map<String, String>> = mapOf(
        "searchbar.lightblonde" to lightBlondeNames,
        "searchbar.blonde" to blondeNames,
        "searchbar.brown" to brownNames,
        "searchbar.redcopperiridescent" to redCopperIridescentNames,
        "searchbar.vivid" to vividNames
    )

    // B2C groups (searchbar.* keys)
    private val colorfulNames = mapOf(
        "ar" to "ملون", "bg" to "Цветни", "de" to "Farbenfroh", "el" to "Colorful",
        "en" to "Colorful", "es" to "Colorful", "fr" to "Colorful", "hr" to "Šareno",
        "in" to "Colorful", "it" to "Colorful", "ja" to "Colorful", "ko" to "컬러풀한",
        "nl" to "Colorful", "pl" to "Kolorowe", "pt" to "Colorido", "pt-BR" to "Colorido",
        "ro" to "Colorat", "ru" to "Colorful", "sl" to "Barvno", "sr" to "U boji",
        "tr" to "Renkli", "uk" to "Кольорові", "vi" to "Đầy màu sắc", "zh" to "Colorful"
    )

    /**
     * The B2C tables cover a different set of language codes from B2B, adding ar, ja, ko, zh and
     * in but leaving out es-ES, fr-BE and nl-BE; those three codes fall back to the group id in
     * this mode.
     */
    private val blondesNames = mapOf(
        "ar" to "أشقر ", "bg" to "Руси нюанси", "de" to "Blond", "el" to "Ξανθά",
        "en" to "Blondes", "es" to "Rubios", "fr" to "Blond", "hr" to "Plave nijanse",
        "in" to "Pirang", "it" to "Biondi", "ja" to "ブロンド", "ko" to "블론드",
        "nl" to "Blond", "pl" to "Blondy", "pt" to "Loiras", "pt-BR" to "Loiro/Loiro Escuro",
        "ro" to "Blond", "ru" to "Блонд", "sl" to "Blond barva", "sr" to "Plave",
        "tr" to "Sarı", "uk" to "Блонд", "vi" to "Vàng", "zh" to "金色"
    )

    private val brownsNames = mapOf(
        "ar" to "بنى", "bg" to "кафяви нюанси", "de" to "Braun", "el" to "Καστανά",
        "en" to "Browns", "es" to "Castaños", "fr" to "Châtain", "hr" to "Smeđe nijanse",
        "in" to "Browns", "it" to "Marroni", "ja" to "ブラウン", "ko" to "브라운",
        "nl" to "Bruintinten", "pl" to "Brązy", "pt" to "Marrons", "pt-BR" to "Castanho",
        "ro" to "Șaten", "ru" to "каштановый ", "sl" to "Rjava barva", "sr" to "Smeđe",
        "tr" to "Kahverengi", "uk" to "Шатен", "vi" to "Nâu", "zh" to "棕色"
    )

    private val redsNames = mapOf(
        "ar" to "أحمر ", "bg" to "Червени нюанси", "de" to "Rot", "el" to "Κόκκινα",
        "en" to "Reds", "es" to "Rojizos", "fr" to "Roux", "hr" to "Crvene nijanse ",
        "in" to "Reds", "it" to "Rossi", "ja" to "レッド", "ko" to "레드",
        "nl" to "Rood", "pl" to "Czerwienie", "pt" to "Vermelhos", "pt-BR" to "Vermelhos",
        "ro" to "Roșcat", "ru" to "Рыжий", "sl" to "Rdeča barva", "sr" to "Crvene",
        "tr" to "Kızıl", "uk" to "Червоні", "vi" to "Đỏ", "zh" to "红色"
    )

    private val coppersNames = mapOf(
        "ar" to "نحاسي", "bg" to "Медни нюанси", "de" to "Kupfer", "el" to "Χάλκινα",
        "en" to "Coppers", "es" to "Cobrizos", "fr" to "Cuivré", "hr" to "Bakrene nijanse",
        "in" to "Coppers", "it" to "Ramati", "ja" to "カッパー", "ko" to "코퍼",
        "nl" to "Koper", "pl" to "Miedziane", "pt" to "Cobres", "pt-BR" to "Acobreados",
        "ro" to "Arămiu", "ru" to "Медный", "sl" to "Bakrena barva", "sr" to "Bakarne",
        "tr" to "Bakır", "uk" to "Мідні", "vi" to "Đồng Đỏ", "zh" to "铜色"
    )

    /**
     * Registry used for every mode value other than B2B.
     */
    private val b2cGroupLabels: Map<String, Map<String, String>> = mapOf(
        "searchbar.colorful" to colorfulNames,
        "searchbar.blondes" to blondesNames,
        "searchbar.browns" to brownsNames,
        "searchbar.reds" to redsNames,
        "searchbar.coppers" to coppersNames
    )

    /**
     * Returns the label for groupId in locale, or groupId when nothing matches. Example:
     * (searchbar.brown, B2B, fr-BE) finds brownNames and returns Brun; (searchbar.brown, B2C,
     * fr-BE) finds no such group in the B2C registry and returns searchbar.brown;
     * (searchbar.browns, B2C, fr-FR) finds the group but no fr-FR key and also returns
     * searchbar.browns.
     */
    fun getLocalizedLabel(groupId: String, b2bOrB2c: String, locale: String): String {
        // The comparison is exact and case-sensitive, so b2b or any other value selects the B2C
        // tables.
        val groups = if (b2bOrB2c == "B2B") b2bGroupLabels else b2cGroupLabels
        // ?. yields null for an unknown group, and ?: then substitutes groupId both for that case
        // and for an unknown locale, so the result is never null.
        return groups[groupId]?.get(locale) ?: groupId
    }
}
