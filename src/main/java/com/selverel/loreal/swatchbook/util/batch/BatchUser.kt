/*
 * Pushes the app's user data to the Batch SDK's user profile. saveUser writes one UserNetwork's
 * fields as attributes, and its partner lists as tags. saveBrands and saveFavoriteShades each
 * rewrite one tag collection. Every method builds a Batch editor, clears the collections it owns,
 * adds fresh tags, then calls save(). So each call replaces earlier tags rather than adding to
 * them. The brands list is a separate in-memory holder that these save methods never read.
 */
package com.selverel.loreal.swatchbook.util.batch

import android.util.Log
import com.batch.android.Batch
import com.google.gson.JsonArray
import com.selverel.loreal.swatchbook.data.local.BrandDB
import com.selverel.loreal.swatchbook.data.remote.response.UserNetwork
import com.selverel.loreal.swatchbook.domain.Shade
import java.util.Locale

object BatchUser {
    /**
     * Starts empty and changes only through setBrands. It lives as long as the process, and
     * nothing here saves it.
     */
    private var brands: List<BrandDB> = listOf()

    fun getBrands() = brands

    fun setBrands(value: List<BrandDB>) { brands = value }

    fun saveUser(user: UserNetwork) {
        Log.d("Batch", "Saving user: $user")
        val editor = Batch.User.editor()
                .setAttribute(BatchAttributes.FIRST_NAME, user.firstName ?: "")
                .setAttribute(BatchAttributes.SALON_NAME, user.salonName ?: "")
                .setAttribute(BatchAttributes.BIRTH_DATE, user.birthdate)
                .setAttribute(BatchAttributes.REGISTRATION_DATE, user.creationDate)
                .setAttribute(BatchAttributes.HAIRDRESSER_PROFILE, user.userType)
                .setAttribute(BatchAttributes.USING_LOREAL_PRODUCTS, user.useProducts)
                .setAttribute(BatchAttributes.HAS_CLIENT_NUMBER, user.customerId != null)
                .setAttribute(BatchAttributes.SALON_ZIP_CODE, user.zipCode ?: "")

                .setAttribute(BatchAttributes.IS_OPTIN_EMAIL, user.emailOptin == true)
                .setAttribute(BatchAttributes.IS_OPTIN_SMS, user.smsOptin == true)

                .clearTagCollection("partners")
                .clearTagCollection("canal_partners")

        // Each key of the partners JSON object becomes a canal_partners tag, and each string in
        // that key's array becomes a partners tag. Both collections were cleared above, so tags
        // from an earlier user or call do not remain.
        user.partners?.let { jsonObject ->
            jsonObject.keySet().toList().forEach { key ->
                Log.d("Batch", "Add canal: $key")
                editor.addTag("canal_partners", key)
                // If a value is not a JSON array, this cast throws. If an element is not a
                // primitive, asString throws. Either way the method ends before save().
                val stringList = jsonObject.get(key) as JsonArray
                stringList.forEach { item ->
                    Log.d("Batch", "Add partner: $item")
                    editor.addTag("partners", item.asString)
                }
            }
        }

        // All attribute and tag changes above are only queued in the editor, and nothing takes
        // effect until this call.
        editor.save()
    }

    fun saveBrands(brands: List<BrandDB>, unselectedBrands: List<String>) {
        // minus drops every name found in unselectedBrands. For example, names [A, B, C] minus [B]
        // gives [A, C].
        val selectedBrands = brands.map { it.name }.minus(unselectedBrands)
        val editor = Batch.User.editor()
                .clearTagCollection("my_brands")
        for (brand in selectedBrands) {
            editor.addTag("my_brands", brand)
        }
        editor.save()
    }

    fun saveFavoriteShades(shades: List<Shade>) {
        val editor = Batch.User.editor()
                .clearTagCollection("favorite_shades")
        for (shade in shades) {
            // Lowercases with the device locale and turns each whitespace character into an
            // underscore. For example, "Dark Blonde 6" becomes "dark_blonde_6".
            val shadeText = shade.name.lowercase(Locale.getDefault()).replace("\\s".toRegex(), "_")
            editor.addTag("favorite_shades", shadeText)
        }
        editor.save()
    }
}
