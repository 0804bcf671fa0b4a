/*
 * Shows two news sections, a horizontal list of animations and a grid of launching categories,
 * each covered by a shimmer placeholder until the activity-scoped view model delivers its data.
 * onViewCreated sets up both lists hidden, fills the placeholder layouts with dummy item views in
 * posted blocks, then wires clicks and observers. The observers replace placeholders with the real
 * lists, hide a section when its data is empty or any API error arrives, and toggle the no-news
 * text. Item clicks and the close button go to the view model, which can also ask for a tutorial
 * anchored on the first category cell.
 */
package com.selverel.loreal.swatchbook.ui.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.GridLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.remote.response.EventCategoryNetwork
import com.selverel.loreal.swatchbook.data.remote.response.EventNetwork
import com.selverel.loreal.swatchbook.databinding.FragmentNewsBinding
import com.selverel.loreal.swatchbook.databinding.ItemAnimationBinding
import com.selverel.loreal.swatchbook.databinding.ItemLaunchingCategoryBinding
import com.selverel.loreal.swatchbook.ui.common.GridSpacingItemDecoration
import com.selverel.loreal.swatchbook.util.TranslationUtils

class NewsFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance() = NewsFragment()
    }

    /**
     * Assigned in onCreateView; any access before that throws, so every use sits in onViewCreated
     * or later.
     */
    private lateinit var binding: FragmentNewsBinding
    /**
     * activityViewModels shares one view model instance with the host activity, so its data and
     * selections outlive this fragment's view.
     */
    val viewModel: NewsViewModel by activityViewModels()

    /**
     * Both adapters start empty and belong to the fragment rather than the view, so a recreated
     * view reuses them and the observers refill them.
     */
    private val animationAdapter = AnimationAdapter(listOf(), ::onEventClicked)
    private val categoryAdapter = LaunchingCategoryAdapter(listOf(), ::onCategoryClicked)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNewsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.noNewsTV.text = TranslationUtils.getStringForKey(requireContext(), "news.comingsoon")

        // The placeholder grid reads the same integer again, so placeholder columns match the real
        // grid's span count.
        val spanCount = resources.getInteger(R.integer.moodboard_home_span)
        val margin = resources.getDimensionPixelSize(R.dimen.small_margin)

        binding.apply {
            rvLaunchingDetails.layoutManager = GridLayoutManager(context, spanCount)
            rvLaunchingDetails.adapter = categoryAdapter
            // Stays hidden until the launchings observer first fires, while the shimmer
            // placeholder is shown instead.
            rvLaunchingDetails.isVisible = false
            rvLaunchingDetails.addItemDecoration(
                GridSpacingItemDecoration(
                    spanCount,
                    margin,
                    false
                )
            )
        }

        // show shimmer effect
        binding.launchingShimmerViewContainer.startShimmer()

        // Builds two rows of spanCount placeholder cells; for example a span count of 3 gives
        // columns 0 to 2 and six cells in all.
        binding.itemLaunchingLoadingList.post {
            val lastColumn = resources.getInteger(R.integer.moodboard_home_span) - 1
            for (row in 0..1) {
                for (column in 0..lastColumn) {
                    val gp = GridLayout.LayoutParams(
                        GridLayout.spec(row, 1),
                        GridLayout.spec(column, 1)
                    )
                    // Each placeholder is sized with the same width and height calculation, so the
                    // shimmer approximates the real cells.
                    val itemSize = ViewHolder.calcItemWidth(requireContext())
                    val height = ViewHolder.calcItemHeight(itemSize)
                    gp.width = itemSize
                    gp.height = height
                    gp.setMargins(margin, margin, margin, margin)
                    // Inflated without a parent, so the cell's size and margins come only from the
                    // GridLayout params passed to addView.
                    val itemBinding = ItemLaunchingCategoryBinding.inflate(LayoutInflater.from(context))
                    binding.itemLaunchingLoadingList.addView(itemBinding.root, gp)
                }
            }
        }

        binding.rvAnimations.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvAnimations.adapter = animationAdapter
        binding.rvAnimations.isVisible = false
        // show shimmer effect
        binding.animationShimmerViewContainer.startShimmer()
        binding.itemAnimationLoadingList.post {
            // The range 0..3 is inclusive, so four fixed-size placeholder cards are added, each
            // with an end margin.
            for (i in 0..3) {
                val width = resources.getDimensionPixelSize(R.dimen.news_item_width)
                val height = resources.getDimensionPixelSize(R.dimen.news_item_height)
                val gp = ConstraintLayout.LayoutParams(width, height)
                gp.marginEnd = resources.getDimensionPixelSize(R.dimen.medium_margin)
                val itemBinding = ItemAnimationBinding.inflate(LayoutInflater.from(context))
                binding.itemAnimationLoadingList.addView(itemBinding.root, gp)
            }
        }
        // Runs after both lists have adapters, so the first observed values can update adapters
        // and visibility immediately.
        bindClicks()
        bindObservers()
    }

    private fun bindObservers() {
        // Observers use the view lifecycle, so updates stop when the view is destroyed.
        // Any API error hides both sections whatever its payload.
        viewModel.apiError.observe(viewLifecycleOwner) {
            binding.animationLayout.isVisible = false
            binding.launchingLayout.isVisible = false
        }

        viewModel.animations.observe(viewLifecycleOwner) {
            // hide shimmer effect
            binding.animationShimmerViewContainer.stopShimmer()
            binding.animationShimmerViewContainer.isVisible = false
            binding.rvAnimations.isVisible = true
            // The list is made visible even when empty, but then its whole section is hidden.
            binding.animationLayout.isVisible = it.isNotEmpty()
            animationAdapter.updateAnimations(it)
        }

        viewModel.actionDisplayTutorial.observe(
            viewLifecycleOwner,
            Observer {
                // Each tutorial request adds a layout listener that waits until the list has laid
                // out the child at adapter position 0, then builds the tutorial from that view.
                // The listener removes itself after that first build.
                binding.rvLaunchingDetails.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // This returns null until position 0 has been laid out, so the listener
                        // stays registered and retries on later layout passes.
                        val firstHolder = binding.rvLaunchingDetails.findViewHolderForAdapterPosition(0)
                        if (binding.rvLaunchingDetails.childCount > 0 && firstHolder != null) {
                            // Layout is complete, we can access the RecyclerView items now
                            viewModel.buildTutorial(firstHolder.itemView)

                            // Remove the listener once the tutorial is built
                            binding.rvLaunchingDetails.viewTreeObserver.removeOnGlobalLayoutListener(
                                this
                            )
                        }
                    }
                })
            },
        )

        viewModel.launchings.observe(viewLifecycleOwner) {
            // hide shimmer effect
            binding.launchingShimmerViewContainer.stopShimmer()
            binding.launchingShimmerViewContainer.isVisible = false
            binding.rvLaunchingDetails.isVisible = true
            // An empty category list hides the section after the shimmer has already been removed,
            // leaving nothing in its place.
            binding.launchingLayout.isVisible = it.isNotEmpty()
            categoryAdapter.updateCategories(it)
        }

        // The no-news text depends only on allEvents, not on whether the two section lists are
        // empty.
        viewModel.allEvents.observe(viewLifecycleOwner) { list ->
            binding.noNewsTV.isVisible = list.isEmpty()
        }
    }

    private fun bindClicks() {
        binding.apply {
            // Only forwards to the view model; closing or changing filters is left entirely to it.
            btnCloseSettings.setOnClickListener {
                viewModel.onClickCloseFilters()
            }
        }
    }

    /**
     * Passed to the category adapter as a function reference, so each tapped category reaches the
     * view model unchanged.
     */
    private fun onCategoryClicked(category: EventCategoryNetwork) {
        viewModel.selectCategory(category)
    }

    /**
     * Passed to the animation adapter the same way, forwarding the tapped event for the view model
     * to handle.
     */
    private fun onEventClicked(event: EventNetwork) {
        viewModel.selectEvent(event)
    }
}
