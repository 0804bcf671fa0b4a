/*
 * Hosts ChooseShadeFragment and closes itself when one of three LiveData events on
 * SaveBottomSheetViewModel fires. Back returns RESULT_OK with no extras, confirm returns RESULT_OK
 * with the chosen shades under SELECTED_SHADE, and cancel returns RESULT_CANCELED; each path then
 * plays a slide-down exit animation.
 */
package com.selverel.loreal.swatchbook.ui.moodboard.save

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.ActivityBoardChooseShadeBinding
import com.selverel.loreal.swatchbook.domain.Shade
import com.selverel.loreal.swatchbook.ui.base.BaseActivity

class ChooseShadeActivity : BaseActivity() {

    private lateinit var binding: ActivityBoardChooseShadeBinding
    /**
     * Scoped to this activity by viewModels(), so it outlives configuration changes.
     */
    private val bottomSheetViewModel: SaveBottomSheetViewModel by viewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBoardChooseShadeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Replace rather than add, so a recreated activity swaps in a fresh fragment instead of
        // stacking one.
        supportFragmentManager.beginTransaction()?.replace(
            R.id.framelayout,
            ChooseShadeFragment.newInstance()
        )?.commitAllowingStateLoss()
        setupObservers()
    }


    private fun setupObservers() {
        bottomSheetViewModel.actionBottomBack.observe(this) {
            // Back still reports RESULT_OK with an empty intent, so callers must handle a missing
            // SELECTED_SHADE extra.
            setResult(Activity.RESULT_OK, Intent())
            finish()
            // Called after finish so the exit animation applies.
            overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
        }

        bottomSheetViewModel.actionConfirmChooseShade.observe(this) {
            val intent = Intent()
            val chosenshades: List<Shade> = it
            intent.putParcelableArrayListExtra(
                SELECTED_SHADE,
                chosenshades.toCollection(ArrayList())
            )
            setResult(Activity.RESULT_OK, intent)
            finish()
            overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
        }
        bottomSheetViewModel.actionBottomCancel.observe(this) {
            setResult(Activity.RESULT_CANCELED, Intent())
            finish()
            overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
        }
    }

    companion object {
        /**
         * Key under which callers read the confirmed shades.
         */
        const val SELECTED_SHADE = "selectedShade"

        @JvmStatic
        fun newIntent(context: Context): Intent =
            Intent(context, ChooseShadeActivity::class.java)
    }
}
