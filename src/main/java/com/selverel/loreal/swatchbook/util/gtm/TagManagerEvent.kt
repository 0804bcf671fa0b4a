/*
 * Turns app interactions into Tag Manager data-layer events. Almost every public method gets the
 * TagManager singleton for the given Context, takes its DataLayer and pushes one "uaevent". That
 * event's map carries a fixed "ecommerce" value of "undefined", a category, an action, a label,
 * and the "uaId" read through getUAID. The methods differ only in which of category, action and
 * label are literals and which come from arguments. Four lists held on the object are shared
 * state: the setters store brand and reflect lists plus the names the user has deselected, and
 * tagBrandSelection and tagShadeFilter later subtract the deselected names to build their labels,
 * so those setters must run first for the labels to match the current filter.
 */
package com.selverel.loreal.swatchbook.util.gtm

import android.content.Context
import com.google.android.gms.tagmanager.DataLayer
import com.google.android.gms.tagmanager.TagManager
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.data.local.BrandDB
import com.selverel.loreal.swatchbook.data.local.ShadeFamilyColorDB

/**
 * Track events to make Google Analytics from Google Tag Manager.
 */
object TagManagerEvent {

    /**
     * Full brand list used as the starting set for brand labels. It starts empty, so before
     * setBrands is called both tagBrandSelection and tagShadeFilter report no brands. Because this
     * is a Kotlin object, the value lives for the whole process until replaced.
     */
    private var brands = emptyList<BrandDB>()
    /**
     * Full reflect list used only by tagShadeFilter; it starts empty, which yields an empty
     * reflects part of the label.
     */
    private var reflects = emptyList<ShadeFamilyColorDB>()

    /**
     * Names to leave out of the brand label; they are matched against BrandDB.name by equality, so
     * a name that does not appear in brands has no effect.
     */
    private var unselectedBrands = emptyList<String>()
    /**
     * Reflect names to remove from the reflect part of the tagShadeFilter label, compared by
     * equality with ShadeFamilyColorDB.name.
     */
    private var unselectedReflects = emptyList<String>()

    /**
     * Each setter swaps the stored reference for the given list and merges nothing with earlier
     * values, so setUnselectedBrands(emptyList()) makes every brand count as selected again.
     */
    fun setBrands(value: List<BrandDB>) { brands = value }
    fun setReflects(value: List<ShadeFamilyColorDB>) { reflects = value }
    fun setUnselectedBrands(value: List<String>) { unselectedBrands = value }
    fun setUnselectedReflects(value: List<String>) { unselectedReflects = value }

    /**
     * Reports whether the user has a client code; true becomes label "yes" and false becomes "no".
     */
    fun tagRegistrationClientCode(context: Context, value: Boolean) {

        // Every push starts the same way: TagManager.getInstance(context) returns the shared
        // instance and its dataLayer receives the event, so the Context only serves to reach that
        // singleton and the GA user id.
        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        // DataLayer.mapOf takes alternating keys and values, so each pair below must stay in key,
        // value order; pushEvent adds the event name "uaevent" to the map before pushing it.
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "registration",
                "eventAction", "select::client code",
                "eventLabel", if (value) "yes" else "no",
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * Label is the screen the user was on when choosing to add a supplier.
     */
    fun tagRegistrationAddSupplier(context: Context, screenName: String) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "registration",
                "eventAction", "select::add a supplier",
                "eventLabel", screenName,
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * Unlike tagRegistrationAddSupplier, everything here except the Context is fixed, including
     * the label.
     */
    fun tagRegistrationAddPurchasePartner(context: Context) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "registration",
                "eventAction", "select::add a purchase partner",
                "eventLabel", "account creation - add a supplier",
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * The chosen supplier channel passed in becomes the label unchanged.
     */
    fun tagRegistrationSelectSupplierChannel(context: Context, value: String) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "registration",
                "eventAction", "select::supplier channel",
                "eventLabel", value,
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * Label is the purchase partner passed in, under action "select::purchase partner".
     */
    fun tagRegistrationPurchasePartner(context: Context, value: String) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "registration",
                "eventAction", "select::purchase partner",
                "eventLabel", value,
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * Only this method uses category "my account"; the user type string goes out as the label.
     */
    fun tagSelectUserType(context: Context, value: String) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "my account",
                "eventAction", "select::user type",
                "eventLabel", value,
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * Records that the menu was opened, labelled with the current screen; tagBurgerMenuSelect
     * records the item picked afterwards.
     */
    fun tagBurgerMenuPicto(context: Context, screenName: String) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "burger menu",
                "eventAction", "display::menu",
                "eventLabel", screenName,
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * Shares category "burger menu" with tagBurgerMenuPicto but uses plain action "select" and the
     * item title as label.
     */
    fun tagBurgerMenuSelect(context: Context, itemTitle: String) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "burger menu",
                "eventAction", "select",
                "eventLabel", itemTitle,
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * Search terms are sent as given, with action "search::autocompletion"; tagMoodboardSearch
     * uses "search::manual" for the moodboard search.
     */
    fun tagSwatchbookSearch(context: Context, searchTerms: String) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "swatchbook search",
                "eventAction", "search::autocompletion",
                "eventLabel", searchTerms,
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * Tab name fills both eventCategory and eventLabel, so the category varies per tab rather than
     * being a fixed section name.
     */
    fun tagBottomNavigationTab(context: Context, tabName: String) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", tabName,
                "eventAction", "select::bottom  menu",
                "eventLabel", tabName,
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * Sends a single brand name from the caller, unlike tagBrandSelection, which builds its label
     * from the stored lists.
     */
    fun tagFilterBrandSelect(context: Context, brandName: String) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "swatchbook",
                "eventAction", "select::brand",
                "eventLabel", brandName,
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * The shade category string becomes the label under category "swatchbook".
     */
    fun tagShadeCategorySelect(context: Context, shadeCategory: String) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "swatchbook",
                "eventAction", "select::shade category",
                "eventLabel", shadeCategory,
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * Pushes the same category and action as tagUGCTechnicalGuideSelection, so in the data layer
     * the two differ only by the label the caller supplies.
     */
    fun tagTechnicalGuide(context: Context, label: String) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "swatchbook",
                "eventAction", "select::technical guide",
                "eventLabel", label,
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * The label is built from the shared lists rather than an argument, so setBrands and
     * setUnselectedBrands must already hold current values.
     */
    fun tagBrandSelection(context: Context) {

        // List minus removes every occurrence of each unselected name and keeps the order: brands
        // named A, B, C with unselected [B] give [A, C].
        val selectedBrands = brands.map { it.name } - unselectedBrands
        // joinToString with no separator argument uses ", ", so [A, C] becomes "A, C"; if all
        // brands are unselected or none were set, the label is an empty string.
        val brandsString = selectedBrands.joinToString { it }

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "swatchbook",
                "eventAction", "select::brands",
                "eventLabel", brandsString,
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * The only caller-supplied value is the service menu label.
     */
    fun tagServiceMenuItemSelection(context: Context, label: String) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "services menus",
                "eventAction", "select::services menus",
                "eventLabel", label,
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * The shade number becomes the label of action "select::shade details".
     */
    fun tagShadeSelection(context: Context, shadeNumber: String) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "swatchbook",
                "eventAction", "select::shade details",
                "eventLabel", shadeNumber,
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * The label has two parts, brands then reflects, each a "::"-joined list of selected names
     * after the matching unselected names are removed.
     */
    fun tagShadeFilter(context: Context) {

        var label = "brands::"

        // Same subtraction as in tagBrandSelection, but joined with "::" instead of ", ".
        val selectedBrands = brands.map { it.name } - unselectedBrands
        label += selectedBrands.joinToString("::") { it }

        // Worked case: brands A, B with none unselected and reflects X, Y with Y unselected give
        // "brands::A::B, reflects::X"; with empty lists the label is "brands::, reflects::".
        label += ", reflects::"

        // Reflects are filtered the same way: every reflect name equal to an entry of
        // unselectedReflects is dropped.
        val selectedReflects = reflects.map { it.name } - unselectedReflects
        label += selectedReflects.joinToString("::") { it }

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "swatchbook",
                "eventAction", "select::multiple filters",
                "eventLabel", label,
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * The payload is identical to tagUGCFavorite for the same shade number, so the pushed data
     * cannot tell the two calls apart.
     */
    fun tagShadeDoubleClick(context: Context, shadeNumber: String) {
        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "swatchbook",
                "eventAction", "select::add to favorites",
                "eventLabel", shadeNumber,
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * Fixed label "more" under plain action "select"; the next three methods use the same category
     * and action and vary only the fixed label.
     */
    fun tagSwatchbookMoreButton(context: Context) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "swatchbook",
                "eventAction", "select",
                "eventLabel", "more",
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * Label "your shade selection" marks opening the selection; tagSwatchbookShadeSelectionDetail
     * records a single shade within it.
     */
    fun tagSwatchbookShadeSelection(context: Context) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "swatchbook",
                "eventAction", "select",
                "eventLabel", "your shade selection",
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * Fixed label for sharing the shade selection.
     */
    fun tagSwatchbookShare(context: Context) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "swatchbook",
                "eventAction", "select",
                "eventLabel", "share your shade selection",
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * Fixed label for deleting the shade selection.
     */
    fun tagSwatchbookDelete(context: Context) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "swatchbook",
                "eventAction", "select",
                "eventLabel", "delete your shade selection",
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * The shade number goes in the label, with action "select::your shade selection".
     */
    fun tagSwatchbookShadeSelectionDetail(context: Context, shadeNumber: String) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "swatchbook",
                "eventAction", "select::your shade selection",
                "eventLabel", shadeNumber,
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * The franchise name passed in is the label; see tagTechnicalGuide for the shared action.
     */
    fun tagUGCTechnicalGuideSelection(context: Context, franchiseName: String) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "swatchbook",
                "eventAction", "select::technical guide",
                "eventLabel", franchiseName,
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * The shade number labels action "select::buy online".
     */
    fun tagUGCBuyOnline(context: Context, shadeNumber: String) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "swatchbook",
                "eventAction", "select::buy online",
                "eventLabel", shadeNumber,
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * Same payload as tagShadeDoubleClick.
     */
    fun tagUGCFavorite(context: Context, shadeNumber: String) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "swatchbook",
                "eventAction", "select::add to favorites",
                "eventLabel", shadeNumber,
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * shadeNumber is nullable and goes into the map as given, so a null here reaches the data
     * layer as a null label.
     */
    fun tagUGCNote(context: Context, shadeNumber: String?) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "swatchbook",
                "eventAction", "select::write a note",
                "eventLabel", shadeNumber,
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * Category "salon locator", action "find a salon" and label "header" are all fixed.
     */
    fun tagTryLookSeeInWatchbook(context: Context) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "salon locator",
                "eventAction", "find a salon",
                "eventLabel", "header",
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * Generic entry point: category, action and label all come from the caller, may be null and
     * are passed through without checks.
     */
    fun tagTryLookEventCapture(context: Context, category: String?, action: String?, label: String?) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", category,
                "eventAction", action,
                "eventLabel", label,
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * Fixed event with category "virtual try on::selverel" and label "photo".
     */
    fun tagMoodboardCamera(context: Context) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "virtual try on::selverel",
                "eventAction", "select",
                "eventLabel", "photo",
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * Manual moodboard search; the terms are sent unchanged as the label.
     */
    fun tagMoodboardSearch(context: Context, searchTerms: String) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "moodboard search",
                "eventAction", "search::manual",
                "eventLabel", searchTerms,
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * Fixed label "create a new moodboard" under category "moodboard".
     */
    fun tagMoodboardNew(context: Context) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "moodboard",
                "eventAction", "select",
                "eventLabel", "create a new moodboard",
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * The item title labels a plain "select" action under "moodboard", the same action name
     * tagBurgerMenuSelect uses under its own category.
     */
    fun tagMoodboardItemSelect(context: Context, itemTitle: String) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "moodboard",
                "eventAction", "select",
                "eventLabel", itemTitle,
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * The label is the moodboard title, not a shade, under action "shade selection".
     */
    fun tagMoodboardShadeSelection(context: Context, moodboardTitle: String) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "moodboard",
                "eventAction", "shade selection",
                "eventLabel", moodboardTitle,
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * The nullable screen name is pushed as the label; tagRegistrationPopupIgnore uses the same
     * shape with action suffix "ignore".
     */
    fun tagRegistrationPopupRegister(context: Context, actualScreen: String?) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "registration",
                "eventAction", "pop-up registration::register",
                "eventLabel", actualScreen,
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * The item title labels action "shade selection detail" under "moodboard".
     */
    fun tagMoodboardShadeItemSelect(context: Context, itemTitle: String) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "moodboard",
                "eventAction", "shade selection detail",
                "eventLabel", itemTitle,
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * Counterpart of tagRegistrationPopupRegister, with action "pop-up registration::ignore".
     */
    fun tagRegistrationPopupIgnore(context: Context, actualScreen: String?) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "registration",
                "eventAction", "pop-up registration::ignore",
                "eventLabel", actualScreen,
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * The caller chooses the action as well as the label, while the category stays "news".
     */
    fun tagNewsItemSelect(context: Context,action : String, itemTitle : String) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "news",
                "eventAction", action,
                "eventLabel", itemTitle,
                "uaId", getUAID(context)
            )
        )
    }


    /**
     * signUpState is the label for action "account sign up::login".
     */
    fun tagAccountSignUp(context: Context, signUpState: String) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "registration",
                "eventAction", "account sign up::login",
                "eventLabel", signUpState,
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * Fixed event with action "account sign up::no account" and label "account creation".
     */
    fun tagAccountCreation(context: Context) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "registration",
                "eventAction", "account sign up::no account",
                "eventLabel", "account creation",
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * Starts the deletion events; all four deletion methods use category "delete account".
     */
    fun tagAccountDeletion(context: Context) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "delete account",
                "eventAction", "select::delete my account",
                "eventLabel", "delete my account",
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * The reason text chosen by the user is the label of action "select::next".
     */
    fun tagAccountDeletionReason(context: Context, reason: String) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "delete account",
                "eventAction", "select::next",
                "eventLabel", reason,
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * Fixed label "account deleted" under action "select::confirm".
     */
    fun tagAccountDeletionConfirm(context: Context) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "delete account",
                "eventAction", "select::confirm",
                "eventLabel", "account deleted",
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * Fixed label "deletion cancelled" under action "select::cancel".
     */
    fun tagAccountDeletionCancel(context: Context) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "delete account",
                "eventAction", "select::cancel",
                "eventLabel", "deletion cancelled",
                "uaId", getUAID(context)
            )
        )
    }

    fun tagRegistrationHairdresserType(context: Context, type: Int) {
        // Maps the position index to a label: 0 gives "owner", 1 "employee" and 2 "hairdresser".
        // Any other value, such as 3 or -1, yields null, which is still pushed as the label.
        val positionName = when (type) {
            0 -> "owner"
            1 -> "employee"
            2 -> "hairdresser"
            else -> null
        }
        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "registration",
                "eventAction", "select::hairdresser type",
                "eventLabel", positionName,
                "uaId", getUAID(context)
            )
        )
    }

    fun tagRegistrationProducts(context: Context, isUsing: Int) {
        // Only 0 maps to "yes"; every other value, 1 or 5 alike, maps to "no".
        val booleanName = if (isUsing == 0) "yes" else "no"

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "registration",
                "eventAction", "select::LP products user",
                "eventLabel", booleanName,
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * The channel passes through unchanged as the label.
     */
    fun tagRegistrationPurchaseChannel(context: Context, channel: String) {


        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "registration",
                "eventAction", "select::purchase channel",
                "eventLabel", channel,
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * Fixed action "client code" and label "help page".
     */
    fun tagRegistrationFindClientCode(context: Context) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "registration",
                "eventAction", "client code",
                "eventLabel", "help page",
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * The label is a fixed empty string; the action is "select::previous step".
     */
    fun tagRegistrationPreviousStep(context: Context) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "registration",
                "eventAction", "select::previous step",
                "eventLabel", "",
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * The step is interpolated into the label, so step 3 gives "go to::step 3".
     */
    fun tagRegistrationNextStep(context: Context, step: Int) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "registration",
                "eventAction", "select::next step",
                "eventLabel", "go to::step $step",
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * Shares action "select::next step" with tagRegistrationNextStep; only the caller's label
     * tells an error from a normal advance.
     */
    fun tagRegistrationNextStepError(context: Context, label: String) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "registration",
                "eventAction", "select::next step",
                "eventLabel", label,
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * The state string is the label for action "finish account creation".
     */
    fun tagRegistrationFinished(context: Context, state: String) {

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(
            "uaevent", DataLayer.mapOf(
                "ecommerce", "undefined",
                "eventCategory", "registration",
                "eventAction", "finish account creation",
                "eventLabel", state,
                "uaId", getUAID(context)
            )
        )
    }

    /**
     * Called on every push, so each event carries the id LanguageSetting returns at that moment
     * rather than a copy held here.
     */
    fun getUAID(context: Context): String {
        return LanguageSetting.getGaUID(context)
    }
}
