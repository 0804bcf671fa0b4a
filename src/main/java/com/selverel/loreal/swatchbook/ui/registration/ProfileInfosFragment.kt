/*
 * Drives the profile step of a registration flow. It renders a form whose sections depend on the
 * profile tuple in RegistrationViewModel.formData, validates it, resolves a salon id, then copies
 * the entered values into the shared registration user before advancing. buildDynamicForm picks
 * the sections and updateDynamicFormLayout inserts the rendered view and looks up its inputs by
 * id. applyFormDisplayRules then wires the supplier list and salon autocomplete, and
 * addValidateFields chooses what FormValidator checks. On next step, a missing salon id is looked
 * up or created through ProfileInfosViewModel, whose LiveData observers call
 * goToNextStepWithPopulateUser; supplier edits return through SupplierSingleton and use the
 * position recorded before AddSupplierActivity was launched.
 */
package com.selverel.loreal.swatchbook.ui.registration

import android.app.DatePickerDialog
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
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
import com.selverel.loreal.swatchbook.data.local.Supplier
import com.selverel.loreal.swatchbook.data.remote.response.SalonNetwork
import com.selverel.loreal.swatchbook.databinding.FragmentProfileInfosBinding
import com.selverel.loreal.swatchbook.ui.UnderlineTextView
import com.selverel.loreal.swatchbook.ui.component.form.FormAlert
import com.selverel.loreal.swatchbook.ui.component.form.FormAutoCompleteTextInputLayout
import com.selverel.loreal.swatchbook.ui.component.form.FormOptin
import com.selverel.loreal.swatchbook.ui.component.form.FormOptinCheckbox
import com.selverel.loreal.swatchbook.ui.component.form.FormTextInputLayout
import com.selverel.loreal.swatchbook.ui.registration.adapter.SalonAutoCompleteAdapter
import com.selverel.loreal.swatchbook.ui.registration.adapter.SupplierAdapter
import com.selverel.loreal.swatchbook.ui.registration.supplier.AddSupplierActivity
import com.selverel.loreal.swatchbook.util.DateHelper
import com.selverel.loreal.swatchbook.util.RegistrationFormData
import com.selverel.loreal.swatchbook.util.TranslationUtils
import com.selverel.loreal.swatchbook.util.gtm.TagManagerEvent
import com.selverel.loreal.swatchbook.util.gtm.TagManagerScreen
import java.util.Calendar

/**
 * Serves as the SupplierAdapter click listener so supplier cards can open AddSupplierActivity; the
 * adapter is only given this listener in setSuppliersRecycler.
 */
class ProfileInfosFragment : Fragment(), SupplierAdapter.ItemClickListener {
    private lateinit var binding: FragmentProfileInfosBinding
    /**
     * Both view models come from activityViewModels, so state such as the user survives this
     * fragment's view being recreated.
     */
    private val profileInfosViewModel: ProfileInfosViewModel by activityViewModels()
    private val registrationViewModel: RegistrationViewModel by activityViewModels()

    private var supplierAdapter: SupplierAdapter? = null
    /**
     * Channel count last reported by liveChannels; it caps how many suppliers can be added and is
     * passed to the adapter on add and delete.
     */
    var channelsSize: Int = 0
    /**
     * Adapter position of the supplier being edited, set by onEditSupplierClickItem and cleared
     * after every SupplierSingleton emission; UPDATE and DELETE results depend on it being set.
     */
    var supplierPosition: Int? = null
    /**
     * Holds the picked birth date and supplies the date the picker opens on, which is the current
     * date when the fragment is created.
     */
    private val calendar: Calendar = Calendar.getInstance()
    private lateinit var datePicker: DatePickerDialog

    // User Data
    var registrationFormData: RegistrationFormData? = null
    /**
     * Last birth date successfully converted to the API format; formatBirthDate returns it when
     * the field text can't be parsed.
     */
    var birthDateFormatted: String? = null

    /**
     * The view rendered from the current Form, kept so the next rebuild can remove it before
     * inserting a new one.
     */
    var dynamicFormView: View? = null
    /**
     * These references are looked up after the form is rendered and stay null when the current
     * profile's form has no such field, which is how later code tells which fields exist.
     */
    var clientNumberEditText: FormTextInputLayout? = null
    var clientNumberHelper: UnderlineTextView? = null
    var zipCodeEditText: FormTextInputLayout? = null
    var salonNameEditText: FormTextInputLayout? = null
    var salonNameAutoCompleteInput: FormAutoCompleteTextInputLayout? = null
    var optinConsumerView: FormOptin? = null
    var optinBusinessCheckbox: FormOptinCheckbox? = null

    /**
     * Inputs FormValidator checks on next step; cleared and refilled whenever the form changes so
     * fields of an earlier profile are no longer checked.
     */
    var validateFields: MutableList<View> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Snapshot of the form data at creation; the formData observer replaces it with every
        // later value.
        registrationFormData = registrationViewModel.formData.value

        // Picking a date stores it in calendar, writes it to the field and moves focus to the
        // first salon input for the profiles that have one.
        datePicker = DatePickerDialog(requireContext(), { _, year, month, dayOfMonth ->
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            setBirthDateFormat()

            requestFocusNextInput(registrationFormData)
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        // Upper bound on selectable dates, computed by DateHelper with an offset of -16.
        val maxDate = DateHelper.getDateByDiffYear(-16)
        datePicker.datePicker.maxDate = maxDate
    }

    /**
     * Runs after a birth date is picked: (OWNER, true, true) focuses the client number, the
     * plain-text salon profiles and (EMPLOYEE, true, null) focus the zip code, and every other
     * tuple, including (OWNER, true, false), leaves focus unchanged.
     */
    private fun requestFocusNextInput(formData: RegistrationFormData?) {
        when (formData?.userProfile) {
            Triple(RegistrationFormData.ProfileType.OWNER, true, true) -> clientNumberEditText?.requestFocus()
            Triple(RegistrationFormData.ProfileType.OWNER, false, null),
            Triple(RegistrationFormData.ProfileType.EMPLOYEE, true, null),
            Triple(RegistrationFormData.ProfileType.EMPLOYEE, false, null) -> zipCodeEditText?.requestFocus()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentProfileInfosBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Order matters: setupViews builds the form and looks up its inputs, which the click listeners
     * and observers then read.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews()
        setupActions()
        setupObservers()
    }

    private fun setupViews() {
        // Typing is disabled on the birth date; a tap opens the picker set up in setupActions.
        binding.birthDateEditText.inputEditText.isFocusableInTouchMode = false
        // When no form matches the profile, including null form data, only mail, phone and birth
        // date are validated.
        buildDynamicForm(registrationFormData)?.also {
            updateDynamicFormLayout(it, registrationFormData)
        } ?: addCommonValidateFields()

        binding.profileInfosTitle.text =
            TranslationUtils.getStringForKey(requireContext(), "step2.subtitle")
        binding.civilityMrs.text =
            TranslationUtils.getStringForKey(requireContext(), "step2.form.civility.mrs")
        binding.civilityMr.text =
            TranslationUtils.getStringForKey(requireContext(), "step2.form.civility.mr")
        binding.mandatoryFieldsTV.text =
            TranslationUtils.getStringForKey(requireContext(), "form.mandatory.fields")
    }

    private fun setupActions() {
        binding.prevStep.setOnClickListener {
            TagManagerEvent.tagRegistrationPreviousStep(requireContext())
            registrationViewModel.moveToPreviousStep()
        }

        // A salon id that is already set, for example from an autocomplete pick, skips the lookup
        // and advances at once; otherwise getSalonId starts a request and the observers below
        // advance when its result arrives. A failed validation only reports the validator's error
        // label to tagging and stays on the step.
        binding.nextStep.setOnClickListener {
            if (FormValidator.validate(validateFields)) {
                if (registrationViewModel.user.salon_id != null) {
                    goToNextStepWithPopulateUser()
                } else {
                    getSalonId(registrationFormData)
                }
            } else {
                val errorLabel = FormValidator.getErrorLabelForTag(validateFields)
                TagManagerEvent.tagRegistrationNextStepError(requireContext(), errorLabel)
            }
        }
        binding.birthDateEditText.inputEditText.setOnClickListener { datePicker.show() }
    }

    private fun setupObservers() {
        // LiveData hands the current value to a new observer, so this rebuilds the form already
        // built in setupViews; updateDynamicFormLayout removes the previous view first so it isn't
        // added twice.
        registrationViewModel.formData.observe(viewLifecycleOwner) { formData ->
            this@ProfileInfosFragment.registrationFormData = formData

            buildDynamicForm(formData)?.also {
                updateDynamicFormLayout(it, formData)
            } ?: run {
                dynamicFormView?.let {
                    binding.profileForm.removeView(it)
                    registrationViewModel.resetUserInfos()
                    if (validateFields.isNotEmpty()) validateFields.clear()
                    addValidateFields(formData)
                }
            }
        }

        // Only the count is kept; the channels themselves are not used here.
        profileInfosViewModel.liveChannels.observe(viewLifecycleOwner) { channels ->
            channelsSize = channels.size
        }

        // Result of the lookup by zip code and client number: exactly one match advances, while
        // zero or several matches do nothing here.
        profileInfosViewModel.liveSalonOwner.observe(viewLifecycleOwner) { result ->
            if (result.size == 1) {
                goToNextStepWithPopulateUser()
            }
        }

        // A created salon lends its id to the user before advancing; a null result does nothing.
        profileInfosViewModel.livePostSalon.observe(viewLifecycleOwner) { result ->
            if (result != null) {
                registrationViewModel.user.salon_id = result.id
                goToNextStepWithPopulateUser()
            }
        }

        // Fed by getSalons calls from the zip code watcher; each result replaces the autocomplete
        // adapter.
        profileInfosViewModel.liveSalonsAutocomplete.observe(viewLifecycleOwner) { result ->
            setSalonAutoCompleteAdapter(result)
        }

        // Null and unlisted error types show nothing.
        profileInfosViewModel.liveApiError.observe(viewLifecycleOwner) { error ->
            error?.also {
                when (it) {
                    ProfileInfosViewModel.ErrorType.UNAVAILABLE_SERVICE ->
                        Toast.makeText(requireContext(),
                            TranslationUtils.getStringForKey(requireContext(), "error.service.unavailable"),
                            Toast.LENGTH_SHORT).show()
                    ProfileInfosViewModel.ErrorType.SALON_NOT_FOUND ->
                        displayFormAlertDialog(TranslationUtils.getStringForKey(requireContext(), "error.form.salon"))
                    else -> {
                    }
                }
            }
        }

        // Result from AddSupplierActivity. ADD appends using channelsSize, and UPDATE and DELETE
        // target the position recorded by onEditSupplierClickItem. Clearing the position
        // afterwards keeps a later add from being read as an edit.
        SupplierSingleton.supplierStateLiveData.observe(viewLifecycleOwner) { (currentState, supplier) ->
            when (currentState) {
                AddSupplierActivity.State.ADD -> supplierAdapter?.addSupplierItem(supplier, channelsSize)
                AddSupplierActivity.State.UPDATE -> supplierAdapter?.updateSupplierItem(
                    supplier,
                    supplierPosition!!
                )
                AddSupplierActivity.State.DELETE -> supplierAdapter?.deleteSupplierItem(
                    supplierPosition!!,
                    channelsSize
                )
                else -> {
                }
            }
            supplierPosition = null
        }
    }

    override fun onResume() {
        super.onResume()
        // The label depends only on mHasClientNumber being true; false and null both give the
        // "without client code" label.
        var eventTagName = "account creation - step 2 - with client code"
        if (registrationFormData?.mHasClientNumber != true) {
            eventTagName = "account creation - step 2 - without client code"
        }

        TagManagerScreen.tagAccountCreationStepScreenWithUserInfo(
            requireContext(), eventTagName,
            registrationViewModel.user.civility,
            registrationViewModel.user.zip_code,
            registrationViewModel.user.birthdate,
            registrationViewModel.user.email
        )
    }

    /**
     * Writes calendar's date in DateHelper.inputDateFormat, the same format formatBirthDate parses
     * back.
     */
    fun setBirthDateFormat() {
        val dateFormat = DateHelper.convertDateToString(calendar.time, DateHelper.inputDateFormat)
        binding.birthDateEditText.inputEditText.setText(dateFormat)
    }

    /**
     * Maps the profile tuple to a Form. (OWNER, true, true) gets client number, zip code and
     * suppliers, and (OWNER, true, false) gets zip code, autocomplete salon name and suppliers.
     * (OWNER, false, null) and (EMPLOYEE, false, null) get zip code and a plain salon name plus
     * the business opt-in, and (EMPLOYEE, true, null) gets zip code and autocomplete salon name.
     * (HAIRDRESSER, true, null) gets only suppliers and (HAIRDRESSER, false, null) no section at
     * all. Every built form carries the consumer opt-in, and any other tuple returns null.
     */
    fun buildDynamicForm(formData: RegistrationFormData?): Form? {
        var form: Form? = null
        val salonTitle =
            TranslationUtils.getStringForKey(requireContext(), "step2.subtitle.salon")
        val suppliersTitle =
            TranslationUtils.getStringForKey(requireContext(), "step2.subtitle.suppliers")

        // getOptin can return null; the value is handed to each builder as it is.
        val optin = registrationViewModel.getOptin()

        when (formData?.userProfile) {
            /*
            * -- OWNER --
            * 1/ Avec numéro client
            * 2/ Sans numéro client sans catalogue
            * 3/ Sans numéro client avec catalogue
            *
            * -- EMPLOYEE --
            * 1/ Utilise des produits
            * 2/ N'utilise pas de produits
            *
            * -- HAIRDRESSER --
            * 1/ Avec catalogue
            * 2/ Sans catalogue
            */

            Triple(RegistrationFormData.ProfileType.OWNER, true, true) -> {
                val salonSection = FormSection(
                    salonTitle,
                    listOf(
                        FormField(FormName.CLIENT_NUMBER, FormType.EDITTEXT, true),
                        FormField(FormName.POSTAL_CODE, FormType.EDITTEXT)
                    )
                )

                val suppliersSection = FormSection(
                    suppliersTitle,
                    listOf(
                        FormField(FormName.SUPPLIER, FormType.RECYCLER_HORIZONTAL)
                    )
                )

                form = Form.Builder()
                    .section(salonSection)
                    .section(suppliersSection)
                    .optinConsumer(optin)
                    .build()
            }

            Triple(RegistrationFormData.ProfileType.OWNER, true, false) -> {
                val salonSection = FormSection(
                    salonTitle,
                    listOf(
                        FormField(FormName.POSTAL_CODE, FormType.EDITTEXT),
                        FormField(FormName.SALON_NAME, FormType.AUTOCOMPLETE)
                    )
                )

                val suppliersSection = FormSection(
                    suppliersTitle,
                    listOf(
                        FormField(FormName.SUPPLIER, FormType.RECYCLER_HORIZONTAL)
                    )
                )

                form = Form.Builder()
                    .section(salonSection)
                    .section(suppliersSection)
                    .optinConsumer(optin)
                    .build()
            }

            Triple(RegistrationFormData.ProfileType.OWNER, false, null) -> {
                val salonSection = FormSection(
                    salonTitle,
                    listOf(
                        FormField(FormName.POSTAL_CODE, FormType.EDITTEXT),
                        FormField(FormName.SALON_NAME, FormType.EDITTEXT)
                    )
                )

                form = Form.Builder()
                    .section(salonSection)
                    .optinConsumer(optin)
                    .optinBusiness(true)
                    .build()
            }

            Triple(RegistrationFormData.ProfileType.EMPLOYEE, true, null) -> {
                val salonSection = FormSection(
                    salonTitle,
                    listOf(
                        FormField(FormName.POSTAL_CODE, FormType.EDITTEXT),
                        FormField(FormName.SALON_NAME, FormType.AUTOCOMPLETE)
                    )
                )

                form = Form.Builder()
                    .section(salonSection)
                    .optinConsumer(optin)
                    .build()
            }

            Triple(RegistrationFormData.ProfileType.EMPLOYEE, false, null) -> {
                val salonSection = FormSection(
                    salonTitle,
                    listOf(
                        FormField(FormName.POSTAL_CODE, FormType.EDITTEXT),
                        FormField(FormName.SALON_NAME, FormType.EDITTEXT)
                    )
                )

                form = Form.Builder()
                    .section(salonSection)
                    .optinConsumer(optin)
                    .optinBusiness(true)
                    .build()
            }

            Triple(RegistrationFormData.ProfileType.HAIRDRESSER, true, null) -> {
                val suppliersSection = FormSection(
                    suppliersTitle,
                    listOf(
                        FormField(FormName.SUPPLIER, FormType.RECYCLER_HORIZONTAL)
                    )
                )

                form = Form.Builder()
                    .section(suppliersSection)
                    .optinConsumer(optin)
                    .build()
            }

            Triple(RegistrationFormData.ProfileType.HAIRDRESSER, false, null) -> {
                form = Form.Builder()
                    .optinConsumer(optin)
                    .build()
            }
        }

        return form
    }

    /**
     * Replaces the dynamic view and refreshes everything tied to it. The steps must keep this
     * order: the view has to be in the hierarchy before findViewById can find its inputs, and
     * those references must be set before applyFormDisplayRules and addValidateFields dereference
     * them.
     */
    private fun updateDynamicFormLayout(form: Form, formData: RegistrationFormData?) {
        dynamicFormView?.also {
            binding.profileForm.removeView(it)
        }

        dynamicFormView = form.renderView(
            resources.getBoolean(R.bool.is_phone),
            requireContext(),
            layoutInflater
        )

        // Added at navigationSteps' index, which places the dynamic form directly above the
        // navigation buttons.
        binding.profileForm.addView(
            dynamicFormView,
            binding.profileForm.indexOfChild(binding.navigationSteps)
        )

        // Looked up through the activity; an id the rendered form lacks gives null.
        clientNumberEditText =
            requireActivity().findViewById(R.id.clientNumberEditText)
        zipCodeEditText =
            requireActivity().findViewById(R.id.zipCodeEditText)
        salonNameEditText =
            requireActivity().findViewById(R.id.salonNameEditText)
        // Tapping the helper under the client number is tagged and shows the translated client
        // number popup text in a FormAlert.
        clientNumberEditText?.also { input ->
            clientNumberHelper = input.helper
            clientNumberHelper!!.setOnClickListener {
                TagManagerEvent.tagRegistrationFindClientCode(requireContext())
                displayFormAlertDialog(TranslationUtils.getStringForKey(requireContext(), "step2.form.clientnumber.popup"))
            }
        }
        salonNameAutoCompleteInput =
            requireActivity().findViewById(R.id.salonNameAutoCompleteTextView)
        optinConsumerView =
            requireActivity().findViewById(R.id.optinConsumerView)
        optinBusinessCheckbox =
            requireActivity().findViewById(R.id.optinBusinessCheckbox)
        // Null when the form has no supplier list; otherwise it is the adapter the rendered
        // RecyclerView already carries.
        supplierAdapter =
            requireActivity().findViewById<RecyclerView>(R.id.supplierRecyclerView)?.adapter as SupplierAdapter?

        applyFormDisplayRules(formData)
        // The view model's user infos are reset on every rebuild, before the validated fields are
        // recomputed for the new profile.
        registrationViewModel.resetUserInfos()
        if (validateFields.isNotEmpty()) validateFields.clear()
        addValidateFields(formData)
        setPrivacyPolicyText()
    }

    /**
     * Renders the opt-in disclaimer as HTML in white links that LinkMovementMethod makes
     * clickable; nothing is set when there is no optin.
     */
    private fun setPrivacyPolicyText() {
        registrationViewModel.getOptin()?.also {
            val optin = it.disclaimerText
            optin.replace("strong", "b")
            binding.privatePolicyTV.text = HtmlCompat.fromHtml(optin, HtmlCompat.FROM_HTML_MODE_LEGACY)
            binding.privatePolicyTV.setLinkTextColor(Color.WHITE)
            binding.privatePolicyTV.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Profiles with a supplier section load channels and listen to supplier clicks, and those with
     * an autocomplete salon name also get the zip-code-driven autocomplete; plain-text salon
     * profiles and (HAIRDRESSER, false, null) need neither.
     */
    private fun applyFormDisplayRules(formData: RegistrationFormData?) {
        when (formData?.userProfile) {
            Triple(RegistrationFormData.ProfileType.OWNER, true, true),
            Triple(RegistrationFormData.ProfileType.HAIRDRESSER, true, null) -> {
                setSuppliersRecycler()
            }
            Triple(RegistrationFormData.ProfileType.OWNER, true, false) -> {
                setSuppliersRecycler()
                setSalonAutoCompleteListener()
            }
            Triple(RegistrationFormData.ProfileType.EMPLOYEE, true, null) -> {
                setSalonAutoCompleteListener()
            }
        }
    }

    /**
     * Returns the shown dialog; callers here ignore it.
     */
    private fun displayFormAlertDialog(message: String): AlertDialog {
        return FormAlert(requireContext())
            .apply {
                setTitle(message)
            }
            .alertBuilder
            .show()
    }

    /**
     * The channel list comes back through liveChannels, which sets channelsSize.
     */
    private fun setSuppliersRecycler() {
        profileInfosViewModel.getChannelsWithPartners()
        supplierAdapter?.setItemClickListener(this)
    }

    /**
     * Autocomplete starts disabled and is enabled only while the zip code is non-empty. Every edit
     * that leaves a non-empty zip code requests salons for the whole current value, so typing
     * 75001 one digit at a time issues five requests, and results return through
     * liveSalonsAutocomplete.
     */
    private fun setSalonAutoCompleteListener() {
        salonNameAutoCompleteInput?.disableAutoComplete()
        zipCodeEditText?.inputEditText!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                if (p0.toString().isNotEmpty()) {
                    salonNameAutoCompleteInput?.enableAutoComplete()
                    profileInfosViewModel.getSalons(zipCodeEditText!!.getEditTextValue())
                } else {
                    salonNameAutoCompleteInput?.disableAutoComplete()
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })

        // Emptying the salon name forgets the chosen salon id, so next step posts a salon from the
        // typed text instead of reusing an old pick.
        salonNameAutoCompleteInput?.getAutoCompleteTextView()!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                if (p0.toString().isEmpty()) registrationViewModel.user.salon_id = null
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        })
    }

    /**
     * Picking a suggestion stores its id on the user; typing without picking leaves salon_id
     * unset, and getSalonId then creates a salon from the text.
     */
    private fun setSalonAutoCompleteAdapter(listSalon: List<SalonNetwork>) {
        val adapter = SalonAutoCompleteAdapter(requireContext(), listSalon)
        salonNameAutoCompleteInput?.also {
            it.setAdapter(adapter)
            it.getAutoCompleteTextView().onItemClickListener = object : AdapterView.OnItemClickListener {
                override fun onItemClick(adapterView: AdapterView<*>, view: View?, position: Int, id: Long) {
                    val item = adapterView.getItemAtPosition(position)
                    val salonId = (item as SalonNetwork).id
                    registrationViewModel.user.salon_id = salonId
                }
            }
        }
    }

    /**
     * Fields validated for every profile.
     */
    private fun addCommonValidateFields() {
        validateFields.add(binding.mailEditText)
        validateFields.add(binding.phoneEditText)
        validateFields.add(binding.birthDateEditText)
    }

    /**
     * Common fields plus the profile's salon inputs. The !! lookups rely on
     * updateDynamicFormLayout having found those views for the matching profile, and both
     * HAIRDRESSER tuples add nothing beyond the common fields.
     */
    private fun addValidateFields(formData: RegistrationFormData?) {
        addCommonValidateFields()

        when (formData?.userProfile) {
            Triple(RegistrationFormData.ProfileType.OWNER, true, true) -> {
                validateFields.add(clientNumberEditText!!)
                zipCodeEditText?.also {
                    validateFields.add(it)
                }
            }

            Triple(RegistrationFormData.ProfileType.OWNER, true, false),
            Triple(RegistrationFormData.ProfileType.EMPLOYEE, true, null) -> {
                validateFields.add(salonNameAutoCompleteInput!!)
                zipCodeEditText?.also {
                    validateFields.add(it)
                }
            }

            Triple(RegistrationFormData.ProfileType.OWNER, false, null),
            Triple(RegistrationFormData.ProfileType.EMPLOYEE, false, null) -> {
                validateFields.add(salonNameEditText!!)
                zipCodeEditText?.also {
                    validateFields.add(it)
                }
            }
        }
    }

    /**
     * Copies the form into registrationViewModel.user. Empty first and last names become null and
     * the email is trimmed, while user type and product use come from userProfileAPI and must be
     * non-null. The API tuple is read from the registrationFormData field, but the branch below
     * uses the formData parameter, and the only caller passes that same field.
     */
    private fun populateUser(formData: RegistrationFormData?) {
        val firstName = if (binding.firstNameEditText.getEditTextValue().isNotEmpty())
            binding.firstNameEditText.getEditTextValue() else null
        val lastName = if (binding.lastNameEditText.getEditTextValue().isNotEmpty())
            binding.lastNameEditText.getEditTextValue() else null
        val civility = getCivility()
        val birthdate = formatBirthDate()
        val email = binding.mailEditText.getEditTextValue().trim()
        val phoneNumber = binding.phoneEditText.getEditTextValue()

        val userTypes = registrationFormData!!.userProfileAPI
        val userType = userTypes.first
        val useProducts = userTypes.second

        registrationViewModel.user.run {
            user_type = userType!!
            use_products = useProducts!!
            this.first_name = firstName
            this.last_name = lastName
            this.civility = civility
            this.email = email
            this.phone_number = phoneNumber
            this.birthdate = birthdate
        }

        // Opt-ins are copied only when their views exist in the current form; the destructured
        // pair is taken as SMS first, email second.
        optinConsumerView?.also { optin ->
            val (smsOptin, emailOptin) = optin.getCheckBoxesValues()
            registrationViewModel.user.run {
                this.sms_optin = smsOptin
                this.email_optin = emailOptin
            }
        }

        optinBusinessCheckbox?.also {
            val salesOptin = it.isChecked
            registrationViewModel.user.sales_optin = salesOptin
        }

        // Adds what each form collected: client number as customer_id for (OWNER, true, true), the
        // zip code for every salon profile, and partners for profiles with a supplier list.
        when (formData!!.userProfile) {
            Triple(RegistrationFormData.ProfileType.OWNER, true, true) -> {
                clientNumberEditText!!.getEditTextValue().also {
                    registrationViewModel.user.customer_id = it
                }
                populateUserZipCode()
                populateUserPartners()
            }

            Triple(RegistrationFormData.ProfileType.OWNER, true, false) -> {
                populateUserZipCode()
                populateUserPartners()
            }

            Triple(RegistrationFormData.ProfileType.OWNER, false, null),
            Triple(RegistrationFormData.ProfileType.EMPLOYEE, false, null) -> {
                populateUserZipCode()
            }

            Triple(RegistrationFormData.ProfileType.EMPLOYEE, true, null) -> {
                populateUserZipCode()
            }

            Triple(RegistrationFormData.ProfileType.HAIRDRESSER, true, null) -> {
                populateUserPartners()
            }
        }

        // postValue hands the trimmed email to liveUserMail observers on the main thread.
        registrationViewModel.liveUserMail.postValue(email)
    }

    /**
     * Parses the field in inputDateFormat and rewrites it in APIDateFormat; when parsing fails,
     * the last successful conversion is returned unchanged.
     */
    private fun formatBirthDate(): String {
        val inputBirthDate = DateHelper.convertStringToDate(
            binding.birthDateEditText.getEditTextValue(),
            DateHelper.inputDateFormat
        )
        if (inputBirthDate != null) {
            birthDateFormatted = DateHelper.convertDateToString(inputBirthDate, DateHelper.APIDateFormat)
        }
        return birthDateFormatted!!
    }

    private fun populateUserZipCode() {
        val zipCode = zipCodeEditText!!.getEditTextValue()
        registrationViewModel.user.zip_code = zipCode
    }

    /**
     * Builds a JSON object of channel to partner array. With items A, B and a last item, only A
     * and B are written; with no items the range 0 until -1 is empty and partners becomes an empty
     * object.
     */
    private fun populateUserPartners() {
        supplierAdapter?.also { sup ->
            val partners = JsonObject()
            for (index in 0 until sup.getItems().size - 1) { // The last item is skipped
                val supplier = sup.getItems()[index]
                val partnerArray = JsonArray()
                supplier.partners!!.forEach { partner ->
                    partnerArray.add(JsonPrimitive(partner))
                }
                partners.add(supplier.channel, partnerArray)
            }
            registrationViewModel.user.partners = partners
        }
    }

    /**
     * Uses the checked button's index in the group: 0 gives "Mme", 2 gives "Mr", and any other
     * index, including -1 when nothing is checked, gives null.
     */
    private fun getCivility(): String? {
        return binding.civility.run {
            when (indexOfChild(findViewById(checkedRadioButtonId))) {
                0 -> "Mme"
                2 -> "Mr"
                else -> null
            }
        }
    }

    /**
     * (OWNER, true, true) looks salons up by zip code and client number and advances through
     * liveSalonOwner. The plain-text salon profiles create a salon and advance through
     * livePostSalon. The autocomplete profiles create one only when none was picked. Hairdressers
     * need no salon and advance at once.
     */
    private fun getSalonId(formData: RegistrationFormData?) {
        when (formData?.userProfile) {
            Triple(RegistrationFormData.ProfileType.OWNER, true, true) -> {
                val zipCode = zipCodeEditText!!.getEditTextValue()
                val customerId = clientNumberEditText!!.getEditTextValue()
                profileInfosViewModel.getSalons(zipCode, customerId)
            }

            Triple(RegistrationFormData.ProfileType.OWNER, false, null),
            Triple(RegistrationFormData.ProfileType.EMPLOYEE, false, null) -> {
                val zipCode = zipCodeEditText!!.getEditTextValue()
                val salonName = salonNameEditText!!.getEditTextValue()
                profileInfosViewModel.postSalon(salonName, zipCode)
            }

            Triple(RegistrationFormData.ProfileType.EMPLOYEE, true, null),
            Triple(RegistrationFormData.ProfileType.OWNER, true, false) -> {
                if (registrationViewModel.user.salon_id == null) {
                    val zipCode = zipCodeEditText!!.getEditTextValue()
                    val salonName = salonNameAutoCompleteInput!!.autoCompleteText
                    profileInfosViewModel.postSalon(salonName, zipCode)
                } else {
                    goToNextStepWithPopulateUser()
                }
            }

            Triple(RegistrationFormData.ProfileType.HAIRDRESSER, true, null),
            Triple(RegistrationFormData.ProfileType.HAIRDRESSER, false, null) -> {
                goToNextStepWithPopulateUser()
            }
        }
    }

    /**
     * The user is filled before moving on so the next step reads the entered values; 3 goes to the
     * tag as the step number.
     */
    private fun goToNextStepWithPopulateUser() {
        populateUser(registrationFormData)
        TagManagerEvent.tagRegistrationNextStep(requireContext(), 3)
        registrationViewModel.moveToNextStep()
    }

    /**                        HORIZONTAL RECYCLEVIEW ADAPTER                      **/

    override fun onAddSupplierClickItem() {
        // Adding is allowed only while the item count minus one differs from channelsSize; with 3
        // channels and 4 items nothing opens. The channels already listed go to the activity, and
        // the tag label follows the same rule as onResume.
        val suppliers = supplierAdapter!!.getItems()
        var tagLabel = "account creation - step 2 - with client code"
        if (registrationFormData?.mHasClientNumber != true)
            tagLabel = "account creation - step 2 - without client code"

        TagManagerEvent.tagRegistrationAddSupplier(requireContext(), tagLabel)
        if (suppliers.size-1 != channelsSize) {
            val listSupplierChannels = suppliers.map { it.channel }
            startActivity(AddSupplierActivity.newIntent(requireContext(), listSupplierChannels))
        }
    }

    /**
     * Records the position for the UPDATE or DELETE result and excludes every other supplier's
     * channel, keeping this supplier's own channel selectable.
     */
    override fun onEditSupplierClickItem(supplier: Supplier, position: Int) {
        supplierPosition = position
        val suppliers = supplierAdapter!!.getItems()
        val excludedChannels = suppliers.map { it.channel }.filter { it != supplier.channel }
        startActivity(AddSupplierActivity.newIntent(requireContext(), supplier, excludedChannels))
    }
}
