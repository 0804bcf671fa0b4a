/*
 * Holds one shared set of string constants: two event names under the Events heading, then values
 * grouped under the later headings. There is no state and there are no methods, so nothing depends
 * on call order. Each const val is a compile-time constant that Kotlin inlines where it is read,
 * so a changed value takes effect only in callers that are recompiled.
 */
package com.selverel.loreal.swatchbook.util.gtm

/**
 * Being an object, it has a single instance, and its members are read as TagManagerValue.NAME
 * without any construction.
 */
object TagManagerValue {

    //PARAMS
    //Events
    const val OPEN_SCREEN = "openScreen"
    const val UAEVENT = "uaevent"

    //OPEN_SCREEN

    //Common
    const val SHADE_SELECTION = "shade selection"

    //UAEVENT

    //Common
    const val SHADE_SELECTION_MAIN = "shade selection - main"

    //Values

    const val CUSTOMER = "customer"
    const val HAIRDRESSER = "hairdresser"
    const val OTHERS = "others"

    const val BRAND_SELECTION_POP_UP = "brand selection pop-up"

    /**
     * DELETE_ACCOUNT and DELETE_ACCOUNT_LABEL differ only by the word 'my'. The select:: values in
     * this group ('next', 'cancel', 'confirm') hold no account wording of their own.
     */
    const val DELETE_ACCOUNT = "delete account"
    const val DELETE_ACCOUNT_LABEL = "delete my account"
    const val SELECT_DELETE_ACCOUNT = "select::delete my account"
    /**
     * 'select::next' is not the same string as SELECT_NEXT_STEP's 'select::next step', so the two
     * never compare equal.
     */
    const val SELECT_NEXT_DELETE_ACCOUNT = "select::next"
    const val CANCEL_DELETE_ACCOUNT = "deletion cancelled"
    const val SELECT_CANCEL_DELETE_ACCOUNT = "select::cancel"
    const val CONFIRM_DELETE_ACCOUNT = "account deleted"
    const val SELECT_CONFIRM_DELETE_ACCOUNT = "select::confirm"

    const val PHOTO = "photo"
    const val VIRTUAL_TRY_ON = "virtual try on::selverel"

    const val INTERNAL = "internal"
    const val POPUP_REGISTRATION_REGISTER = "pop-up registration::register"
    const val POPUP_REGISTRATION_IGNORE = "pop-up registration::ignore"

    const val SWATCHBOOK_SEARCH = "swatchbook search"
    const val MOODBOARD_SEARCH = "moodboard search"
    const val SEARCH_MANUAL = "search::manual"

    const val YOUR_SHADE_SELECTION = "your shade selection"
    const val MOODBOARD = "moodboard"
    const val ACCOUNT_SIGNUP_NO_ACCOUNT = "account sign up::no account"
    const val ACCOUNT_SIGNUP_LOGIN = "account sign up::login"

    const val ERROR = "error"

    const val APP = "app"
    /**
     * Many values here are 'select::' followed by a label. SELECT holds only the bare word
     * 'select', without the separator.
     */
    const val SELECT = "select"
    const val TRY_A_LOOK = "try a look"
    const val SHADE_SELECTION_DETAIL = "shade selection detail"
    const val SELECT_WRITE_NOTE = "select::write a note"
    const val SHADE_DETAIL = "shade detail"
    const val SHARE_SHADE_SELECTION = "share your shade selection"
    const val TECHNICAL_GUIDE_POP_UP = "technical guide pop-up"
    const val DELETE_SHADE_SELECTION = "delete your shade selection"
    const val REGISTER_POP_UP = "register pop-up"

    /**
     * SUCCESS and SUCCESSFUL, further down, are different strings.
     */
    const val SUCCESS = "success"
    const val MOODBOARD_FAVORITES = "moodboard favorites"

    const val ACCOUNT_CREATION = "account creation"
    const val ACCOUNT_CREATION_STEP_1 = "account creation - step 1"
    const val ACCOUNT_CREATION_STEP_2 = "account creation - step 2"
    const val ACCOUNT_CREATION_STEP_3 = "account creation - step 3"

    const val REGISTRATION = "registration"
    /**
     * Despite their REGISTRATION_ prefix, both of these values begin with the same 'account
     * creation - step 2' text as ACCOUNT_CREATION_STEP_2 and then add a suffix. A prefix test on
     * that step 2 text would therefore match all three.
     */
    const val REGISTRATION_STEP_2_WITHOUT_CLIENT_CODE = "account creation - step 2 - without client code"
    const val REGISTRATION_STEP_2_WITH_CLIENT_CODE = "account creation - step 2 - with client code"
    const val CLIENT_CODE = "client code"
    const val NONE = "none"
    const val REGISTRATION_ADD_SUPPLIER = "account creation - add a supplier"

    const val MY_ACCOUNT = "my account"
    const val SEARCH_AUTOCOMPLETION = "search::autocompletion"
    const val HEADER = "header"
    const val BURGER_MENU = "burger menu"
    const val DISPLAY_MENU = "display::menu"
    const val COUNTRY_SELECTION = "country selection"
    const val SWATCHBOOK = "swatchbook"
    const val MY_SALON_VISIT = "my account - my salon visit"
    const val CART_LISTING = "cart listing"
    const val HELP_PAGE = "help page"
    const val ABOUT_YOU = "about you"
    const val ASSISTANCE_PAGE = "assistance page"
    const val GO_TO = "go to::step"
    const val FINISH_ACCOUNT_CREATION = "finish account creation"
    const val FIND_SALON = "find a salon"
    const val SALON_LOCATOR = "salon locator"
    const val METAL_DETOX_DIAGNOSIS = "metal detox diagnosis"
    const val CREATE_NEW_MOODBOARD = "create a new moodboard"
    const val REGULAR_LOGGED = "regular logged"
    const val NOT_LOGGED = "not logged"
    const val SELECT_BOTTOM_MENU = "select::bottom  menu"
    const val SELECT_ADD_SUPPLIER = "select::add a supplier"
    const val SELECT_SUPPLIER_CHANNEL = "select::supplier channel"
    const val SELECT_CLIENT_CODE = "select::client code"
    const val SELECT_BUY_ONLINE = "select::buy online"
    const val SELECT_ADD_PURCHASE_PARTNER = "select::add a purchase partner"

    const val SELECT_PURCHASE_PARTNER = "select::purchase partner"
    const val SELECT_NEXT_STEP = "select::next step"
    const val SELECT_PREVIOUS_STEP = "select::previous step"
    const val SELECT_MULTIPLE_FILTERS = "select::multiple filters"
    const val SHADES_RESULTS = "shades results"

    const val SELECT_BRANDS = "select::brands"
    const val SELECT_SHADE_CATEGORY = "select::shade category"
    const val SELECT_BRAND = "select::brand"
    const val NEWS = "news"
    /**
     * The value 'brand details' does not contain the word news, and NEWS_ANIMATION holds only
     * 'animation'.
     */
    const val NEWS_BRAND = "brand details"
    const val NEWS_ANIMATION = "animation"

    const val SELECT_SHADE_DETAILS = "select::shade details"
    const val DENIED = "denied"

    const val SELECT_TECHNICAL_GUIDE = "select::technical guide"
    const val SELECT_ADD_TO_FAVORITES = "select::add to favorites"

    const val SUCCESSFUL = "successful"
    const val SELECT_USER_TYPE = "select::user type"
    const val SELECT_HAIRDRESSER_TYPE = "select::hairdresser type"
    const val SERVICES_MENUS_SCREEN = "services menus"
    /**
     * The gender values are the single letters 'f' and 'm', while UNDEFINED holds the full word
     * 'undefined'.
     */
    const val FEMALE_USER = "f"
    const val MALE_USER = "m"
    const val UNDEFINED = "undefined"
    const val LOGIN = "login"
    const val NO = "no"
    const val YES = "yes"
    const val MORE = "more"
    const val SELECT_SHADE_SELECTION = "select::your shade selection"
    const val SELECT_PURCHASE_CHANNEL = "select::purchase channel"
    /**
     * Holds the same string as SERVICES_MENUS_SCREEN, so an equality check on the value cannot
     * tell which of the two constants supplied it.
     */
    const val SERVICES_MENUS = "services menus"
    const val SELECT_SERVICES_MENUS = "select::services menus"
    /**
     * This value and LP keep uppercase letters, unlike the lowercase values around them;
     * OPEN_SCREEN is the only other value with capitals.
     */
    const val SELECT_PRODUCTS_USER = "select::LP products user"
    const val LP = "LP"
}
