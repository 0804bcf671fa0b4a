package com.selverel.loreal.swatchbook.ui.selverel

import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.batch.android.Batch
import com.selverel.loreal.swatchbook.ui.base.BaseActivity
import com.selverel.loreal.swatchbook.ui.shades.ShadeSelectorActivity
import com.selverel.loreal.swatchbook.util.FranchiseManager
import com.selverel.loreal.swatchbook.util.gtm.TagManagerEvent

/*
Handles the result of the try-on screen: a photo, a video or a shade category to open.
 */
class SelverelResultActivity: BaseActivity() {
    private val viewModel : SelverelResultViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //If this is true then we have just taken a picture, and we need to open the picture to share
        if (intent.getBooleanExtra("IsSharingPhotoExtra", false)) {
            // Extras are checked in this order: photo flag, then video path, then shade category
            // name. With none present the activity finishes without showing anything.
            Batch.User.trackEvent("made_3D_picture")
            val path = intent.getStringExtra("AfterImageExtra")
            if( path != null) {
                startActivity(SaveActivity.newIntent(this, path))
                finish()
            }
        }
        else {
            //Otherwise we have taken a video
            val videoPath = intent.getStringExtra("AfterVideoExtra")
            if( videoPath != null ){
                shareVideo(videoPath)
            }
            else {
                val shadeCategoryName = intent.getStringExtra("GroupIDExtra")
                if( shadeCategoryName != null ) {
                    shareImage(shadeCategoryName)
                } else {
                    finish()
                }
            }
        }
    }
    //Opens the shade selector for the given shade category
    private fun shareImage(categoryName : String) {
        Log.d("Selverel result", "Shade category name is: $categoryName")
        Batch.User.trackEvent("saw_in_swatchbook", categoryName)

        // This activity is not finished once the selector opens, so Back from the shade selector
        // lands here.
        // With no category at all (no content yet) there is nothing to open, so the router closes.
        viewModel.getShadeCategory(categoryName).observe(this, Observer { category ->
            Log.d("Selverel result", "Shade category found is: $category")
            if (category == null) return@Observer finish()
            TagManagerEvent.tagTryLookSeeInWatchbook(this)

            // Franchises unselected in either setting are all excluded from the selector.
            val excludedFranchises = FranchiseManager.getUserUnselectedFranchises(this) + FranchiseManager.getUserFilterUnselectedFranchises(this)

            startActivity(ShadeSelectorActivity.newIntent(this, category, excludedFranchises))
        })
    }
    //Handles the case where we do capture a video
    private fun shareVideo(path : String) {
        // Videos record the same event as photos.
        Batch.User.trackEvent("made_3D_picture")
        startActivity(ShareVideoActivity.newIntent(this, path))
        finish()
    }
    override fun onSupportNavigateUp(): Boolean {
        // Up acts exactly like Back.
        onBackPressed()
        return true
    }
}
