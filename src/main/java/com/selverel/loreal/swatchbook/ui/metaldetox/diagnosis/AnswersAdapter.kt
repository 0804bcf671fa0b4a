/*
 * Shows diagnosis answers in a RecyclerView, as a full-width row for SINGLE questions or a
 * fixed-size grid cell for other types. Callers pass items through updateItems and a callback
 * through setOnItemSelectedListener, and each bind attaches that callback to the holder's click
 * listener. Selection lives on the shared DiagnosisAnswerItem objects: clicks toggle it, and
 * selectedAnswers reads it back.
 */
package com.selverel.loreal.swatchbook.ui.metaldetox.diagnosis

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.ItemMetalDetoxDiagnosisBinding
import com.selverel.loreal.swatchbook.domain.metaldetox.DiagnosisAnswer
import com.selverel.loreal.swatchbook.domain.metaldetox.QuestionType
import com.selverel.loreal.swatchbook.util.TranslationUtils

class AnswersAdapter() : RecyclerView.Adapter<AnswersAdapter.ViewHolder>() {

    private var answers: List<DiagnosisAnswerItem> = emptyList()
    /**
     * Starts as a no-op so holders can be bound before a listener is set. Each holder captures the
     * current lambda when it is bound, so a new listener reaches only rows bound after the change.
     */
    private var onItemSelected: (DiagnosisAnswer) -> Unit = {}

    class ViewHolder(val binding: ItemMetalDetoxDiagnosisBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Set by bind and read by the click handler, so bind must run before any click.
         */
        lateinit var item: DiagnosisAnswerItem

        fun bind(answerItem: DiagnosisAnswerItem) {
            this.item = answerItem
            val ctx = itemView.context
            // use question type to define cell type and size
            if (answerItem.type == QuestionType.SINGLE) {
                binding.root.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            } else {
                val width = ctx.resources.getDimensionPixelSize(R.dimen.metal_detox_grid_item_width)
                val height = ctx.resources.getDimensionPixelSize(R.dimen.metal_detox_grid_item_height)
                binding.root.layoutParams = ViewGroup.LayoutParams(
                    width,
                    height
                )
                // Only grid cells take their highlight from the stored flag, so a recycled cell
                // shows the saved choice.
                binding.root.isSelected = answerItem.isSelected
            }
            val padding = if (answerItem.type == QuestionType.SINGLE)
                ctx.resources.getDimensionPixelSize(R.dimen.large_margin)
            else
                ctx.resources.getDimensionPixelSize(R.dimen.xsmall_padding)
            binding.root.setPadding(padding, padding, padding, padding)
            // text
            binding.label.text = TranslationUtils.getStringForKey(ctx, answerItem.model.label)
            // Icon
            binding.icon.visibility = View.GONE
            // A bundled drawable named by iconName takes priority over iconUrl. A null name or an
            // unmatched name gives 0, which falls through to loading the URL. The icon is hidden
            // just before this, so a recycled row never keeps a previous icon.
            val iconId = answerItem.model.iconName?.let {
                ctx.resources.getIdentifier(it,"drawable", ctx.packageName)
            } ?: 0
            if (iconId > 0 ) {
                binding.icon.setImageDrawable(ContextCompat.getDrawable(ctx, iconId))
                binding.icon.visibility = View.VISIBLE
            } else if (answerItem.model.iconUrl != null) {
                Glide.with(ctx).load(answerItem.model.iconUrl).into(binding.icon)
                binding.icon.visibility = View.VISIBLE
            }
        }

        fun setOnItemSelected(onItemSelected: (DiagnosisAnswer) -> Unit) {
            itemView.setOnClickListener {
                // Flips the shared item's flag, which selectedAnswers reads. For SINGLE only the
                // highlight is cleared after the callback, so the stored flag alternates with each
                // tap: true on the first tap, false on the second.
                item.isSelected = !item.isSelected
                binding.root.isSelected = item.isSelected
                onItemSelected.invoke(item.model)
                // unselect for one choice
                if (item.type == QuestionType.SINGLE)
                    binding.root.isSelected = false
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ItemMetalDetoxDiagnosisBinding.inflate(layoutInflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = answers[position]
        Log.d("AnswersAdapter", "bindViewHolder on item $item")
        holder.bind(item)
        holder.setOnItemSelected(onItemSelected)
    }

    override fun getItemCount() = answers.size

    fun setOnItemSelectedListener(onItemSelected: (DiagnosisAnswer) -> Unit = {}) {
        this.onItemSelected = onItemSelected
    }

    fun updateItems(items: List<DiagnosisAnswerItem>) {
        answers = items
        notifyDataSetChanged()
    }

    /**
     * Recomputed on every read and keeps list order. It is empty when nothing is selected.
     */
    val selectedAnswers get() = answers.filter { it.isSelected }.map { it.model }
}
