/*
 * Shows the logged-in user's profile and sends their edits back. onCreate reads the user from the
 * session, builds RegistrationFormData and requests the country's optin. When that optin arrives,
 * the liveOptin observer builds a form that depends on the user's profile, inserts it above the
 * save button and fills every field from the user. Saving validates validateFields, then
 * getSalonId either submits directly or first looks up or posts a salon, whose observer then
 * submits. updateUser collects salon_id across these async steps before submitUpdatedUser copies
 * the remaining field values into it and sends it.
 */
package com.selverel.loreal.swatchbook.ui.profile

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.form.Form
import com.selverel.loreal.swatchbook.data.form.FormField
import com.selverel.loreal.swatchbook.data.form.FormName
import com.selverel.loreal.swatchbook.data.form.FormSection
import com.selverel.loreal.swatchbook.data.form.FormType
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.data.local.Supplier
import com.selverel.loreal.swatchbook.data.local.User
import com.selverel.loreal.swatchbook.data.remote.response.OptinNetwork
import com.selverel.loreal.swatchbook.data.remote.response.SalonNetwork
import com.selverel.loreal.swatchbook.data.remote.response.UserNetwork
import com.selverel.loreal.swatchbook.databinding.ActivityAccountBinding
import com.selverel.loreal.swatchbook.ui.base.BaseActivity
import com.selverel.loreal.swatchbook.ui.component.form.FormAutoCompleteTextInputLayout
import com.selverel.loreal.swatchbook.ui.component.form.FormOptin
import com.selverel.loreal.swatchbook.ui.component.form.FormOptinCheckbox
import com.selverel.loreal.swatchbook.ui.component.form.FormTextInputLayout
import com.selverel.loreal.swatchbook.ui.component.form.theme.Theme
import com.selverel.loreal.swatchbook.ui.component.form.theme.ThemeManager
import com.selverel.loreal.swatchbook.ui.editpassword.EditPasswordActivity
import com.selverel.loreal.swatchbook.ui.registration.FormValidator
import com.selverel.loreal.swatchbook.ui.registration.ProfileInfosViewModel
import com.selverel.loreal.swatchbook.ui.registration.SupplierSingleton
import com.selverel.loreal.swatchbook.ui.registration.adapter.SalonAutoCompleteAdapter
import com.selverel.loreal.swatchbook.ui.registration.adapter.SupplierAdapter
import com.selverel.loreal.swatchbook.ui.registration.supplier.AddSupplierActivity
import com.selverel.loreal.swatchbook.util.DateHelper
import com.selverel.loreal.swatchbook.util.RegistrationFormData
import com.selverel.loreal.swatchbook.util.RegistrationFormData.ProfileType
import com.selverel.loreal.swatchbook.util.SessionManager
import com.selverel.loreal.swatchbook.util.TranslationUtils
import com.selverel.loreal.swatchbook.util.gtm.TagManagerEvent
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.MONTH
import java.util.Calendar.YEAR

class ProfileActivity : BaseActivity(), SupplierAdapter.ItemClickListener {

    private lateinit var binding : ActivityAccountBinding
    private lateinit var user: UserNetwork
    /**
     * Its userProfile Triple is the key for every per-profile when in this class, so each branch
     * must list the same Triple values as buildDynamicForm.
     */
    private lateinit var registrationFormData: RegistrationFormData

    /**
     * Number of channels reported by liveChannels. It is passed to the supplier adapter on add and
     * delete, and onAddSupplierClickItem compares it to the supplier count.
     */
    private var channelsSize = 0
    private val profileInfosViewModel: ProfileInfosViewModel by viewModels()
    internal val profileViewModel: ProfileViewModel by viewModels()
    private lateinit var datePicker: DatePickerDialog
    /**
     * Shared by the date picker listener and setBirthDateFormat, so the displayed birth date
     * always comes from the last date picked.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Request body for the update. salon_id is set by observers or text watchers before
     * submitUpdatedUser fills in the other fields.
     */
    private lateinit var updateUser: User

    /**
     * The currently inserted dynamic form. It is removed before a new one is added, so a repeated
     * optin emission does not stack forms.
     */
    private var dynamicFormView: View? = null
    /**
     * This and the following view references are looked up by id after the form renders. Each
     * stays null when the current profile's form has no such field.
     */
    private var clientNumberEditText: FormTextInputLayout? = null
    private var zipCodeEditText: FormTextInputLayout? = null
    private var salonNameEditText: FormTextInputLayout? = null
    private var salonNameAutoCompleteInput: FormAutoCompleteTextInputLayout? = null
    private var supplierAdapater: SupplierAdapter? = null
    private var optinConsumerView: FormOptin? = null
    private var optinBusinessCheckbox: FormOptinCheckbox? = null

    /**
     * Salon name shown when the form was filled. getSalonId compares the current text to it to
     * decide whether a salon must be posted.
     */
    private var oldSalonName: String? = null
    /**
     * Last birth date converted to API format. If a later parse fails, this previous value is kept
     * and sent.
     */
    private var birthDateFormatted: String? = null
    /**
     * Set by onEditSupplierClickItem and read by the UPDATE and DELETE supplier events, which then
     * reset it to null.
     */
    private var supplierPosition: Int? = null
    private var optin: OptinNetwork? = null

    /**
     * Views passed to FormValidator on save. Items are only ever appended, never removed, so each
     * form rebuild adds the common fields again.
     */
    private var validateFields: MutableList<View> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeManager.setFormTheme(Theme.LIGHT)
        binding = ActivityAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Requires a logged-in user in the session; the !! throws when there is none.
        user = SessionManager.getLoggedUser(this)!!

        // The answer arrives through liveOptin, whose observer builds and fills the dynamic form,
        // so the profile fields appear only after this request returns.
        profileInfosViewModel.getOptinForCountry(
            LanguageSetting.getCountryCode(this),
            LanguageSetting.getLocaleCode(this)
        )

        val userType = user.userType
        val useProducts = user.useProducts
        val customerId = user.customerId

        registrationFormData = RegistrationFormData(userType, useProducts, customerId)

        // Starts with only the country and locale codes; every other field is filled just before
        // submission.
        updateUser = User(
            LanguageSetting.getCountryCode(this),
            LanguageSetting.getLocaleCode(this)
        )

        // Copies the picked date into the shared calendar, then writes it into the birth date
        // field in input format.
        val onDateSetListener =
            DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                calendar.set(YEAR, year)
                calendar.set(MONTH, month)
                calendar.set(DAY_OF_MONTH, dayOfMonth)

                setBirthDateFormat()
            }
        // The picker opens on today's date, taken from the calendar created with this activity.
        val year = calendar.get(YEAR)
        val month = calendar.get(MONTH)
        val day = calendar.get(DAY_OF_MONTH)
        datePicker = DatePickerDialog(this, onDateSetListener, year, month, day)

        // latest selectable birth date is 16 years ago
        val date = DateHelper.getDateByDiffYear(-16)
        datePicker.datePicker.maxDate = date

        // Labels and click handlers are set up first. The form itself is filled later, by the
        // liveOptin observer.
        setupViews()
        setupActions()
        setupObservers()
    }

    private fun setupObservers() {
        // Result of getSalons(zip, clientNumber). Only a list with exactly one entry leads to a
        // submit, with salon_id cleared; any other size submits nothing.
        profileInfosViewModel.liveSalonOwner.observe(this, {
            if (it.size == 1) {
                updateUser.salon_id = null
                submitUpdatedUser()
            }
        })
        // A posted salon's id becomes salon_id before the user is submitted; a null result is
        // ignored.
        profileInfosViewModel.livePostSalon.observe(this, {
            it?.let {
                updateUser.salon_id = it.id
                submitUpdatedUser()
            }
        })
        // Each new suggestion list replaces the adapter of the salon autocomplete field.
        profileInfosViewModel.liveSalonsAutocomplete.observe(this, {
            setSalonAutoCompleteAdapter(it)
        })
        profileInfosViewModel.liveChannels.observe(this, {
            channelsSize = it.size
        })
        // When buildDynamicForm returns null (a profile with no matching form), the previous form
        // is removed and only the common fields are added for validation.
        profileInfosViewModel.liveOptin.observe(this, {
            optin = it
            buildDynamicForm(registrationFormData)?.also { form ->
                updateDynamicFormLayout(form, registrationFormData)
            } ?: run {
                // remove previous dynamic form
                dynamicFormView?.let {
                    binding.accountForm.removeView(it)
                    addCommonValidateFields()
                }
            }
            // Runs after the form is laid out, so the field references found in
            // updateDynamicFormLayout are available to fill.
            populateForm()
        })
        // After a successful update the saved user replaces the in-memory one, so later
        // comparisons of zip code and customer id use the saved values.
        profileViewModel.liveUser.observe(this, {
            if (it != null) {
                SessionManager.saveLoggedUser(this, it)
                user = it
                val message: String = TranslationUtils.getStringForKey(this, "profile.page.save.toast")
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            }
        })
        // The pair holds new tokens and the action to resume. Tokens are stored first, so the
        // retried update or the logout uses the refreshed ones.
        profileViewModel.liveToken.observe(this, {
            SessionManager.saveAccessToken(this, it.first.accessToken)
            SessionManager.saveRefreshToken(this, it.first.refreshToken)

            if (it.second == ProfileViewModel.State.UPDATE) {
                submitUpdatedUser()
            } else {
                profileViewModel.logout(
                    SessionManager.getBearerToken(this),
                    SessionManager.getRefreshToken(this)!!
                )
            }
        })
        profileViewModel.liveApiError.observe(this, {
            val message: String = TranslationUtils.getStringForKey(this, "error.service.unavailable")
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        })
        profileViewModel.liveLogout.observe(this, {
            logout(it)
        })
        profileViewModel.liveApiLoading.observe(this, {
            binding.loader.visibility = if (it) View.VISIBLE else View.GONE
        })
        // Results from the add-supplier screen. ADD appends an item; UPDATE and DELETE act on the
        // position saved when editing began.
        SupplierSingleton.supplierStateLiveData.observe(this, {
            when (it.first) {
                AddSupplierActivity.State.ADD -> supplierAdapater?.addSupplierItem(it.second, channelsSize)
                AddSupplierActivity.State.UPDATE -> supplierAdapater?.updateSupplierItem(it.second, supplierPosition!!)
                AddSupplierActivity.State.DELETE -> supplierAdapater?.deleteSupplierItem(supplierPosition!!, channelsSize)
            }
            supplierPosition = null
        })
    }

    private fun setupActions() {
        binding.logoutTV.setOnClickListener {
            profileViewModel.logout(
                SessionManager.getBearerToken(this),
                SessionManager.getRefreshToken(this)!!
            )
        }
        binding.changePasswordTV.setOnClickListener {
            startActivity(EditPasswordActivity.newIntent(this, user.email))
            overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
        }
        // A valid form goes through getSalonId, which reaches submitUpdatedUser either directly or
        // through the salon observers.
        binding.saveButton.setOnClickListener {
            val isValidate = FormValidator.validate(validateFields)
            if (isValidate) getSalonId(registrationFormData)
        }
        binding.birthDateEditText.inputEditText.setOnClickListener { datePicker.show() }
        binding.deleteTV.setOnClickListener {
            TagManagerEvent.tagAccountDeletion(this)
            openReasonDeleteDialog()
        }
    }

    private fun openReasonDeleteDialog() {
        openFullscreenDialog(
            R.layout.delete_profile_reason_dialog,
            ProfileActivityOpenReasonDeleteDialog1(this)
        )
    }

    internal fun openConfirmDeleteDialog() {
        openFullscreenDialog(
            R.layout.delete_profile_confirm_dialog,
            ProfileActivityOpenConfirmDeleteDialog1(this)
        )
    }

    /**
     * With attachToRoot true, inflate returns contentLayout rather than the content's own root, so
     * setupView receives the container. setupView runs before show, so the dialog can be wired up
     * before it appears.
     */
    private fun openFullscreenDialog(layoutId: Int, setupView: (dialog: AlertDialog, view: View) -> Unit) {
        val builder = AlertDialog.Builder(this, R.style.FullscreenDialog)
        val dialogInflater = LayoutInflater.from(this)
        val fullscreenView = dialogInflater.inflate(R.layout.fullscreen_dialog, null, false)
        val contentLayout = fullscreenView.findViewById<ViewGroup>(R.id.contentLayout)
        val contentView = dialogInflater.inflate(layoutId, contentLayout, true)
        builder.setView(fullscreenView)

        val dialog = builder.create()

        setupView(dialog, contentView)

        val closeIV = fullscreenView.findViewById<ImageView>(R.id.closeIV)
        closeIV.setOnClickListener(ProfileActivityOpenFullscreenDialog1(dialog))

        dialog.show()
    }

    /**
     * Clears the login flag, user and user id from the session, shows the translated message, then
     * leaves the screen with a slide-down animation.
     */
    private fun logout(messageKey: String) {
        SessionManager.saveIsLoggedIn(this, false)
        SessionManager.saveLoggedUser(this, null)
        SessionManager.saveUserId(this, null)

        val message: String = TranslationUtils.getStringForKey(this, messageKey)
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

        onBackPressed()
        overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
    }

    private fun setupViews() {
        // The logout label is translated only on non-phone layouts.
        if (!resources.getBoolean(R.bool.is_phone)) binding.logoutTV.setText(TranslationUtils.getStringForKey(this, "profile.page.disconnect"))
        binding.infosTitle.setText(TranslationUtils.getStringForKey(this, "profile.page.subtitle.info"))
        binding.civilityMrs.setText(TranslationUtils.getStringForKey(this, "step2.form.civility.mrs"))
        binding.civilityMr.setText(TranslationUtils.getStringForKey(this, "step2.form.civility.mr"))
        binding.changePasswordTV.setText(TranslationUtils.getStringForKey(this, "profile.page.edit.password"))
        binding.saveButton.setText(TranslationUtils.getStringForKey(this, "profile.page.button.save"))
        binding.deleteTV.setText(TranslationUtils.getStringForKey(this, "profile.page.delete"))
    }

    /**
     * Channel loading sets channelsSize asynchronously. The click listener only works if the
     * rendered form contains a supplier adapter.
     */
    private fun setSuppliersRecycler() {
        profileInfosViewModel.getChannelsWithPartners()
        supplierAdapater?.setItemClickListener(this)
    }

    /**
     * The last item is an add button, so size - 1 is the number of real suppliers. For example,
     * with channelsSize 3 and 4 items, every channel is used and nothing opens. The channel list
     * passed includes the add button item's channel.
     */
    override fun onAddSupplierClickItem() {
        val items = supplierAdapater!!.items
        if (items.size - 1 != channelsSize) {
            val channels = items.map { supplier -> supplier.channel }
            startActivity(AddSupplierActivity.newIntent(this, channels))
        }
    }

    /**
     * The position is saved so the later UPDATE or DELETE event can find the item. Every channel
     * except the edited supplier's own is passed on.
     */
    override fun onEditSupplierClickItem(supplier: Supplier, position: Int) {
        val items = supplierAdapater!!.items
        supplierPosition = position
        val channels = supplier.channel
        val remainingChannels = items
            .map { it.channel }
            .filter { it != channels }
        startActivity(AddSupplierActivity.newIntent(this, supplier, remainingChannels))
    }

    /**
     * Builds a JSON object mapping each channel to an array of its partners. For example, a
     * channel with partners a and b gives {channel: ["a","b"]}.
     */
    private fun populateUserPartners() {
        supplierAdapater?.let { adapter ->
            val partners = JsonObject()
            // ignore last supplier as it is only an add button
            for (i in 0 until adapter.items.size - 1) {
                val item = adapter.items[i]
                val partnerArray = JsonArray()
                // Every real supplier item must have a non-null partners list; the !! throws
                // otherwise.
                item.partners!!.forEach { partner ->
                    val jsonElement = JsonPrimitive(partner)
                    partnerArray.add(jsonElement)
                }
                partners.add(item.channel, partnerArray)
            }
            updateUser.partners = partners
        }
    }

    /**
     * Chooses the form layout by the userProfile Triple, matched by equality. A null
     * registrationFormData, or any Triple not listed, gives null.
     */
    private fun buildDynamicForm(registrationFormData: RegistrationFormData?): Form? {
        return when (registrationFormData?.userProfile) {
            // Client number and postal code fields, plus the supplier list.
            Triple(ProfileType.OWNER, true, true) -> {
                Form.Builder()
                    .section(FormSection(TranslationUtils.getStringForKey(this, "profile.page.subtitle.salon"), listOf(
                        FormField(FormName.CLIENT_NUMBER, FormType.EDITTEXT),
                        FormField(FormName.POSTAL_CODE, FormType.EDITTEXT)
                    )))
                    .section(FormSection(TranslationUtils.getStringForKey(this, "step2.subtitle.suppliers"), listOf(
                        FormField(FormName.SUPPLIER, FormType.RECYCLER_HORIZONTAL)
                    )))
                    .optinConsumer(optin)
                    .build()
            }
            // Postal code and a salon field with autocomplete, plus the supplier list.
            Triple(ProfileType.OWNER, true, false) -> {
                Form.Builder()
                    .section(FormSection(TranslationUtils.getStringForKey(this, "profile.page.subtitle.salon"), listOf(
                        FormField(FormName.POSTAL_CODE, FormType.EDITTEXT),
                        FormField(FormName.SALON_NAME, FormType.AUTOCOMPLETE)
                    )))
                    .section(FormSection(TranslationUtils.getStringForKey(this, "step2.subtitle.suppliers"), listOf(
                        FormField(FormName.SUPPLIER, FormType.RECYCLER_HORIZONTAL)
                    )))
                    .optinConsumer(optin)
                    .build()
            }
            // Postal code and a plain salon name field, plus the business optin checkbox, which
            // only these two profiles get.
            Triple(ProfileType.OWNER, false, null),
            Triple(ProfileType.EMPLOYEE, false, null) -> {
                Form.Builder()
                    .section(FormSection(TranslationUtils.getStringForKey(this, "profile.page.subtitle.salon"), listOf(
                        FormField(FormName.POSTAL_CODE, FormType.EDITTEXT),
                        FormField(FormName.SALON_NAME, FormType.EDITTEXT)
                    )))
                    .optinConsumer(optin)
                    .optinBusiness(true)
                    .build()
            }
            Triple(ProfileType.EMPLOYEE, true, null) -> {
                Form.Builder()
                    .section(FormSection(TranslationUtils.getStringForKey(this, "profile.page.subtitle.salon"), listOf(
                        FormField(FormName.POSTAL_CODE, FormType.EDITTEXT),
                        FormField(FormName.SALON_NAME, FormType.AUTOCOMPLETE)
                    )))
                    .optinConsumer(optin)
                    .build()
            }
            // Supplier list only, with no salon section.
            Triple(ProfileType.HAIRDRESSER, true, null) -> {
                Form.Builder()
                    .section(FormSection(TranslationUtils.getStringForKey(this, "step2.subtitle.suppliers"), listOf(
                        FormField(FormName.SUPPLIER, FormType.RECYCLER_HORIZONTAL)
                    )))
                    .optinConsumer(optin)
                    .build()
            }
            // Only the consumer optin, with no sections.
            Triple(ProfileType.HAIRDRESSER, false, null) -> {
                Form.Builder()
                    .optinConsumer(optin)
                    .build()
            }
            else -> {
                null
            }
        }
    }

    /**
     * Inserting at the save button's index places the form directly above that button. The view
     * lookups below return null for fields this form lacks.
     */
    fun updateDynamicFormLayout(form: Form, registrationFormData: RegistrationFormData?) {
        // remove previous dynamic form
        dynamicFormView?.let { binding.accountForm.removeView(it) }

        val isPhone = resources.getBoolean(R.bool.is_phone)
        dynamicFormView = form.renderView(isPhone, this, layoutInflater)

        // add new form just before the save button
        val index = binding.accountForm.indexOfChild(binding.saveButton)
        binding.accountForm.addView(dynamicFormView, index)

        clientNumberEditText = findViewById(R.id.clientNumberEditText)
        zipCodeEditText = findViewById(R.id.zipCodeEditText)
        salonNameEditText = findViewById(R.id.salonNameEditText)
        salonNameAutoCompleteInput = findViewById(R.id.salonNameAutoCompleteTextView)
        optinConsumerView = findViewById(R.id.optinConsumerView)
        optinBusinessCheckbox = findViewById(R.id.optinBusinessCheckbox)
        supplierAdapater = findViewById<RecyclerView>(R.id.supplierRecyclerView)?.adapter as SupplierAdapter?
        addValidateFields(registrationFormData)
        applyFormDisplayRules(registrationFormData)
    }

    /**
     * Only the profiles that show a supplier list load channels and register the supplier click
     * listener.
     */
    private fun applyFormDisplayRules(registrationFormData: RegistrationFormData?) {
        when (registrationFormData?.userProfile) {
            Triple(ProfileType.OWNER, true, true),
            Triple(ProfileType.OWNER, true, false),
            Triple(ProfileType.HAIRDRESSER, true, null) -> {
                setSuppliersRecycler()
            }
        }
    }

    fun setBirthDateFormat() {
        val date = calendar.time
        val formattedDate = DateHelper.convertDateToString(date, DateHelper.inputDateFormat)
        binding.birthDateEditText.inputEditText.setText(formattedDate)
    }

    /**
     * setProfileInfos must run after the form is built, because it writes into the dynamic fields.
     */
    fun populateForm() {
        setProfileType(registrationFormData.userProfile.first)
        setPersonalInfos()
        setProfileInfos(registrationFormData)
        setOptinInfos()
    }

    /**
     * Underlines the label from its start up to, but not including, the first colon. For "Owner:
     * x" the index is 5, so only "Owner" is underlined.
     */
    fun setProfileType(profile: ProfileType?) {
        val profileLabel = when (profile) {
            ProfileType.OWNER -> TranslationUtils.getStringForKey(this, "profile.page.user.owner")
            ProfileType.EMPLOYEE -> TranslationUtils.getStringForKey(this, "profile.page.user.employee")
            ProfileType.HAIRDRESSER -> TranslationUtils.getStringForKey(this, "profile.page.user.hairdresser")
            else -> null
        }
        profileLabel?.let {
            val index = it.indexOf(":")
            val spannableString = SpannableStringBuilder(it)
            val underlineSpan = UnderlineSpan()
            spannableString.setSpan(underlineSpan, 0, index, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            binding.profileTV.text = spannableString
        }
    }

    /**
     * "Mme" and "Mlle" select child 0; "Mr" and "M" select child 2. Any other value gives -1,
     * getChildAt returns null, and no button is checked.
     */
    private fun setPersonalInfos() {
        val index = when (user.civility) {
            "Mme", "Mlle" -> 0
            "Mr", "M" -> 2
            else -> -1
        }
        val radioButton = binding.civility.getChildAt(index) as RadioButton?
        radioButton?.isChecked = true

        binding.firstNameEditText.setEditTextValue(user.firstName)
        binding.lastNameEditText.setEditTextValue(user.lastName)
        binding.mailEditText.setEditTextValue(user.email)
        binding.phoneEditText.setEditTextValue(user.phoneNumber)
        // The birth date is converted from API format to input format. A value that cannot be
        // parsed leaves the field unset.
        val apiBirthDate = DateHelper.convertStringToDate(user.birthdate, DateHelper.APIDateFormat)
        apiBirthDate?.let {
            val birthDate = DateHelper.convertDateToString(it, DateHelper.inputDateFormat)
            binding.birthDateEditText.setEditTextValue(birthDate)
        }
    }

    /**
     * Fills only the fields that the matching form in buildDynamicForm creates. The HAIRDRESSER
     * profile without suppliers has no profile fields to fill.
     */
    private fun setProfileInfos(registrationFormData: RegistrationFormData) {
        when(registrationFormData.userProfile) {
            Triple(ProfileType.OWNER, true, true) -> {
                clientNumberEditText?.setEditTextValue(user.customerId)
                zipCodeEditText?.setEditTextValue(user.zipCode)
                setupSuppliers(user.partners)
            }
            Triple(ProfileType.OWNER, false, null),
            Triple(ProfileType.EMPLOYEE, false, null) -> {
                zipCodeEditText?.setEditTextValue(user.zipCode)
                salonNameEditText?.also {
                    it.setEditTextValue(user.salonName)
                    oldSalonName = user.salonName
                }
            }
            Triple(ProfileType.OWNER, true, false),
            Triple(ProfileType.EMPLOYEE, true, null) -> {
                // The autocomplete profiles require a zip code field; the !! throws if the form
                // has none.
                zipCodeEditText!!.setEditTextValue(user.zipCode)
                salonNameAutoCompleteInput?.also {
                    it.setAutoCompleteTextViewValue(user.salonName)
                    oldSalonName = user.salonName
                }
                // The autocomplete listeners are attached only for the profiles whose form has the
                // autocomplete salon field.
                setSalonNameAutoCompleteBehavior()
                setupSuppliers(user.partners)
            }
            Triple(ProfileType.HAIRDRESSER, true, null) -> {
                setupSuppliers(user.partners)
            }
        }
    }

    /**
     * Each key becomes a supplier item holding its partner strings, appended through the adapter.
     * Every value must be a JSON array of strings for the cast and asString to succeed.
     */
    private fun setupSuppliers(partners: JsonObject?) {
        partners?.also { partnersJSON ->
            val keys = partnersJSON.keySet().toList()
            for (key in keys) {
                val supplier = Supplier(key, arrayListOf(), Supplier.Type.ITEM)
                val jsonPartners = partnersJSON.get(key) as JsonArray
                for (jsonPartner in jsonPartners) {
                    val partner = jsonPartner.asString
                    supplier.partners!!.add(partner)
                }
                supplierAdapater?.addSupplierItem(supplier, channelsSize)
            }
        }
    }

    private fun setOptinInfos() {
        optinConsumerView?.setCheckboxValues(user)
        // The business checkbox is changed only when salesOptin is non-null.
        user.salesOptin?.also {
            optinBusinessCheckbox?.isChecked = it
        }
    }

    private fun setSalonNameAutoCompleteBehavior() {
        // A non-empty zip enables autocomplete and requests the salons for that zip; the results
        // arrive in liveSalonsAutocomplete. An empty zip disables autocomplete.
        zipCodeEditText!!.inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty()) {
                    salonNameAutoCompleteInput?.enableAutoComplete()
                    val zipCode = zipCodeEditText!!.editTextValue
                    profileInfosViewModel.getSalons(zipCode)
                } else {
                    salonNameAutoCompleteInput?.disableAutoComplete()
                }
            }

        })
        // Clearing the salon text also clears salon_id, so a blank salon does not keep a
        // previously selected id.
        salonNameAutoCompleteInput!!.autoCompleteTextView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty()) {
                    updateUser.salon_id = null
                }
            }
        })
    }

    private fun setSalonAutoCompleteAdapter(listSalon: List<SalonNetwork>) {
        val salonAutoCompleteAdapter = SalonAutoCompleteAdapter(this@ProfileActivity, listSalon)
        salonNameAutoCompleteInput?.also { autoCompleteInput ->
            autoCompleteInput.setAdapter(salonAutoCompleteAdapter)
            // Picking a suggestion stores that salon's id in updateUser.
            autoCompleteInput.autoCompleteTextView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                val salonItem = parent.getItemAtPosition(position) as SalonNetwork
                updateUser.salon_id = salonItem.id
            }
        }
    }

    /**
     * These three are validated for every profile, including profiles that have no dynamic form.
     */
    private fun addCommonValidateFields() {
        validateFields.add(binding.mailEditText)
        validateFields.add(binding.phoneEditText)
        validateFields.add(binding.birthDateEditText)
    }


    /**
     * Adds the profile-specific fields after the common ones. HAIRDRESSER profiles get only the
     * common fields.
     */
    private fun addValidateFields(registrationFormData: RegistrationFormData?) {
        addCommonValidateFields()
        when (registrationFormData?.userProfile) {
            Triple(ProfileType.OWNER, true, true) -> {
                validateFields.add(clientNumberEditText!!)
                zipCodeEditText?.also { validateFields.add(it) }
            }
            Triple(ProfileType.OWNER, false, null),
            Triple(ProfileType.EMPLOYEE, false, null) -> {
                validateFields.add(salonNameEditText!!)
                zipCodeEditText?.also { validateFields.add(it) }
            }
            Triple(ProfileType.OWNER, true, false),
            Triple(ProfileType.EMPLOYEE, true, null) -> {
                validateFields.add(salonNameAutoCompleteInput!!)
                zipCodeEditText?.also { validateFields.add(it) }
            }
        }
    }

    /**
     * Empty first and last names are sent as null, the email is trimmed, and the phone is sent
     * exactly as typed.
     */
    private fun populateUser(registrationFormData: RegistrationFormData) {
        val firstName = if (binding.firstNameEditText.editTextValue.isNotEmpty()) binding.firstNameEditText.editTextValue else null
        val lastName = if (binding.lastNameEditText.editTextValue.isNotEmpty()) binding.lastNameEditText.editTextValue else null
        val civility = getCivility()
        val birthDate = formatBirthDate()
        val email = binding.mailEditText.editTextValue.trim()
        val phoneNumber = binding.phoneEditText.editTextValue
        // Both values must be non-null; the !! assignments below throw otherwise.
        val (userType, useProducts) = registrationFormData.userProfileAPI

        updateUser.apply {
            user_type = userType!!
            use_products = useProducts!!
            first_name = firstName
            last_name = lastName
            this.civility = civility
            this.email = email
            phone_number = phoneNumber
            this.birthdate = birthDate
            // The consumer optin pair maps its first value to SMS and its second to email.
            optinConsumerView?.getCheckBoxesValues()?.also {
                sms_optin = it.first
                email_optin = it.second
            }
            optinBusinessCheckbox?.also {
                it.gravity = Gravity.TOP
                sales_optin = it.isChecked
            }
        }

        // Adds the zip code, customer id and partners only for the profiles whose form has those
        // fields.
        when (registrationFormData.userProfile) {
            Triple(ProfileType.OWNER, true, true) -> {
                val customerId = clientNumberEditText!!.editTextValue
                updateUser.customer_id = customerId
                populateUserZipCode()
                populateUserPartners()
            }
            Triple(ProfileType.OWNER, true, false) -> {
                populateUserZipCode()
                populateUserPartners()
            }
            Triple(ProfileType.OWNER, false, null),
            Triple(ProfileType.EMPLOYEE, true, null),
            Triple(ProfileType.EMPLOYEE, false, null) -> {
                populateUserZipCode()
            }
            Triple(ProfileType.HAIRDRESSER, true, null) -> {
                populateUserPartners()
            }
        }
    }

    /**
     * Converts the typed date to API format. If parsing fails, the previous result is returned,
     * and the !! throws when no date was ever converted.
     */
    private fun formatBirthDate(): String {
        val stringDate = binding.birthDateEditText.editTextValue
        val date = DateHelper.convertStringToDate(stringDate, DateHelper.inputDateFormat)
        date?.also {
            birthDateFormatted = DateHelper.convertDateToString(it, DateHelper.APIDateFormat)
        }
        return birthDateFormatted!!
    }

    fun populateUserZipCode() {
        val zipCode = zipCodeEditText!!.editTextValue
        updateUser.zip_code = zipCode
    }

    /**
     * Only child indexes 0 and 2 map to a value. When nothing is checked, the id is -1,
     * findViewById gives null and indexOfChild gives -1, so the result is null.
     */
    private fun getCivility(): String? {
        var civility: String? = null
        val checkedRadioButtonId = binding.civility.checkedRadioButtonId
        when (binding.civility.indexOfChild(binding.civility.findViewById(checkedRadioButtonId))) {
            0 -> civility = "Mme"
            2 -> civility = "Mr"
        }
        return civility
    }

    /**
     * Decides how salon_id is set before submitting. Any profile not listed here does nothing on
     * save.
     */
    private fun getSalonId(registrationFormData: RegistrationFormData) {
        when (registrationFormData.userProfile) {
            Triple(ProfileType.OWNER, true, true) -> {
                val newClientNumber = clientNumberEditText!!.editTextValue
                // If the client number or the zip code differs from the saved user, salons are
                // searched, and submission continues in the liveSalonOwner observer. Otherwise the
                // user is submitted at once.
                if (newClientNumber != user.customerId || zipCodeEditText?.editTextValue != user.zipCode) {
                    val zipCode = zipCodeEditText!!.editTextValue
                    val clientNumber = clientNumberEditText!!.editTextValue
                    profileInfosViewModel.getSalons(zipCode, clientNumber)
                } else submitUpdatedUser()
            }
            Triple(ProfileType.OWNER, false, null),
            Triple(ProfileType.EMPLOYEE, false, null) -> {
                // A changed salon name or zip posts the salon; the livePostSalon observer then
                // sets salon_id and submits.
                if (salonNameEditText!!.editTextValue != oldSalonName || zipCodeEditText?.editTextValue != user.zipCode) {
                    val zipCode = zipCodeEditText!!.editTextValue
                    val salonName = salonNameEditText!!.editTextValue
                    profileInfosViewModel.postSalon(salonName, zipCode)
                } else submitUpdatedUser()
            }
            Triple(ProfileType.OWNER, true, false),
            Triple(ProfileType.EMPLOYEE, true, null) -> {
                // get salon_id of autocomplete salon
                if (salonNameAutoCompleteInput?.autoCompleteText != oldSalonName || zipCodeEditText?.editTextValue != user.zipCode) {
                    val zipCode = zipCodeEditText!!.editTextValue
                    val salonName = salonNameAutoCompleteInput!!.autoCompleteText
                    profileInfosViewModel.postSalon(salonName, zipCode)
                } else submitUpdatedUser()
            }
            Triple(ProfileType.HAIRDRESSER, true, null),
            Triple(ProfileType.HAIRDRESSER, false, null) -> {
                // no need for salon_id
                updateUser.salon_id = null
                submitUpdatedUser()
            }
        }
    }

    /**
     * Called from save and from several observers. populateUser runs at that moment, so the
     * current field values are copied over whatever is already in updateUser. A refresh token must
     * be stored in the session; the !! throws otherwise.
     */
    private fun submitUpdatedUser() {
        populateUser(registrationFormData)
        val authorization = SessionManager.getBearerToken(this)
        val refreshToken = SessionManager.getRefreshToken(this)!!
        profileViewModel.updateUser(updateUser, authorization, refreshToken)
    }
}
