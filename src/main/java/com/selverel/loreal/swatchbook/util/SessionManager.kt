/*
 * Keeps the signed-in session in one private SharedPreferences file, using static companion
 * functions that each open that file by name and read or write one key. Tokens, the login flag,
 * the user id and the user object (serialized to JSON by Gson) are stored as given. The password
 * is stored only as a PBKDF2 hash, and its random salt lives in the same file. Getters return
 * null, or false for the login flag, when nothing was saved. getUserDBName builds a database file
 * name from the saved user id, so saveUserId must run first for it to return a value.
 */
package com.selverel.loreal.swatchbook.util

import android.content.Context
import android.util.Base64

import com.google.gson.Gson
import com.selverel.loreal.swatchbook.data.remote.response.UserNetwork
import java.security.SecureRandom
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

class SessionManager {

    companion object {
        /**
         * Every key below lives in this one file; renaming it would start from an empty file and
         * lose any saved session.
         */
        private const val PREFERENCES_SESSION_FILE = "session.properties"
        private const val PREFERENCES_ACCESS_TOKEN = "access_token"
        private const val PREFERENCES_REFRESH_TOKEN = "refresh_token"
        private const val PREFERENCES_TOKEN_TYPE = "token_type"
        private const val PREFERENCES_IS_LOGGED_IN = "is_logged_in"
        private const val PREFERENCES_USER = "user"
        private const val PREFERENCES_USER_ID = "user_id"
        private const val PREFERENCES_PASSWORD = "password"
        private const val PREFERENCES_PASSWORD_SALT = "password_salt"

        /**
         * Function to save auth token
         */
        fun saveAccessToken(context: Context, value: String) {
            val user = context.getSharedPreferences(PREFERENCES_SESSION_FILE, Context.MODE_PRIVATE)
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so a following getAccessToken already sees the new value.
            user.edit().putString(PREFERENCES_ACCESS_TOKEN, value).apply()
        }

        /**
         * Function to fetch auth token
         */
        fun getAccessToken(context: Context): String? {
            val user = context.getSharedPreferences(PREFERENCES_SESSION_FILE, Context.MODE_PRIVATE)
            return user.getString(PREFERENCES_ACCESS_TOKEN, null)
        }

        /**
         * Function to save refresh token
         */
        fun saveRefreshToken(context: Context, value: String) {
            val user = context.getSharedPreferences(PREFERENCES_SESSION_FILE, Context.MODE_PRIVATE)
            user.edit().putString(PREFERENCES_REFRESH_TOKEN, value).apply()
        }

        /**
         * Function to fetch refresh token
         */
        fun getRefreshToken(context: Context): String? {
            val user = context.getSharedPreferences(PREFERENCES_SESSION_FILE, Context.MODE_PRIVATE)
            return user.getString(PREFERENCES_REFRESH_TOKEN, null)
        }

        /**
         * Function to save token type
         */
        fun saveTokenType(context: Context, value: String) {
            val user = context.getSharedPreferences(PREFERENCES_SESSION_FILE, Context.MODE_PRIVATE)
            user.edit().putString(PREFERENCES_TOKEN_TYPE, value).apply()
        }

        /**
         * Function to fetch token type
         */
        fun getTokenType(context: Context): String? {
            val user = context.getSharedPreferences(PREFERENCES_SESSION_FILE, Context.MODE_PRIVATE)
            return user.getString(PREFERENCES_TOKEN_TYPE, null)
        }

        /**
         * Builds the Authorization header value from the saved access token, so token abc gives
         * "Bearer abc".
         */
        fun getBearerToken(context: Context): String {
            return "Bearer " + getAccessToken(context)
        }

        fun saveIsLoggedIn(context: Context, value: Boolean) {
            val user = context.getSharedPreferences(PREFERENCES_SESSION_FILE, Context.MODE_PRIVATE)
            user.edit().putBoolean(PREFERENCES_IS_LOGGED_IN, value).apply()
        }

        fun isLoggedIn(context: Context): Boolean {
            val user = context.getSharedPreferences(PREFERENCES_SESSION_FILE, Context.MODE_PRIVATE)
            // Defaults to false, so a fresh install or a cleared file counts as logged out.
            return user.getBoolean(PREFERENCES_IS_LOGGED_IN, false)
        }

        fun saveLoggedUser(context: Context, userInfos: UserNetwork?) {
            val gson = Gson()
            // Gson turns a null user into the text "null", which getLoggedUser reads back as null.
            val userJson = gson.toJson(userInfos)
            val sharedPref = context.getSharedPreferences(PREFERENCES_SESSION_FILE, Context.MODE_PRIVATE)
            sharedPref.edit().putString(PREFERENCES_USER, userJson).apply()
        }

        fun getLoggedUser(context: Context): UserNetwork? {
            val sharedPref = context.getSharedPreferences(PREFERENCES_SESSION_FILE, Context.MODE_PRIVATE)
            val json = sharedPref.getString(PREFERENCES_USER, null)
            // Gson returns null for a null string, so this is null when no user was saved.
            return Gson().fromJson(json, UserNetwork::class.java)
        }

        fun saveUserId(context: Context, userId: String?) {
            val sharedPref = context.getSharedPreferences(PREFERENCES_SESSION_FILE, Context.MODE_PRIVATE)
            sharedPref.edit().putString(PREFERENCES_USER_ID, userId).apply()
        }

        fun getUserId(context: Context): String? {
            val sharedPref = context.getSharedPreferences(PREFERENCES_SESSION_FILE, Context.MODE_PRIVATE)
            return sharedPref.getString(PREFERENCES_USER_ID, null)
        }

        fun savePassword(context: Context, pwd: String) {
            val sharedPref = context.getSharedPreferences(PREFERENCES_SESSION_FILE, Context.MODE_PRIVATE)
            // Only the hash is written here; the plain pwd is never put in the file.
            sharedPref.edit().putString(PREFERENCES_PASSWORD, hashPassword(context, pwd)).apply()
        }

        /**
         * The saved password is a salted PBKDF2 hash, never the password itself: a typed password
         * is checked by comparing its hashPassword with getPassword.
         */
        fun hashPassword(context: Context, pwd: String): String {
            val sharedPref = context.getSharedPreferences(PREFERENCES_SESSION_FILE, Context.MODE_PRIVATE)
            // The salt is made once: the first call stores 16 random bytes as Base64 and every
            // later call reuses them, so hashes of the same password stay equal; removing the salt
            // key would make earlier saved hashes stop matching.
            val salt = sharedPref.getString(PREFERENCES_PASSWORD_SALT, null)
                ?: Base64.encodeToString(ByteArray(16).also { SecureRandom().nextBytes(it) }, Base64.NO_WRAP)
                    .also { sharedPref.edit().putString(PREFERENCES_PASSWORD_SALT, it).apply() }
            // PBKDF2 with 10000 iterations and a 256-bit key length yields a 32-byte hash, which
            // is 44 characters once Base64 encoded.
            val spec = PBEKeySpec(pwd.toCharArray(), Base64.decode(salt, Base64.NO_WRAP), 10000, 256)
            val hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).encoded
            return Base64.encodeToString(hash, Base64.NO_WRAP)
        }

        fun getPassword(context: Context): String? {
            val sharedPref = context.getSharedPreferences(PREFERENCES_SESSION_FILE, Context.MODE_PRIVATE)
            return sharedPref.getString(PREFERENCES_PASSWORD, null)
        }

        fun getUserDBName(context: Context): String? {
            return if (getUserId(context) != null) {
                // For user id 42 this gives "42.db", so each user gets a separate database file
                // name.
                getUserId(context) + ".db"
            }
            else
                null
        }

    }
}
