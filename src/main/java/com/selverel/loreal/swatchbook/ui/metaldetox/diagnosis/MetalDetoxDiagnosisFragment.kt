/*
 * Shows a metal detox diagnosis as two ViewPager2 pagers, one for steps and one for questions,
 * both fed by a view model shared with the host activity. The user can't swipe either pager, so
 * pages change only when the view model's current step or question changes. setupViews builds the
 * adapters and pager styling before setupObservers subscribes, because the observers write into
 * those adapters. When a steps list arrives, the pages currently laid out are measured, and the
 * steps pager grows to the tallest of them.
 */
package com.selverel.loreal.swatchbook.ui.metaldetox.diagnosis

import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.hardware.display.DisplayManagerCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.FragmentMetalDetoxDiagnosisBinding

class MetalDetoxDiagnosisFragment : Fragment() {

    /**
     * Scoped to the host activity, so this fragment and the activity share one instance, and it
     * outlives this fragment's view.
     */
    val viewModel by activityViewModels<MetalDetoxDiagnosisViewModel>()
    private lateinit var binding: FragmentMetalDetoxDiagnosisBinding

    private lateinit var stepsAdapter: StepsAdapter
    private lateinit var questionsAdapter: QuestionsAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentMetalDetoxDiagnosisBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onViewCreated")

        // The adapters must exist before observing, since LiveData that already holds a value
        // calls the observer right away.
        setupViews()
        setupObservers()
    }

    private fun setupViews(){

        stepsAdapter = StepsAdapter(this)
        questionsAdapter = QuestionsAdapter(this)

        val isPhone = resources.getBoolean(R.bool.is_phone)

        val dm = DisplayMetrics()
        val manager: DisplayManagerCompat = DisplayManagerCompat.getInstance(requireContext())
        val disp: Array<Display> = manager.displays
        // Real metrics cover the full display, including system bars. first() throws if the
        // display manager reports no display.
        disp.first().getRealMetrics(dm)

        binding.pagerSteps.apply {
            adapter = stepsAdapter
            // With user input off, the only page changes are the setCurrentItem calls in
            // setupObservers.
            isUserInputEnabled = false
            clipToPadding = false
            clipChildren = false
            // Keeps one neighbouring page on each side bound, so it can show in the padding and be
            // found when heights are measured.
            offscreenPageLimit = 1

            val pageMarginPx = this.resources.getDimensionPixelOffset(R.dimen.medium_margin)

            val divisor: Double
            if (isPhone){
                divisor = 2.9
            } else {
                divisor = 2.6
            }
            // On a 1080 px wide phone, 1080 / 2.9 gives 372 px; on a 2560 px tablet, 2560 / 2.6
            // gives 984 px.
            val offsetPx = (dm.widthPixels/divisor).toInt()
            Log.d(TAG, "Offset px is "+offsetPx)
            // Phones pad only the right side, so the next step peeks in. Tablets pad both sides so
            // that neighbours show on either side. This works because clipping to padding is off.
            setPadding(if(isPhone) 0 else offsetPx, paddingTop, offsetPx, paddingBottom)

            setPageTransformer(MarginPageTransformer(pageMarginPx))
        }

        binding.pagerQuestions.apply {
            adapter = questionsAdapter
            isUserInputEnabled = false
        }

    }

    private fun setupObservers(){
        viewModel.steps.observe(viewLifecycleOwner){
            Log.d(TAG, "retrieved steps")
            stepsAdapter.updateItems(it)
            // Steps may differ in height, so the pager height is worked out again each time the
            // list changes.
            calculateStepPagerHeight()
        }
        viewModel.questions.observe(viewLifecycleOwner){
            Log.d(TAG, "retrieved questions")
            questionsAdapter.updateItems(it)
        }
        viewModel.currentStep.observe(viewLifecycleOwner){
            Log.d(TAG,"current step is : ${it.title}")
            val target = stepsAdapter.getItemPosition(it)
            // Only a position above -1 moves the pager. Anything else leaves it on its current
            // page.
            if(target > -1){
                binding.pagerSteps.setCurrentItem(target, true)
            }
        }
        viewModel.currentQuestion.observe(viewLifecycleOwner){
            Log.d(TAG ,"current question is : ${it.title}")
            val target = questionsAdapter.getItemPosition(it)
            if(target > -1){
                binding.pagerQuestions.setCurrentItem(target, true)
            }
        }
    }

    private fun calculateStepPagerHeight(){
        // Views can be measured only once the pager is laid out with no layout pending. Otherwise
        // the same work waits for the next layout change.
        if(ViewCompat.isLaidOut(binding.pagerSteps) && !binding.pagerSteps.isLayoutRequested){
            Log.d(TAG ,"calculate items height")
            // The pager's first child is its internal RecyclerView. findViewByPosition returns
            // null for positions not laid out, so only attached pages are measured.
            val recyclerView : RecyclerView = binding.pagerSteps.getChildAt(0) as RecyclerView
            //Calculate the height of the pager
            (0..stepsAdapter.itemCount).forEach{ index->
                val view = recyclerView.layoutManager?.findViewByPosition(index)
                Log.d(TAG ,"view height at index $index")
                view?.let {
                    it.post {
                        // An exact width with an unspecified height yields the page's natural
                        // content height. The post runs this after the current layout pass.
                        it.measure(
                            View.MeasureSpec.makeMeasureSpec(it.width, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(
                                0,
                                View.MeasureSpec.UNSPECIFIED
                            )
                        )
                        Log.d(TAG ,"view height at index $index = ${it.measuredHeight}")
                        // Height only grows. If the height starts at -2 (wrap content), a 540 px
                        // page sets it to 540, and a later 480 px page leaves it at 540. The cast
                        // expects a ConstraintLayout parent.
                        if (binding.pagerSteps.layoutParams.height < it.measuredHeight) {
                            binding.pagerSteps.layoutParams = (binding.pagerSteps.layoutParams as ConstraintLayout.LayoutParams)
                                .apply { height = it.measuredHeight }
                        }
                    }
                }
            }
        }
        else{
            binding.pagerSteps.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed on its first call, so the measuring runs once for each unfinished
                    // layout.
                    v.removeOnLayoutChangeListener(this)
                    Log.d(TAG ,"calculate items height")
                    val recyclerView : RecyclerView = binding.pagerSteps.getChildAt(0) as RecyclerView
                    //Calculate the height of the pager
                    (0..stepsAdapter.itemCount).forEach{ index->
                        val view = recyclerView.layoutManager?.findViewByPosition(index)
                        Log.d(TAG ,"view height at index $index")
                        view?.let {
                            it.post {
                                it.measure(
                                    View.MeasureSpec.makeMeasureSpec(it.width, View.MeasureSpec.EXACTLY),
                                    View.MeasureSpec.makeMeasureSpec(
                                        0,
                                        View.MeasureSpec.UNSPECIFIED
                                    )
                                )
                                Log.d(TAG ,"view height at index $index = ${it.measuredHeight}")
                                if (binding.pagerSteps.layoutParams.height < it.measuredHeight) {
                                    binding.pagerSteps.layoutParams = (binding.pagerSteps.layoutParams as ConstraintLayout.LayoutParams)
                                        .apply { height = it.measuredHeight }
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    companion object {

        private const val TAG = "MDDiagnosisFrag"

        /**
         * Takes no arguments because all the data comes from the shared view model.
         */
        fun newInstance() = MetalDetoxDiagnosisFragment()
    }

}
