/*
 * Builds Google Tag Manager "openScreen" events for the app's screens and pushes them to the data
 * layer. Every tag method except the account-creation variant starts from the base map in
 * getBaseTagData, which carries user, locale and session fields. It then overwrites screenName and
 * pageCategory, plus the search fields on search screens, and hands the map to pushData. The
 * account-creation variant builds its own base from profile values the caller passes in, not from
 * the session user. Filter tagging reads four lists held in this singleton, which the setters must
 * fill before tagFilterScreen runs; they persist until replaced.
 */
package com.selverel.loreal.swatchbook.util.gtm

import android.content.Context
import com.google.android.gms.tagmanager.DataLayer
import com.google.android.gms.tagmanager.TagManager
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.data.local.BrandDB
import com.selverel.loreal.swatchbook.data.local.ShadeFamilyColorDB
import com.selverel.loreal.swatchbook.data.remote.response.UserNetwork
import com.selverel.loreal.swatchbook.util.DateHelper
import com.selverel.loreal.swatchbook.util.SessionManager
import java.math.BigInteger
import java.security.MessageDigest

object TagManagerScreen {

	/**
	 * Filter state shared by the setters and tagFilterScreen. The unselected lists hold names that
	 * are matched by exact string equality against the name of each filter entry.
	 */
	private var unselectedBrands: List<String> = listOf()
	private var filterBrands: List<BrandDB> = listOf()
	private var unselectedReflects: List<String> = listOf()
	private var filterReflects: List<ShadeFamilyColorDB> = listOf()

	/**
	 * Each setter only swaps the reference, so tagFilterScreen reports whatever was set last, or
	 * empty lists if nothing was ever set.
	 */
	fun setUnselectedBrands(value: List<String>) { unselectedBrands = value }
	fun setFilterBrands(value: List<BrandDB>) { filterBrands = value }
	fun setUnselectedReflects(value: List<String>) { unselectedReflects = value }
	fun setFilterReflects(value: List<ShadeFamilyColorDB>) { filterReflects = value }

	fun tagAboutYouScreen(context: Context){
		var data = getBaseTagData(context)
		data["screenName"] = "about you"
		data["pageCategory"] = "my account"
		pushData(context, data)
	}

	fun tagCountrySelectionScreen(context: Context){
		var data = getBaseTagData(context)
		data["screenName"] = "country selection"
		data["pageCategory"] = "others"
		pushData(context, data)
	}

	fun tagBrandSelectionScreen(context: Context, searchKeyword: String){
		var data = getBaseTagData(context)
		data["screenName"] = "swatchbook"
		data["pageCategory"] = "assistance page"
		// Search screens replace the null searchCategory and searchKeyword placeholders from the
		// base map with real values.
		data["searchCategory"] = "internal"
		data["searchKeyword"] = searchKeyword
		pushData(context, data)
	}

	fun tagShadeSelectionScreen(context: Context, searchKeyword: String){
		var data = getBaseTagData(context)
		data["screenName"] = "shades results"
		data["pageCategory"] = "assistance page"
		data["searchCategory"] = "internal"
		data["searchKeyword"] = searchKeyword
		pushData(context, data)
	}

	fun tagTechnicalGuidePopUpScreen(context: Context, searchKeyword: String){
		var data = getBaseTagData(context)
		data["screenName"] = "technical guide pop-up"
		data["pageCategory"] = "assistance page"
		data["searchCategory"] = "internal"
		data["searchKeyword"] = searchKeyword
		pushData(context, data)
	}

	fun tagServiceMenusScreen(context: Context){
		var data = getBaseTagData(context)
		data["screenName"] = "services menus"
		data["pageCategory"] = "assistance page"
		pushData(context, data)
	}

	fun tagBrandSelectionPopUpScreen(context: Context, searchKeyword: String){
		var data = getBaseTagData(context)
		data["screenName"] = "brand selection pop-up"
		data["pageCategory"] = "assistance page"
		data["searchCategory"] = "internal"
		data["searchKeyword"] = searchKeyword
		pushData(context, data)
	}

	fun tagShadeSelectionMainScreen(context: Context){
		var data = getBaseTagData(context)
		data["screenName"] = "shade selection - main"
		data["pageCategory"] = "assistance page"
		pushData(context, data)
	}

	fun tagShadeSelectionResultScreen(context: Context){
		var data = getBaseTagData(context)
		data["screenName"] = "cart listing"
		data["pageCategory"] = "assistance page"
		pushData(context, data)
	}


	fun tagFilterScreen(context: Context){
		// Selected items are all filter entries except the unselected ones
		val brands = filterBrands.map { it.name}.filterNot{ unselectedBrands.contains(it) }.joinToString { brand -> brand }
		val reflects = filterReflects.map { it.name }.filterNot { unselectedReflects.contains(it) }.joinToString { reflect -> reflect }

		var data = getBaseTagData(context)
		data["screenName"] = "my account - my salon visit"
		data["pageCategory"] = "assistance page"
		// With reflect X selected the value is "A, C, X"; with both lists empty it is just ", ".
		data["allTags"] = "$brands, $reflects"
		pushData(context, data)
	}

	fun tagShadeDetailScreen(context: Context){
		var data = getBaseTagData(context)
		data["screenName"] = "shade detail"
		data["pageCategory"] = "assistance page"
		pushData(context, data)
	}

	fun tagTryLookScreen(context: Context){
		var data = getBaseTagData(context)
		data["screenName"] = "try a look"
		data["pageCategory"] = "assistance page"
		pushData(context, data)
	}

	fun tagMoodboardScreen(context: Context, searchKeyword: String){
		var data = getBaseTagData(context)
		data["screenName"] = "moodboard"
		data["pageCategory"] = "others"
		data["searchCategory"] = "internal"
		data["searchKeyword"] = searchKeyword
		pushData(context, data)
	}

	fun tagRegisterPopupScreen(context: Context) {
		var data = getBaseTagData(context)
		data["screenName"] = "register pop-up"
		data["pageCategory"] = "my account"
		pushData(context, data)
	}

	fun tagLoginScreen(context: Context) {
		var data = getBaseTagData(context)
		data["screenName"] = "login"
		data["pageCategory"] = "my account"
		pushData(context, data)
	}

	fun tagAccountCreationStep1Screen(context: Context) {
		var data = getBaseTagData(context)
		data["screenName"] = "account creation - step 1"
		data["pageCategory"] = "my account"
		pushData(context, data)
	}

	/**
	 * Skips getBaseTagData, so session user fields are ignored and uiLoggedStatus stays "not
	 * logged"; each null profile value becomes "none".
	 */
	fun tagAccountCreationStepScreenWithUserInfo(context: Context, screenName: String, gender: String?, zipCode: String?, birthday: String?, email: String?) {
		var data = DataLayer.mapOf(
			"brand", "LP",
			"language", getLanguage(context),
			"country", getCountry(context),
			"siteTypeLevel", "app",
			"uaId", getGAUID(context),
			"customerHairdresser", "hairdresser",
			"searchCategory", null,
			"searchKeyword", null,
			"uiLoggedStatus", "not logged"
		)
		data["screenName"] = screenName
		data["pageCategory"] = "my account"
		// The email is sent only as the padded hex digest from hashMD5.
		data["uiEmailId"] = if (email != null) hashMD5(email) else "none"
		// Only the year of the birthday is kept, parsed with DateHelper.APIDateFormat.
		data["uiBirthday"] = if (birthday != null) DateHelper.getYearFromDate(birthday, DateHelper.APIDateFormat) else "none"
		data["uiGender"] = getFormatGender(gender)
		data["uiPostalCode"] = if (zipCode != null) zipCode else "none"
		data["uiCity"] = "none"
		data["uiUser"] = "none"
		pushData(context, data)
	}

	/**
	 * Reads the logged user once and derives gender, postal code and login status from it. Callers
	 * then add or overwrite keys on the returned map, so it must stay mutable.
	 */
	private fun getBaseTagData(context: Context): MutableMap<String, Any?> {
		val user = SessionManager.getLoggedUser(context)
		// A null user falls to else, so a logged-out session reports "none".
		var gender = when (user?.civility) {
			"M", "Mr" -> "m"
			"Mme", "Mlle" -> "f"
			else -> "none"
		}
		// A null zip code and an empty one both become "none".
		val zipCode = if (!user?.zipCode.isNullOrEmpty()) user?.zipCode else "none"

		// Arguments alternate key and value; searchCategory and searchKeyword start as null
		// placeholders for screens without a search.
		var data = DataLayer.mapOf(
			"brand", "LP",
			"language", getLanguage(context),
			"country", getCountry(context),
			"siteTypeLevel", "app",
			"uaId", getGAUID(context),
			"customerHairdresser", "hairdresser",
			"searchCategory", null,
			"searchKeyword", null,
			"uiGender", gender,
			"uiPostalCode", zipCode,
			"uiCity", "none",
			"uiLoggedStatus", getLoggedStatus(context, user),
			"uiBirthday", user?.birthdate,
			"uiUser", user,
			"uiEmailId", user?.email
		)
		return data
	}

	private fun pushData(context: Context, data: Map<String, Any?>) {
		// Every screen is pushed under the same "openScreen" event name; only the map contents
		// tell screens apart.
		TagManager.getInstance(context).dataLayer.pushEvent("openScreen", data)
	}

	private fun getCountry(context: Context): String {
		return LanguageSetting.getCountryCode(context)
	}

	private fun getLanguage(context: Context): String {
		return LanguageSetting.getLocaleCode(context)
	}

	private fun getGAUID(context: Context): String {
		return LanguageSetting.getGaUID(context)
	}

	private fun getLoggedStatus(context: Context, loggedUser: UserNetwork?) : String {
		// Needs both the session flag and a stored user; if either is missing the status is "not
		// logged".
		return if (SessionManager.isLoggedIn(context) && loggedUser != null) "regular logged" else "not logged"
	}

	/**
	 * Only "Mme", "Mlle" and "Mr" are recognised here; "M", null and any other value give "none".
	 */
	private fun getFormatGender(gender: String?) : String {
		return when (gender) {
			"Mme", "Mlle" -> "f"
			"Mr" -> "m"
			else -> "none"
		}
	}

	private fun hashMD5(value: String): String {
		val md = MessageDigest.getInstance("MD5")
		// Signum 1 reads the digest as a positive number. toString(16) drops leading zero digits,
		// so padStart restores the 32-character width. For example, a digest whose first byte is
		// 0x0a yields 31 hex characters before padding.
		return BigInteger(1, md.digest(value.toByteArray())).toString(16).padStart(32, '0')
	}
}
