/*
 * Builds the Android view tree for a registration form from a list of sections whose fields each
 * carry a type and a name, then adds optional consumer and business opt-in controls. Callers build
 * a Form through Builder and then call renderView. That call stores the context and phone flag in
 * fields that every helper reads, so it must run before the public opt-in methods. Phones get one
 * vertical LinearLayout filled at explicit indices, while tablets inflate a FormSectionBinding per
 * section and put the field views into its gridLayout. Each field type maps to a factory method
 * that creates a form component, sets translated hint and error text, and, for known names,
 * assigns a fixed view id.
 */
package com.selverel.loreal.swatchbook.data.form

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.local.Supplier
import com.selverel.loreal.swatchbook.data.remote.response.OptinNetwork
import com.selverel.loreal.swatchbook.databinding.FormSectionBinding
import com.selverel.loreal.swatchbook.ui.component.form.FormAutoCompleteTextInputLayout
import com.selverel.loreal.swatchbook.ui.component.form.FormOptin
import com.selverel.loreal.swatchbook.ui.component.form.FormOptinCheckbox
import com.selverel.loreal.swatchbook.ui.component.form.FormSectionTitle
import com.selverel.loreal.swatchbook.ui.component.form.FormSpinner
import com.selverel.loreal.swatchbook.ui.component.form.FormTextInputLayout
import com.selverel.loreal.swatchbook.ui.component.form.theme.ThemeManager
import com.selverel.loreal.swatchbook.ui.registration.adapter.SupplierAdapter
import com.selverel.loreal.swatchbook.util.TranslationUtils

/**
 * Holds the form description; Builder.build is the only way to create it, and sections are
 * rendered in list order.
 */
class Form private constructor(
    var sections: MutableList<FormSection>,
    var optinConsumer: OptinNetwork?,
    var optinBusiness: Boolean
) {

    /**
     * Set only by renderView; reading it earlier throws UninitializedPropertyAccessException,
     * which also applies to renderOptinConsumer and renderOptinBusiness.
     */
    lateinit var mContext: Context
    /**
     * Read by setSpinnerInfos, so it reflects the isPhone argument of the latest renderView call.
     */
    var mIsPhone: Boolean = false

    /**
     * build passes this same list reference into Form, so sections added to the builder after
     * build also appear in the built form.
     */
    data class Builder(
        var sections: MutableList<FormSection> = mutableListOf(),
        var optinConsumer: OptinNetwork? = null,
        var optinBusiness: Boolean = false
    ) {

        fun section(section: FormSection) = apply { this.sections.add(section) }
        fun optinConsumer(optin: OptinNetwork?) = apply { this.optinConsumer = optin }
        fun optinBusiness(optinBusinnes: Boolean) = apply { this.optinBusiness = optinBusinnes }
        fun build() = Form(sections, optinConsumer, optinBusiness)
    }

    /**
     * Each call overwrites the stored context and phone flag and returns a freshly built layout;
     * nothing is cached between calls.
     */
    fun renderView(isPhone: Boolean, ctx: Context, inflater: LayoutInflater): View {
        mContext = ctx
        mIsPhone = isPhone

        return if (isPhone) renderSectionViewMobile() else renderSectionViewTablet(inflater)
    }

    private fun renderSectionViewMobile(): View {
        // Index for the next addView. Views are added strictly in order, so it always equals the
        // child count. For sections of 2 and 1 fields it goes: title 0, fields 1 and 2, title 3,
        // field 4, and the consumer opt-in goes to 5, the end.
        var position = 0
        val mainLayout = LinearLayout(mContext).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.VERTICAL
        }

        this.sections.forEach { section ->
            // add section view title
            mainLayout.addView(renderSectionViewTitle(section.title), position)
            // Incremented before each add, so the first field lands right after its section title.
            section.fields.forEach { field ->
                position++
                when (field.type) {
                    FormType.EDITTEXT -> mainLayout.addView(
                        setInputLayoutInfos(
                            field.name,
                            field.displayHelper
                        ), position
                    )
                    FormType.AUTOCOMPLETE -> mainLayout.addView(
                        setAutoCompleteInputLayoutInfos(
                            field.name
                        ), position
                    )
                    FormType.SPINNER -> mainLayout.addView(setSpinnerInfos(field.name), position)
                    FormType.RECYCLER_VERTICAL -> mainLayout.addView(setRecycler(true), position)
                    FormType.RECYCLER_HORIZONTAL -> mainLayout.addView(setRecycler(false), position)
                }
            }

            // Moves past the last field so the next section title takes the following slot; an
            // empty section still advances by one after its title.
            position++
        }

        // add optin
        renderOptinConsumer(mainLayout, position)

        // Added with no index, so the business checkbox always follows the consumer opt-in, or the
        // last field if there is no opt-in.
        if (optinBusiness) {
            renderOptinBusiness(mainLayout)
        }

        return mainLayout
    }

    private fun renderSectionViewTablet(inflater: LayoutInflater): View {

        val mainLayout = LinearLayout(mContext).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.VERTICAL
        }

        this.sections.forEach { section ->
            //inflate section view
            val sectionBinding = FormSectionBinding.inflate(inflater)
            // The title colour comes from the current theme's edit-text colour; the phone path
            // uses FormSectionTitle instead.
            sectionBinding.title.apply {
                setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        ThemeManager.theme.textInputLayoutTheme.editTextColor
                    )
                )
                text = section.title
            }
            section.fields.forEach { field ->
                val view = when (field.type) {
                    FormType.EDITTEXT -> setInputLayoutInfos(field.name, field.displayHelper)
                    FormType.AUTOCOMPLETE -> setAutoCompleteInputLayoutInfos(field.name)
                    FormType.SPINNER -> setSpinnerInfos(field.name)
                    FormType.RECYCLER_VERTICAL -> setRecycler(true)
                    FormType.RECYCLER_HORIZONTAL -> setRecycler(false)
                }

                // Both branches use full width, wrap height and a weight of 2 as LinearLayout
                // params; only the recycler views are also centred.
                if (field.type != FormType.RECYCLER_HORIZONTAL && field.type != FormType.RECYCLER_VERTICAL)
                    view.layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            2f
                        )
                else
                    view.layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            2f
                        ).apply {
                            gravity = Gravity.CENTER
                        }


                sectionBinding.gridLayout.addView(view)
            }
            sectionBinding.root.run {
                // Detaches the root if it already has a parent, because addView throws
                // IllegalStateException for a child that already has one.
                if (parent != null) (parent as ViewGroup).removeView(sectionBinding.root)
            }
            mainLayout.addView(sectionBinding.root)
        }

        //add optin
        renderOptinConsumer(mainLayout)

        if (optinBusiness) {
            renderOptinBusiness(mainLayout)
        }

        return mainLayout
    }

    /**
     * Phone-only section header with a top margin and a larger bottom margin; a null title simply
     * shows no text.
     */
    private fun renderSectionViewTitle(title: String?): View {
        return FormSectionTitle(mContext, null).apply {
            text = title
            gravity = Gravity.CENTER
            layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin =
                        mContext.resources.getDimensionPixelOffset(R.dimen.form_section_margin_top)
                    bottomMargin =
                        mContext.resources.getDimensionPixelOffset(R.dimen.xlarge_margin)
                }
        }
    }

    /**
     * Only SALON_NAME, CLIENT_NUMBER and POSTAL_CODE are configured; any other name yields a bare
     * FormTextInputLayout with no hint and no id.
     */
    private fun setInputLayoutInfos(name: FormName, displayHelper: Boolean): View {
        val textInputLayout = FormTextInputLayout(mContext, null).apply {
            when (name) {
                FormName.SALON_NAME -> {
                    setHintText(TranslationUtils.getStringForKey(mContext, "step2.form.saloname"))
                    id = R.id.salonNameEditText
                }
                FormName.CLIENT_NUMBER -> {
                    val clientNumberHint = TranslationUtils.getStringForKey(
                        mContext,
                        "step2.form.clientnumber"
                    )
                    val clientNumberHelper = TranslationUtils.getStringForKey(
                        mContext,
                        "step2.form.clientnumber.tip"
                    )
                    val clientNumberError = TranslationUtils.getStringForKey(
                        mContext,
                        "error.form.clientnumber"
                    )
                    setHintText(clientNumberHint)
                    setFormatError(clientNumberError)
                    // The client number accepts at most 11 characters. The format error is set
                    // whether or not the helper is shown.
                    setMaxLength(11)
                    // The helper tip appears only when the field definition asks for it.
                    if (displayHelper) {
                        showHelper()
                        setHelperText(clientNumberHelper)
                    }
                    id = R.id.clientNumberEditText
                }
                FormName.POSTAL_CODE -> {
                    val zipCode = TranslationUtils.getStringForKey(mContext, "step2.form.zipcode")
                    val zipCodeError = TranslationUtils.getStringForKey(mContext, "error.form.zipcode")
                    setHintText(zipCode)
                    setFormatError(zipCodeError)
                    // Restricts postal-code entry through the component's own input-type setter.
                    setInputType("number")
                    id = R.id.zipCodeEditText
                }
                else -> Unit
            }
        }
        return textInputLayout
    }

    /**
     * Only SALON_NAME is configured; other names return an unlabelled view without an id. It uses
     * a different id from the plain salon-name field, so callers look the two up separately.
     */
    private fun setAutoCompleteInputLayoutInfos(name: FormName): View {
        val autoCompleteInputLayout = FormAutoCompleteTextInputLayout(mContext, null).apply {
            when (name) {
                FormName.SALON_NAME -> {
                    setHintText(TranslationUtils.getStringForKey(mContext, "step2.form.saloname"))
                    id = R.id.salonNameAutoCompleteTextView
                }
                else -> Unit
            }
        }
        return autoCompleteInputLayout
    }

    /**
     * Every spinner starts with the standard top margin. The phone channel spinner later sets that
     * margin to 0.
     */
    private fun setSpinnerInfos(name: FormName): View {
        val spinner = FormSpinner(mContext).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = mContext.resources.getDimensionPixelOffset(R.dimen.form_spinner_margin_top)
            }
            when (name) {
                FormName.CHANNEL -> {
                    id = R.id.channelSpinner
                    if (mIsPhone) {
                        // The cast holds because LinearLayout.LayoutParams were assigned just
                        // above. The params are assigned back so the view picks up the changed
                        // margin.
                        layoutParams = layoutParams
                            ?.also { layoutParams ->
                                (layoutParams as LinearLayout.LayoutParams).also { linearLayoutParams ->
                                    linearLayoutParams.topMargin = 0
                                }
                            }
                    }
                }
                FormName.PARTNER -> {
                    id = R.id.partnerSpinner
                }
                else -> Unit
            }
        }
        return spinner
    }

    /**
     * Vertical mode uses a grid with bottom spacing between items; horizontal mode uses a padded
     * single row with right spacing, and a PagerSnapHelper is attached in both modes. Every
     * recycler gets the same supplierRecyclerView id.
     */
    private fun setRecycler(isVertical: Boolean): View {
        val recyclerView = RecyclerView(mContext).apply {
            id = R.id.supplierRecyclerView
            layoutManager = if (isVertical) {
                // The column count comes from the is_phone resource, not from mIsPhone. It is 1
                // column when that resource is true and 2 otherwise.
                val isPhoneModel = mContext.resources.getBoolean(R.bool.is_phone)
                GridLayoutManager(mContext, if (isPhoneModel) 1 else 2, RecyclerView.VERTICAL, false)
            } else LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            // Starts with a single ADD_ITEM supplier entry and no data.
            adapter = SupplierAdapter(mutableListOf(Supplier(null, null, Supplier.Type.ADD_ITEM)))
            clipToPadding = false
            // Only the horizontal list gets side padding. With clipToPadding off, items can scroll
            // into that padding instead of being cut at its edge.
            mContext.resources.getDimensionPixelSize(R.dimen.form_supplier_recycler_padding).let {
                setPadding(
                    if (isVertical) 0 else it,
                    0,
                    if (isVertical) 0 else it,
                    0
                )
            }
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)

                    // The spacing resource is read on every offset query. Vertical items get it
                    // below them and horizontal items get it on their right, so the last item also
                    // has trailing space.
                    mContext.resources.getDimensionPixelSize(R.dimen.form_supplier_recycler_margin)
                        .let { margin ->
                            if (isVertical) {
                                outRect.bottom = margin
                            } else {
                                outRect.right = margin
                            }
                        }
                }
            })
        }

        //snap
        PagerSnapHelper().attachToRecyclerView(recyclerView)


        return recyclerView

    }

    /**
     * Adds nothing when optinConsumer is null. A non-null index inserts at that position;
     * otherwise the view is appended.
     */
    fun renderOptinConsumer(layout: LinearLayout, index: Int? = null) {
        optinConsumer?.let {
            val consumerOptinLayout = FormOptin(it, mContext)
            consumerOptinLayout.id = R.id.optinConsumerView
            if (index != null) {
                layout.addView(consumerOptinLayout, index)
            } else {
                layout.addView(consumerOptinLayout)
            }
        }
    }

    /**
     * Always adds the checkbox when called, since the optinBusiness check is done by the caller.
     * The index works as in renderOptinConsumer, and this class's own calls never pass one.
     */
    fun renderOptinBusiness(layout: LinearLayout, index: Int? = null) {
        val businessOptinCheckbox = FormOptinCheckbox(mContext, true).apply {
            id = R.id.optinBusinessCheckbox
            text = TranslationUtils.getStringForKey(mContext, "form.optin.business")
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // The top and left margins separate the checkbox from the view above it and from
                // the layout's edge.
                topMargin = mContext.resources.getDimensionPixelOffset(R.dimen.form_optin_margin)
                leftMargin = mContext.resources.getDimensionPixelOffset(R.dimen.form_optin_margin_left)
            }
        }
        if (index != null) {
            layout.addView(businessOptinCheckbox, index)
        } else {
            layout.addView(businessOptinCheckbox)
        }
    }
}
