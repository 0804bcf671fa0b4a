/*
 * Shows a form for choosing one sales channel and a list of purchase partners, then hands the
 * result back through SupplierSingleton as a pair of State and Supplier before closing. The
 * activity is in add mode when no supplier extra arrives and in update mode when one does, and the
 * delete dialog switches it to delete. Channel and partner data come from ProfileInfosViewModel's
 * live data. The spinner's selection decides which partner inputs exist. The form keeps a fixed
 * order: spinner at index 0, error text at index 1, then partner inputs, each inserted just before
 * the add button.
 */
package com.selverel.loreal.swatchbook.ui.registration.supplier

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.data.local.Supplier
import com.selverel.loreal.swatchbook.data.remote.response.ChannelNetwork
import com.selverel.loreal.swatchbook.data.remote.response.PartnerNetwork
import com.selverel.loreal.swatchbook.databinding.ActivityAddSupplierBinding
import com.selverel.loreal.swatchbook.ui.base.BaseActivity
import com.selverel.loreal.swatchbook.ui.component.form.FormAutoCompleteTextInputLayout
import com.selverel.loreal.swatchbook.ui.component.form.FormDeletableAutoCompleteTextInputLayout
import com.selverel.loreal.swatchbook.ui.component.form.FormSpinner
import com.selverel.loreal.swatchbook.ui.component.form.theme.Theme
import com.selverel.loreal.swatchbook.ui.component.form.theme.ThemeManager
import com.selverel.loreal.swatchbook.ui.registration.ProfileInfosViewModel
import com.selverel.loreal.swatchbook.ui.registration.SupplierSingleton
import com.selverel.loreal.swatchbook.ui.registration.adapter.ChannelAdapter
import com.selverel.loreal.swatchbook.ui.registration.adapter.PartnerAutoCompleteAdapter
import com.selverel.loreal.swatchbook.util.KeyboardUtils
import com.selverel.loreal.swatchbook.util.TranslationUtils
import com.selverel.loreal.swatchbook.util.gtm.TagManagerEvent

class AddSupplierActivity : BaseActivity() {

    companion object {
        private const val ARG_SUPPLIER = "SUPPLIER"
        private const val ARG_CHANNELS = "CHANNELS"

        @JvmStatic
        fun newIntent(context: Context, supplier: Supplier?, channels: List<String>): Intent {
            val intent = Intent(context, AddSupplierActivity::class.java)
            intent.putExtra(ARG_SUPPLIER, supplier)
            intent.putExtra(ARG_CHANNELS, ArrayList(channels))
            return intent
        }

        @JvmStatic
        fun newIntent(context: Context, channels: List<String>) : Intent {
            val intent = Intent(context, AddSupplierActivity::class.java)
            intent.putStringArrayListExtra(ARG_CHANNELS, ArrayList(channels))
            return intent
        }
    }

    /**
     * ADD and UPDATE are chosen in setupViews, DELETE only by confirming the delete dialog; the
     * value travels back paired with the supplier.
     */
    enum class State {
        ADD, UPDATE, DELETE
    }

    private lateinit var binding: ActivityAddSupplierBinding
    /**
     * The adapter's row 0 is always a hint entry with id 0, inserted by the channel observer.
     */
    private val channelAdapter = ChannelAdapter(ArrayList(), true)
    private lateinit var channelSpinner: FormSpinner

    private var selectedChannel: String? = null
    private var selectedChannelId: Int? = null
    /**
     * Last real channel id picked; it survives a pick of the hint row so a later real pick can
     * tell whether the channel changed.
     */
    private var oldSelectedChannelId: Int? = null

    /**
     * Every partner adapter gets this same list object, and the partner observer refills it in
     * place rather than reassigning it.
     */
    private val partnerListWithHint: MutableList<PartnerNetwork> = ArrayList()
    private lateinit var errorTV: TextView
    private var supplier: Supplier? = null

    private val profileInfosViewModel: ProfileInfosViewModel by viewModels()

    private lateinit var state: State
    /**
     * Names of channels to hide from the spinner, matched by name.
     */
    private var usedChannels : List<String>? = null

    private lateinit var previousTheme: Theme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The current theme is saved so leaving the screen can restore it after forcing the
        // light form theme.
        previousTheme = ThemeManager.theme
        ThemeManager.setFormTheme(Theme.LIGHT)
        binding = ActivityAddSupplierBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The supplier must be read before setupViews, which uses it to choose the state and
        // prefill the partner inputs.
        supplier = intent.getParcelableExtra(ARG_SUPPLIER)
        usedChannels = intent.getStringArrayListExtra(ARG_CHANNELS)

        // Requested before the observers attach; live data delivers its latest value on attach, so
        // a result that arrives early is still received.
        profileInfosViewModel.getChannelsWithPartners()

        // setupViews must run before setupObservers because the channel observer uses
        // channelSpinner, a lateinit field created here.
        setupViews()
        setupActions()
        setupObservers()
    }

    private fun setupViews() {
        addChannelSpinner()
        addChannelSpinnerErrorView()

        // Rows are not numbered in the view; the layout of each row is built with margins from
        // resources.
        binding.addSupplierButton.addSupplierTitle.text = TranslationUtils.getStringForKey(this, "step2.form.partner.add")

        if (supplier != null) {
            state = State.UPDATE
            setEditSupplierView()
        } else {
            state = State.ADD
            // No supplier exists yet to delete; in update mode setEditSupplierView turns this back
            // on.
            binding.deleteButton.isEnabled = false
        }
    }

    private fun setupObservers() {
        profileInfosViewModel.liveChannels.observe(this) { channels ->
            val channelsWithHint = ArrayList<ChannelNetwork>()
            val hintText = TranslationUtils.getStringForKey(
                this,
                "step2.form.channel"
            )
            val countryCode = LanguageSetting.getCountryCode(application)
            val languageCode = LanguageSetting.getLocaleCode(application)
            // The hint row uses id 0, which onItemSelected treats as "no channel".
            channelsWithHint.add(ChannelNetwork(0, countryCode, languageCode, hintText, null))

            // Example: channels A, B, C with used list [B] give hint, A, C; with no used list all
            // three follow the hint.
            usedChannels?.let { used ->
                channelsWithHint.addAll(
                    channels.filter {
                        !used.contains(it.name)
                    }
                )
            } ?: run {
                channelsWithHint.addAll(channels)
            }

            channelAdapter.updateItems(channelsWithHint)
            // When editing, the supplier's channel is preselected by name; if it is absent from
            // the filtered list, index -1 falls back to 0, the hint row, which leaves no channel
            // selected.
            supplier?.let { currentSupplier ->
                val index = channelsWithHint
                    .indexOfFirst { channel -> channel.name == currentSupplier.channel }
                channelSpinner.setSelection(if (index != -1) index else 0)
            }
        }

        profileInfosViewModel.livePartners.observe(this) { partners ->
            partnerListWithHint.clear()
            partnerListWithHint.addAll(partners)
        }
    }

    private fun setEditSupplierView() {
        // Assumes an edit supplier always carries a non-null partners list. The first partner goes
        // into the fixed, non-deletable input and every later one into a deletable input, in list
        // order.
        supplier!!.partners!!.forEachIndexed { index, partner ->
            if (index == 0) {
                addFirstPartnerAutoComplete(partner)
            } else {
                addDeletablePartnerAutoComplete(partner)
            }
        }

        binding.deleteButton.isEnabled = true
    }

    fun setupActions() {
        binding.btnClose.setOnClickListener {
            // The theme is restored here and again in onBackPressed; setting it twice gives the
            // same result.
            ThemeManager.setFormTheme(previousTheme)
            onBackPressed()
            // Replaces the default exit animation with a slide down while the activity behind
            // holds still.
            overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
        }

        binding.confirmButton.setOnClickListener {
            validateSupplier()
        }

        binding.deleteButton.setOnClickListener {
            displayDeleteDialog()
        }

        binding.addSupplierButton.root.setOnClickListener {
            addNewPartnerInput()
        }
    }

    private fun addChannelSpinner() {
        channelSpinner = FormSpinner(this)

        val channelParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)
        channelParams.topMargin = resources.getDimensionPixelOffset(R.dimen.form_spinner_margin_top)
        channelSpinner.layoutParams = channelParams

        // Setting the adapter makes the spinner select row 0 and call onItemSelected with the hint
        // row, which clears the selection.
        channelSpinner.adapter = channelAdapter
        channelSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val channelId = channelAdapter.getItem(position).id

                // Picking the hint row clears the selection, so validateSupplier shows the
                // mandatory-field error instead of saving. The last real channel is kept, so the
                // next real pick can tell whether the channel changed.
                if (channelId == 0) {
                    selectedChannelId = null
                    selectedChannel = null
                } else {
                    selectedChannelId = channelId
                    selectedChannel = channelAdapter.getItem(position).name
                    TagManagerEvent.tagRegistrationSelectSupplierChannel(applicationContext, selectedChannel!!)
                    // A switch from one real channel to another clears the partner inputs, because
                    // partners are filtered per channel and earlier entries may not belong to the
                    // new one.
                    if (oldSelectedChannelId != null && oldSelectedChannelId != selectedChannelId) {
                        deleteAllAutoCompleteInput()
                    } else if (supplier == null && oldSelectedChannelId == null) {
                        addFirstPartnerAutoComplete()
                    }
                    oldSelectedChannelId = selectedChannelId

                    // Runs on every real pick, including a repeat of the same channel, so
                    // livePartners is refreshed for the chosen channel.
                    profileInfosViewModel.filterPartnersForChannel(channelId)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Index 0 keeps the spinner at the top of the form above the error text.
        binding.supplierForm.addView(channelSpinner, 0)
    }

    private fun addChannelSpinnerErrorView() {
        errorTV = TextView(this, null, 0, R.style.FormUnderlineText)
        val errorText = TranslationUtils.getStringForKey(
            this,
            "error.form.mandatory.fields"
        )
        errorTV.text = errorText
        errorTV.setTextColor(resources.getColor(R.color.red))
        // Hidden until validateSupplier finds no channel selected; it is hidden again on a
        // successful save.
        errorTV.visibility = View.GONE
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)
        params.topMargin = resources.getDimensionPixelOffset(R.dimen.form_spinner_error_margin_top)
        errorTV.layoutParams = params
        // Index 1 places the error directly under the spinner added at index 0.
        binding.supplierForm.addView(errorTV, 1)
    }

    private fun addFirstPartnerAutoComplete(partner: String? = null) {
        //add the first partner input
        val index = binding.supplierForm.indexOfChild(binding.addSupplierButton.root)
        val autoCompleteView = FormAutoCompleteTextInputLayout(this, null)
        autoCompleteView.setHintText(TranslationUtils.getStringForKey(this, "step2.form.partner"))
        autoCompleteView.setAutoCompleteTextViewValue(partner)
        setPartnerAutoCompleteAdapter(autoCompleteView)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)
        params.topMargin = resources.getDimensionPixelOffset(R.dimen.form_autocomplete_margin_top)
        autoCompleteView.layoutParams = params
        binding.supplierForm.addView(autoCompleteView, index)

        //display the add button
        binding.addSupplierButton.root.visibility = View.VISIBLE
    }

    /**
     * The operKeyboard flag (name kept as is) opens the soft keyboard only when the user adds an
     * input; prefilled inputs in edit mode do not open it.
     */
    private fun addDeletablePartnerAutoComplete(partner: String? = null, operKeyboard: Boolean = false) {
        //add a deletable partner input before the add button
        val index = binding.supplierForm.indexOfChild(binding.addSupplierButton.root)
        val autoCompleteView = FormDeletableAutoCompleteTextInputLayout(this, null)
        autoCompleteView.setHintText(TranslationUtils.getStringForKey(this, "step2.form.partner"))
        autoCompleteView.setAutoCompleteTextViewValue(partner)
        setPartnerAutoCompleteAdapter(autoCompleteView)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)
        params.topMargin = resources.getDimensionPixelOffset(R.dimen.form_autocomplete_margin_top)
        autoCompleteView.layoutParams = params
        // Each deletable input gets a fresh unique view id.
        autoCompleteView.id = View.generateViewId()
        //set click listener of the delete button on the new input
        autoCompleteView.setDeleteOnClickListener {
            binding.supplierForm.removeView(autoCompleteView)
        }
        binding.supplierForm.addView(autoCompleteView, index)

        autoCompleteView.requestFocus()
        if (operKeyboard) {
            KeyboardUtils.openKeyboard(autoCompleteView.autoCompleteTextView, this)
        }
    }

    private fun setPartnerAutoCompleteAdapter(view: FormAutoCompleteTextInputLayout) {
        view.setAdapter(
            PartnerAutoCompleteAdapter(
                this,
                partnerListWithHint
            )
        )
    }

    private fun setPartnerAutoCompleteAdapter(view: FormDeletableAutoCompleteTextInputLayout) {
        view.setAdapter(
            PartnerAutoCompleteAdapter(
                this,
                partnerListWithHint
            )
        )
    }

    /**
     * Resets the partner area for a new channel: the fixed first input is emptied but kept, and
     * every deletable input is removed.
     */
    private fun deleteAllAutoCompleteInput() {
        val toBeDeletedChildren = ArrayList<View>()
        for (i in 0..binding.supplierForm.childCount) {
            val childAtIndex = binding.supplierForm.getChildAt(i)
            if (childAtIndex is FormAutoCompleteTextInputLayout) {
                if (!childAtIndex.isEmpty()) childAtIndex.setAutoCompleteTextViewValue(null)
            }
            if (childAtIndex is FormDeletableAutoCompleteTextInputLayout) {
                toBeDeletedChildren.add(childAtIndex)
            }
        }
        // Removal happens after the scan so the child indices walked above do not shift mid-loop.
        for (v in toBeDeletedChildren) {
            binding.supplierForm.removeView(v)
        }
    }

    /**
     * A new input is added only when the input just above the add button is filled in. For
     * example, with inputs "P1" and empty, the tap does nothing; with "P1" and "P2" a third input
     * appears.
     */
    private fun addNewPartnerInput() {
        val index = binding.supplierForm.indexOfChild(binding.addSupplierButton.root)
        // The child just before the add button is always the last partner input when one exists;
        // if it is any other view, neither branch below runs.
        val viewAtIndex = binding.supplierForm.getChildAt(index - 1)
        if (viewAtIndex is FormAutoCompleteTextInputLayout) {
            if (!viewAtIndex.isEmpty()) {
                TagManagerEvent.tagRegistrationAddPurchasePartner(this)
                addDeletablePartnerAutoComplete(operKeyboard = true)
            }
        }

        if (viewAtIndex is FormDeletableAutoCompleteTextInputLayout) {
            if (!viewAtIndex.isEmpty()) {
                TagManagerEvent.tagRegistrationAddPurchasePartner(this)
                addDeletablePartnerAutoComplete(operKeyboard = true)
            }
        }
    }

    private fun validateSupplier() {
        // Without a real channel the form shows the mandatory-field error and stays open; the hint
        // row also counts as no channel.
        if (selectedChannelId == null) {
            errorTV.visibility = View.VISIBLE
            return
        }

        val partnerList = ArrayList<String>()
        // Walks the form in order, so partner names keep their on-screen order. Empty inputs are
        // skipped, and an empty list is still accepted.
        for (i in 0 until binding.supplierForm.childCount) {
            val viewAtIndex = binding.supplierForm.getChildAt(i)
            if (viewAtIndex is FormAutoCompleteTextInputLayout) {
                if (!viewAtIndex.isEmpty()) addPartnerName(partnerList, viewAtIndex.autoCompleteText)
            }
            if (viewAtIndex is FormDeletableAutoCompleteTextInputLayout) {
                if (!viewAtIndex.isEmpty()) addPartnerName(partnerList, viewAtIndex.autoCompleteText)
            }
        }
        // A new Supplier replaces any supplier passed in, so the edited channel and partners
        // overwrite the old values. Its type is always ITEM.
        supplier = Supplier(selectedChannel!!, partnerList, Supplier.Type.ITEM)
        errorTV.visibility = View.GONE

        // The caller reads the result from SupplierSingleton; the state stays ADD or UPDATE as set
        // in setupViews.
        SupplierSingleton.setSupplierState(Pair(state, supplier!!))
        ThemeManager.setFormTheme(previousTheme)
        onBackPressed()
    }

    private fun addPartnerName(partnerList: MutableList<String>, autoCompleteText: String) {
        // Each saved partner name is reported to tag tracking individually.
        TagManagerEvent.tagRegistrationPurchasePartner(this, autoCompleteText)
        partnerList.add(autoCompleteText)
    }

    private fun displayDeleteDialog() {
        val title = TranslationUtils.getStringForKey(
            this,
            "step2.form.supplier.delete.popup"
        )
        val okBtnTitle = TranslationUtils.getStringForKey(
            this,
            "step2.form.supplier.delete.cta"
        )
        val cancelBtnTitle = TranslationUtils.getStringForKey(
            this,
            "step2.form.supplier.delete.cancel"
        )
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        // Only reachable in update mode, since the delete button is disabled otherwise, so
        // supplier is non-null here. The supplier sent back is the one passed in, not a value
        // rebuilt from the form.
        builder.setPositiveButton(okBtnTitle) { dialog, which ->
            state = State.DELETE
            SupplierSingleton.setSupplierState(Pair(state, supplier!!))
            onBackPressed()
        }
        // Cancel has no action; the dialog just closes and the form stays as it was.
        builder.setNegativeButton(cancelBtnTitle) { dialog, which -> }

        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Every exit path goes through here, so the theme saved in onCreate is restored whether the
     * user saves, deletes, closes or presses back.
     */
    override fun onBackPressed() {
        ThemeManager.setFormTheme(previousTheme)
        super.onBackPressed()
    }
}
