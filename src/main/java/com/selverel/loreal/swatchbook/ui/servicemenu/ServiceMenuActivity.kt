package com.selverel.loreal.swatchbook.ui.servicemenu

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.ActivityServiceMenuBinding
import com.selverel.loreal.swatchbook.domain.ServiceMenu
import com.selverel.loreal.swatchbook.ui.base.BaseActivity
import com.selverel.loreal.swatchbook.ui.servicemenu.detail.ServiceMenuDetailActivity
import com.selverel.loreal.swatchbook.util.TranslationUtils

// The service menus screen that the side menu's SERVICE_MENU entry starts (MainActivity).
// It lists the country's service menus (ServiceMenuViewModel); a row opens its files in ServiceMenuDetailActivity,
// and a locked row's lock button opens the feature page.
class ServiceMenuActivity : BaseActivity() {

    private lateinit var binding: ActivityServiceMenuBinding
    private val viewModel: ServiceMenuViewModel by viewModels()
    private val adapter = ServiceMenuAdapter(emptyList(), ::onGuideClicked, ::onLockButtonClicked)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityServiceMenuBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.titleTV.text = TranslationUtils.getStringForKey(this, "homepage.settings.servicesmenus")
        binding.serviceMenuErrorTv.text = TranslationUtils.getStringForKey(this, "generic.error.content.loading")
        binding.rvServiceMenu.adapter = adapter

        binding.btnCloseSettings.setOnClickListener {
            onBackPressed()
            overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
        }

        // The repository posts an empty list when the request fails.
        viewModel.liveServiceMenu.observe(this) { list ->
            adapter.updateServiceMenus(list)
            binding.serviceMenuErrorTv.isVisible = list.isEmpty()
        }
    }

    private fun onGuideClicked(serviceMenu: ServiceMenu) {
        // The menu's name is a translation key, shown as the detail screen's title.
        startActivity(ServiceMenuDetailActivity.newIntent(this, serviceMenu, serviceMenu.name))
        overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
    }

    private fun onLockButtonClicked() {
        displayFeaturePage("service menu")
    }
}
