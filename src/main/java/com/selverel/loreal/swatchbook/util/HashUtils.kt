package com.selverel.loreal.swatchbook.util

import java.math.BigInteger
import java.security.MessageDigest

object HashUtils {

    /**
     * toString(16) drops leading zeros, so the result is padded back to 32 characters.
     */
    fun hashMD5(value: String): String {
        val m = MessageDigest.getInstance("MD5")
        // Signum 1 keeps the digest positive, so the hex string never starts with a minus sign.
        return BigInteger(1, m.digest(value.toByteArray())).toString(16).padStart(32, '0')
    }
}
