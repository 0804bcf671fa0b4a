/*
 * Drives the whole app through AppHost, from the first country screen through login, registration,
 * password flows, profile editing and account deletion. It checks what the screens show and what
 * the server and the session then hold. Each test starts a fresh host, and helpers chain the
 * first-run steps (country, terms, user type, interstitial) before reaching the screen under test.
 * The run helper advances the host by the given number of seconds and marks every screen above the
 * first as not the task root. Expected texts come from t, which reads the app's translations, and
 * layout measures a screen so that RecyclerView holders exist to click.
 */
package com.selverel.loreal.swatchbook.ui

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.AppHost
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.data.remote.UserRetrofit
import com.selverel.loreal.swatchbook.data.remote.response.SalonNetwork
import com.selverel.loreal.swatchbook.ui.component.form.FormAutoCompleteTextInputLayout
import com.selverel.loreal.swatchbook.ui.component.form.FormTextInputLayout
import com.selverel.loreal.swatchbook.ui.component.form.theme.Theme
import com.selverel.loreal.swatchbook.ui.component.form.theme.ThemeManager
import com.selverel.loreal.swatchbook.ui.country.CountryActivity
import com.selverel.loreal.swatchbook.ui.editpassword.EditPasswordActivity
import com.selverel.loreal.swatchbook.ui.forgetpassword.ForgetPasswordActivity
import com.selverel.loreal.swatchbook.ui.interstitial.InterstitialActivity
import com.selverel.loreal.swatchbook.ui.login.LoginActivity
import com.selverel.loreal.swatchbook.ui.moodboards.MoodboardsActivity
import com.selverel.loreal.swatchbook.ui.newpassword.NewPasswordActivity
import com.selverel.loreal.swatchbook.ui.profile.ProfileActivity
import com.selverel.loreal.swatchbook.ui.registration.AccountInfosFragment
import com.selverel.loreal.swatchbook.ui.registration.ProfileFragment
import com.selverel.loreal.swatchbook.ui.registration.ProfileInfosFragment
import com.selverel.loreal.swatchbook.ui.registration.RegistrationActivity
import com.selverel.loreal.swatchbook.ui.registration.adapter.SupplierAdapter
import com.selverel.loreal.swatchbook.ui.registration.supplier.AddSupplierActivity
import com.selverel.loreal.swatchbook.ui.usertype.UserTypeActivity
import com.selverel.loreal.swatchbook.util.DateHelper
import com.selverel.loreal.swatchbook.util.SessionManager
import com.selverel.loreal.swatchbook.util.TranslationUtils
import com.selverel.standin.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** Login, three-step registration with suppliers, passwords and profile, from the app's start (fr/fr). */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    private val host = AppHost()
    /**
     * This is a getter, so each use returns Robolectric's current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        host.start()
    }

    @After
    fun tearDown() = host.stop()

    @Test
    fun loginChecksTheFieldsRejectsAWrongPasswordThenOpensMoodboards() {
        val login = firstRunToLogin()
        val mail = login.findViewById<FormTextInputLayout>(R.id.mailEditText)
        val password = login.findViewById<FormTextInputLayout>(R.id.passwordEditText)
        // Pressing login with both fields empty marks each field with the mandatory-fields error.
        login.findViewById<View>(R.id.loginButton).performClick()
        assertEquals(t("error.form.mandatory.fields"), mail.error.toString())
        assertEquals(t("error.form.mandatory.fields"), password.error.toString())

        // Each bad input shows its own error. An address without a domain suffix fails the email
        // rule, a short password fails the password rule, and a well-formed but wrong password
        // reaches the server and ends in a toast while the screen stays open.
        signIn(login, "demo@example", "Password1!")
        assertEquals(t("error.form.email"), mail.error.toString())
        signIn(login, "demo@example.com", "short")
        assertEquals(t("error.form.password"), password.error.toString())
        signIn(login, "demo@example.com", "Wrong-pass1")
        assertEquals(t("error.login"), ShadowToast.getTextOfLatestToast())
        assertFalse(login.isFinishing)

        signIn(login, "demo@example.com", "Password1!")
        assertEquals(t("confirm.account.signin"), ShadowToast.getTextOfLatestToast())
        assertTrue(SessionManager.isLoggedIn(app))
        assertEquals("1", SessionManager.getUserId(app))
        assertEquals("Camille", SessionManager.getLoggedUser(app)!!.firstName)
        // The session file is searched for the password exactly as typed. It must not be found
        // there.
        assertFalse("password saved as typed", session().containsValue("Password1!"))
        assertTrue(login.isFinishing)
        // After a successful login the login screen closes, and the moodboards screen is in front.
        assertTrue(host.screens.last().activity is MoodboardsActivity)
    }

    @Test
    fun registrationInThreeStepsWithSuppliersCreatesTheAccountThenLogsIn() {
        // Step 1 answers owner, product use and having a client number. The log check below
        // extracts the word after eventLabel= and expects exactly one client-code event, labelled
        // yes.
        val registration = openRegistration(profile = R.id.profileOwner, products = R.id.yesUseProduct, clientNumber = R.id.yesClientNumber)
        // The first press of "next" tags its own client-number answer.
        assertEquals(listOf("yes"), ShadowLog.getLogsForTag("DataLayer").filter { "select::client code" in it.msg }
            .map { Regex("eventLabel=(\\w+)").find(it.msg)!!.groupValues[1] })
        val infos = fragment<ProfileInfosFragment>(registration)
        fillPersonalData(infos, "alice@example.com")
        // Typed values (white in the registration's DARK form theme) stand out from the screen.
        val background = (registration.window.decorView.background as ColorDrawable).color
        // For example, white text with luminance 1 on a background of luminance 0.3 passes with a
        // difference of 0.7.
        assertTrue(Color.luminance(field(infos, R.id.firstNameEditText).inputEditText.currentTextColor) - Color.luminance(background) > 0.5f)
        val zip = field(infos, R.id.zipCodeEditText)
        val client = field(infos, R.id.clientNumberEditText)
        // In the same press, the client-number check rejects this value while the still-empty zip
        // code gets the mandatory error.
        client.setEditTextValue("AB12")
        next(infos)
        assertEquals(t("error.form.clientnumber"), client.error.toString())
        assertEquals(t("error.form.mandatory.fields"), zip.error.toString())

        // Suppliers: add one, open it for editing, delete it, add it again; the form keeps its dark theme.
        val suppliers = infos.requireView().findViewById<RecyclerView>(R.id.supplierRecyclerView)
        addSupplier(registration, suppliers, "Beauty Supply Paris")
        val adapter = suppliers.adapter as SupplierAdapter
        assertEquals(listOf("Beauty Supply Paris"), adapter.items[0].partners)
        // Lays the screen out again so that the new supplier row has a view holder to click.
        layout(registration)
        suppliers.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.editSupplier).performClick()
        run(2)
        val edit = host.screens.last().activity as AddSupplierActivity
        assertEquals("Beauty Supply Paris", edit.findViewById<LinearLayout>(R.id.supplierForm).children
            .filterIsInstance<FormAutoCompleteTextInputLayout>().first().autoCompleteText)
        // The delete action is found by its French label. The confirming dialog's positive button
        // removes the supplier, leaving one entry, which addSupplier treats as the add row at the
        // end.
        host.tap(edit.window.decorView, "Supprimer")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        run(1)
        assertEquals(1, adapter.items.size)
        assertEquals(Theme.DARK, ThemeManager.theme)
        addSupplier(registration, suppliers, "Beauty Supply Paris")

        // A client number the server does not know, then the salon of 67890 in 75001.
        client.setEditTextValue("99999")
        zip.setEditTextValue("75001")
        next(infos)
        // A client number the server does not know brings up a dialog. It is dismissed before the
        // known number is tried.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()
        client.setEditTextValue("67890")
        next(infos)
        // After the second next, step 3 is laid out so that AccountInfosFragment can be found.
        layout(registration)
        run(1)

        val account = fragment<AccountInfosFragment>(registration)
        // The email typed in step 2 is carried over to step 3.
        assertEquals("alice@example.com", field(account, R.id.mailEditText).editTextValue)
        val confirm = field(account, R.id.confirmPasswordEditText)
        // The three attempts check, in order, the password rule, a mismatched confirmation, and
        // finally success with the creation toast.
        createAccount(account, "short", "short")
        assertEquals(t("error.form.password"), field(account, R.id.passwordEditText).error.toString())
        createAccount(account, "Bonjour1!", "Bonjour2!")
        assertEquals(t("error.form.password.confirmation"), confirm.error.toString())
        createAccount(account, "Bonjour1!", "Bonjour1!")
        assertEquals(t("confirm.account.creation"), ShadowToast.getTextOfLatestToast())

        // Creating the account leaves the login screen in front. Signing in with the new account
        // then fills the logged user from the server.
        signIn(host.screens.last().activity as LoginActivity, "alice@example.com", "Bonjour1!")
        val user = SessionManager.getLoggedUser(app)!!
        // The profile type, the accepted client number and the birth date picked earlier come back
        // from the server. The supplier comes back under its Distributeur channel as JSON.
        assertEquals(listOf("Alice", "owner", "67890", "1990-04-12"), listOf(user.firstName, user.userType, user.customerId, user.birthdate))
        assertEquals("""{"Distributeur":["Beauty Supply Paris"]}""", user.partners.toString())
        assertTrue(host.screens.last().activity is MoodboardsActivity)
    }

    @Test
    fun aHairdresserUsingProductsFindsTheSuppliersInTheProfileAndKeepsThemOnSave() {
        // No client-number answer is given here, so clientNumber stays null and only two buttons
        // are pressed in step 1.
        val registration = openRegistration(profile = R.id.profileHairdresser, products = R.id.yesUseProduct)
        val infos = fragment<ProfileInfosFragment>(registration)
        fillPersonalData(infos, "bob@example.com")
        addSupplier(registration, infos.requireView().findViewById(R.id.supplierRecyclerView), "Beauty Supply Paris")
        next(infos)
        layout(registration)
        run(1)
        createAccount(fragment<AccountInfosFragment>(registration), "Bonjour1!", "Bonjour1!")
        signIn(host.screens.last().activity as LoginActivity, "bob@example.com", "Bonjour1!")
        (host.screens.last().activity as MoodboardsActivity).findViewById<View>(R.id.accountButton).performClick()
        run(3)

        // The account button, pressed while logged in, is expected to open the profile. Its
        // supplier list shows the supplier added during registration.
        val profile = host.screens.last().activity as ProfileActivity
        val suppliers = (profile.findViewById<RecyclerView>(R.id.supplierRecyclerView).adapter as SupplierAdapter).items
        assertEquals(listOf("Beauty Supply Paris"), suppliers[0].partners)
        profile.findViewById<View>(R.id.saveButton).performClick()
        run(3)
        assertEquals(t("profile.page.save.toast"), ShadowToast.getTextOfLatestToast())
        // Reads the user back from the server with the bearer token, to check that the save kept
        // the partners.
        val stored = UserRetrofit.getUserApi().getUser(SessionManager.getBearerToken(app)).execute().body()!!
        assertEquals("""{"Distributeur":["Beauty Supply Paris"]}""", stored.partners.toString())
    }

    @Test
    fun registrationSearchesOrCreatesTheSalonAndRefusesATakenEmail() {
        val registration = openRegistration(profile = R.id.profileEmployee, products = R.id.yesUseProduct)
        val infos = fragment<ProfileInfosFragment>(registration)
        // This reuses the demo account's email, so step 3 meets an address already in use.
        fillPersonalData(infos, "demo@example.com")
        next(infos)
        val salon = infos.requireView().findViewById<FormAutoCompleteTextInputLayout>(R.id.salonNameAutoCompleteTextView)
        assertEquals(t("error.form.mandatory.fields"), field(infos, R.id.zipCodeEditText).error.toString())
        assertEquals(t("error.form.mandatory.fields"), salon.error.toString())

        // Entering a zip code makes the salon field search. Two seconds let the reply fill its
        // adapter.
        field(infos, R.id.zipCodeEditText).setEditTextValue("75001")
        run(2)
        val found = salon.autoCompleteTextView.adapter
        assertEquals(listOf("Salon Lumière", "Atelier Coiffure"), (0 until found.count).map { (found.getItem(it) as SalonNetwork).name })
        // A name not in the list continues the registration as a new salon.
        salon.setAutoCompleteTextViewValue("Nouveau Salon")
        next(infos)
        layout(registration)
        run(1)

        val account = fragment<AccountInfosFragment>(registration)
        createAccount(account, "Bonjour1!", "Bonjour1!")
        assertEquals(t("error.form.email.inuse"), field(account, R.id.mailEditText).error.toString())
        // With the email refused, the registration screen stays in front.
        assertTrue(host.screens.last().activity is RegistrationActivity)
    }

    @Test
    fun forgottenPasswordSendsTheLinkWhoseTokenSetsTheNewPassword() {
        val login = firstRunToLogin()
        login.findViewById<View>(R.id.forgetPasswordTV).performClick()
        run(1)
        val forget = host.screens.last().activity as ForgetPasswordActivity
        val email = forget.findViewById<FormTextInputLayout>(R.id.emailEditText)
        email.setEditTextValue("demo@example")
        forget.findViewById<View>(R.id.sendButton).performClick()
        assertEquals(t("error.form.email"), email.error.toString())
        email.setEditTextValue("demo@example.com")
        forget.findViewById<View>(R.id.sendButton).performClick()
        run(2)
        assertEquals(t("confirm.forgot.password"), ShadowToast.getTextOfLatestToast())
        assertTrue(forget.isFinishing)

        // The server keeps the last reset token issued for the address. It is put into a
        // new_password link and opened as a VIEW intent.
        val link = Uri.parse("smhpro://new_password?token=" + StandInServer.lastResetToken("demo@example.com"))
        val newPassword = host.startActivity(Intent(Intent.ACTION_VIEW, link)).activity as NewPasswordActivity
        newPassword.findViewById<FormTextInputLayout>(R.id.passwordEditText).setEditTextValue("Nouveau1!")
        newPassword.findViewById<FormTextInputLayout>(R.id.confirmPasswordEditText).setEditTextValue("Nouveau1!")
        newPassword.findViewById<View>(R.id.confirmButton).performClick()
        run(2)
        assertEquals(t("new.password.confirm.toast"), ShadowToast.getTextOfLatestToast())
        assertTrue(newPassword.isFinishing)

        // The earlier login screen is reused, and the new password must now sign in.
        signIn(login, "demo@example.com", "Nouveau1!")
        assertTrue(SessionManager.isLoggedIn(app))
    }

    @Test
    fun changingThePasswordChecksTheOldOneRefreshesTheTokenAndLogsInAgain() {
        val profile = demoProfile()
        profile.findViewById<View>(R.id.changePasswordTV).performClick()
        run(1)
        val edit = host.screens.last().activity as EditPasswordActivity
        // Labels are in French because the first run picks fr/fr.
        assertTrue(host.texts(edit.window.decorView).containsAll(listOf("Modifier mon mot de passe", "Enregistrer")))
        val old = edit.findViewById<FormTextInputLayout>(R.id.oldPasswordEditText)
        old.setEditTextValue("Wrong-pass1")
        edit.findViewById<FormTextInputLayout>(R.id.newPasswordEditText).setEditTextValue("Nouveau1!")
        edit.findViewById<FormTextInputLayout>(R.id.newPasswordConfirmEditText).setEditTextValue("Nouveau1!")
        edit.findViewById<View>(R.id.saveButton).performClick()
        assertEquals(t("error.profile.old.password"), old.error.toString())

        old.setEditTextValue("Password1!")
        // The stored password and token are kept for comparison. The tokens are expired before the
        // save, so the changed token and the 200 below show that the save fetched a new token.
        val saved = SessionManager.getPassword(app)
        StandInServer.expireTokens()
        val expired = SessionManager.getAccessToken(app)
        edit.findViewById<View>(R.id.saveButton).performClick()
        run(3)
        assertEquals(t("new.password.confirm.toast"), ShadowToast.getTextOfLatestToast())
        assertTrue(edit.isFinishing)
        // The stored password changes, but it is never stored as the typed new value.
        assertNotEquals(saved, SessionManager.getPassword(app))
        assertFalse("password saved as typed", session().containsValue("Nouveau1!"))
        assertNotEquals(expired, SessionManager.getAccessToken(app))
        assertEquals(200, UserRetrofit.getUserApi().getUser(SessionManager.getBearerToken(app)).execute().code())
    }

    @Test
    fun profileShowsTheUserSavesAfterATokenRefreshAndLogsOut() {
        val profile = demoProfile()
        val firstName = profile.findViewById<FormTextInputLayout>(R.id.firstNameEditText)
        // The profile shows the demo user's data, with the birth date formatted day/month/year.
        assertEquals(listOf("Camille", "12345", "75001", "12/04/1990"), listOf(firstName.editTextValue,
            profile.findViewById<FormTextInputLayout>(R.id.clientNumberEditText).editTextValue,
            profile.findViewById<FormTextInputLayout>(R.id.zipCodeEditText).editTextValue,
            profile.findViewById<FormTextInputLayout>(R.id.birthDateEditText).editTextValue))
        assertEquals(t("profile.page.user.owner"), profile.findViewById<TextView>(R.id.profileTV).text.toString())
        val suppliers = (profile.findViewById<RecyclerView>(R.id.supplierRecyclerView).adapter as SupplierAdapter).items
        assertEquals("Distributeur", suppliers[0].channel)

        firstName.setEditTextValue("Camila")
        // Expiring the tokens before the save checks that the profile save also refreshes the
        // token.
        StandInServer.expireTokens()
        profile.findViewById<View>(R.id.saveButton).performClick()
        run(3)
        assertEquals(t("profile.page.save.toast"), ShadowToast.getTextOfLatestToast())
        assertEquals("Camila", SessionManager.getLoggedUser(app)!!.firstName)

        // The civility row offers the two labelled choices; log-out is a word on the phone too.
        assertEquals(listOf("Mme", "M."), profile.findViewById<ViewGroup>(R.id.civility).children.filter { it.isShown }.map { (it as TextView).text.toString() }.toList())
        // The log-out action is found by its label in the decor view and tapped.
        host.tap(profile.window.decorView, "Se déconnecter")
        run(2)
        assertEquals(t("confirm.account.signout"), ShadowToast.getTextOfLatestToast())
        assertFalse(SessionManager.isLoggedIn(app))
        assertTrue(profile.isFinishing)
        // After logout, the server refuses the remaining bearer token with 401.
        assertEquals(401, UserRetrofit.getUserApi().getUser(SessionManager.getBearerToken(app)).execute().code())
    }

    @Test
    fun deletingTheAccountTakesAReasonAndAConfirmation() {
        val profile = demoProfile()
        profile.findViewById<View>(R.id.deleteTV).performClick()
        run(1)
        val reason = ShadowDialog.getLatestDialog() as AlertDialog
        // Pressing next with no reason chosen shows the error text and keeps the same dialog.
        reason.findViewById<View>(R.id.nextButton)!!.performClick()
        assertEquals(View.VISIBLE, reason.findViewById<View>(R.id.deleteErrorTV)!!.visibility)
        reason.findViewById<View>(R.id.deleteReason2Radio)!!.performClick()
        reason.findViewById<View>(R.id.nextButton)!!.performClick()
        run(1)
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        // The confirmation must be a new dialog, not the reason dialog reused.
        assertTrue(confirm !== reason)
        assertEquals("Voulez-vous vraiment supprimer votre compte ?", confirm.findViewById<TextView>(R.id.deleteConfirmTV)!!.text.toString())
        confirm.findViewById<View>(R.id.confirmButton)!!.performClick()
        run(3)
        assertEquals(t("confirm.account.signout"), ShadowToast.getTextOfLatestToast())
        assertFalse(SessionManager.isLoggedIn(app))
        // Deletion removes the local 1.db user database, and the server then refuses the old
        // credentials with 401.
        assertFalse(app.getDatabasePath("1.db").exists())
        val again = UserRetrofit.getUserApi().login(mapOf("login" to "demo@example.com", "password" to "Password1!")).execute()
        assertEquals(401, again.code())
    }

    /** Runs the app; the screens it opened sit above the first one in its task, as on a device. */
    private fun run(seconds: Long) {
        // Screens opened during the run join the list, so they are marked again afterwards.
        host.screens.drop(1).forEach { shadowOf(it.activity).setIsTaskRoot(false) }
        host.run(seconds)
        host.screens.drop(1).forEach { shadowOf(it.activity).setIsTaskRoot(false) }
    }

    /**
     * Returns the translation, and fails with the key as the message when it is empty.
     */
    private fun t(key: String) = TranslationUtils.getStringForKey(app, key).also { assertTrue(key, it.isNotEmpty()) }

    /** Fresh install: France / French, terms accepted, hairdresser; ends on the interstitial. */
    private fun firstRunToInterstitial(): InterstitialActivity {
        // Index 0 of the country list is expected to be France, which the fr/fr check below
        // confirms.
        val country = host.launch().activity as CountryActivity
        layout(country)
        country.findViewById<RecyclerView>(R.id.rvCountry).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        run(1)
        country.findViewById<CheckBox>(R.id.cbCgu).performClick()
        run(1)
        assertTrue("country not picked", country.findViewById<View>(R.id.btnValidate).isEnabled)
        country.findViewById<View>(R.id.btnValidate).performClick()
        // Eight seconds let the validation reach the user-type screen.
        run(8)
        // If the check fails, the message lists the open screens by class name.
        assertEquals(host.screens.map { it.activity.javaClass.simpleName }.toString(), "fr/fr",
            LanguageSetting.getCountryCode(app) + "/" + LanguageSetting.getLocaleCode(app))
        (host.screens.last().activity as UserTypeActivity).findViewById<View>(R.id.btnB2B).performClick()
        run(2)
        return host.screens.last().activity as InterstitialActivity
    }

    private fun firstRunToLogin(): LoginActivity {
        firstRunToInterstitial().findViewById<View>(R.id.loginButton).performClick()
        run(1)
        return host.screens.last().activity as LoginActivity
    }

    /** Skips the interstitial, signs in through the account button (back with RESULT_OK), opens the profile. */
    private fun demoProfile(): ProfileActivity {
        firstRunToInterstitial().findViewById<View>(R.id.skipButton).performClick()
        run(2)
        val moodboards = host.screens.last().activity as MoodboardsActivity
        moodboards.findViewById<View>(R.id.accountButton).performClick()
        run(1)
        val login = host.screens.last().activity as LoginActivity
        signIn(login, "demo@example.com", "Password1!")
        // A login opened from the account button returns RESULT_OK and finishes. That leaves
        // moodboards in front, so account can be pressed again.
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertTrue(login.isFinishing)
        moodboards.findViewById<View>(R.id.accountButton).performClick()
        run(3)
        return host.screens.last().activity as ProfileActivity
    }

    private fun signIn(login: LoginActivity, email: String, password: String) {
        login.findViewById<FormTextInputLayout>(R.id.mailEditText).setEditTextValue(email)
        login.findViewById<FormTextInputLayout>(R.id.passwordEditText).setEditTextValue(password)
        login.findViewById<View>(R.id.loginButton).performClick()
        // Three seconds cover the login request and the change of screen.
        run(3)
    }

    /** From the login's "no account" link, answers step 1 and moves to step 2. */
    private fun openRegistration(profile: Int, products: Int, clientNumber: Int? = null): RegistrationActivity {
        firstRunToLogin().findViewById<View>(R.id.noAccountTV).performClick()
        run(2)
        val registration = host.screens.last().activity as RegistrationActivity
        layout(registration)
        run(1)
        val step1 = fragment<ProfileFragment>(registration).requireView()
        assertEquals("Vous avez déjà un compte ? Connectez-vous", step1.findViewById<TextView>(R.id.alreadyAccountTV).text.toString())
        // listOfNotNull drops a null clientNumber, so only the answers given are pressed.
        listOfNotNull(profile, products, clientNumber).forEach { step1.findViewById<View>(it).performClick() }
        step1.findViewById<View>(R.id.nextStep).performClick()
        run(2)
        layout(registration)
        run(1)
        return registration
    }

    /** Personal data; the birth date comes from the picker, which stops 16 years ago. */
    private fun fillPersonalData(infos: Fragment, email: String) {
        val view = infos.requireView()
        view.findViewById<View>(R.id.civilityMrs).performClick()
        field(infos, R.id.firstNameEditText).setEditTextValue("Alice")
        field(infos, R.id.lastNameEditText).setEditTextValue("Durand")
        field(infos, R.id.mailEditText).setEditTextValue(email)
        field(infos, R.id.phoneEditText).setEditTextValue("0611223344")
        field(infos, R.id.birthDateEditText).inputEditText.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // The picker's maximum must equal 16 years before now within 60000 ms, a one-minute
        // tolerance for the time between the two reads.
        assertEquals(DateHelper.getDateByDiffYear(-16).toDouble(), picker.datePicker.maxDate.toDouble(), 60_000.0)
        // DatePicker months are zero-based, so month 3 shows as 04 in the field.
        picker.updateDate(1990, 3, 12)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        run(1)
        assertEquals("12/04/1990", field(infos, R.id.birthDateEditText).editTextValue)
    }

    /** The add item of the supplier list opens AddSupplierActivity: first channel, one partner, confirm. */
    private fun addSupplier(registration: Activity, suppliers: RecyclerView, partner: String) {
        layout(registration)
        val items = (suppliers.adapter as SupplierAdapter).items.size
        // The add row is the last adapter item, so its holder sits at size minus one.
        suppliers.findViewHolderForAdapterPosition(items - 1)!!.itemView.performClick()
        run(2)
        val add = host.screens.last().activity as AddSupplierActivity
        // Opening the supplier form switches the shared theme to LIGHT. The check at the end
        // expects it to be DARK again once the form closes.
        assertEquals(Theme.LIGHT, ThemeManager.theme)
        val form = add.findViewById<LinearLayout>(R.id.supplierForm)
        val channels = form.getChildAt(0) as Spinner
        // Calls the spinner's listener directly with a position, as a user choice would, then runs
        // the app for one second.
        val pick = { position: Int -> channels.onItemSelectedListener!!.onItemSelected(channels, null, position, position.toLong()); run(1) }
        val partners = { form.children.filterIsInstance<FormAutoCompleteTextInputLayout>().toList() }
        pick(1)
        partners().single().setAutoCompleteTextViewValue(partner)
        // Another channel, even through the hint row, empties the one partner input; then back to the first channel.
        pick(0)
        pick(2)
        assertEquals("one empty partner input", listOf(""), partners().map { it.autoCompleteText })
        pick(1)
        partners().single().setAutoCompleteTextViewValue(partner)
        host.tap(add.window.decorView, "Confirmer")
        run(1)
        assertTrue(add.isFinishing)
        assertEquals(Theme.DARK, ThemeManager.theme)
    }

    /**
     * Reads every value of the session preferences file, so that the password checks can search
     * them.
     */
    private fun session() = app.getSharedPreferences("session.properties", Context.MODE_PRIVATE).all

    private fun createAccount(account: Fragment, password: String, confirm: String) {
        field(account, R.id.passwordEditText).setEditTextValue(password)
        field(account, R.id.confirmPasswordEditText).setEditTextValue(confirm)
        account.requireView().findViewById<View>(R.id.validateForm).performClick()
        run(3)
    }

    private fun next(infos: Fragment) {
        infos.requireView().findViewById<View>(R.id.nextStep).performClick()
        run(2)
    }

    private fun field(fragment: Fragment, id: Int) = fragment.requireView().findViewById<FormTextInputLayout>(id)

    /**
     * Takes the first fragment of type T attached to the registration's fragment manager.
     */
    private inline fun <reified T : Fragment> fragment(activity: RegistrationActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().first()

    /**
     * Measures and lays out the decor view at a fixed 1080 by 1920, so that RecyclerViews bind
     * their holders before they are looked up.
     */
    private fun layout(activity: Activity) {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
    }
}
