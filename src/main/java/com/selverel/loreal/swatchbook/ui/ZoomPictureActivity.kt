/*
 * Shows one image scaled to fit the screen, taken from whichever of three launch extras is
 * present. Callers build the Intent with one of the companion newIntent overloads, and each
 * overload sets exactly one extra. onCreate reads all three extras into fields, then setupViews
 * picks a single source in priority order: PictureDB first, then the plain path, then the
 * BoardItem. The close button runs through onBackPressed, which finishes the screen with a
 * slide-down exit animation.
 */
package com.selverel.loreal.swatchbook.ui

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.local.PictureDB
import com.selverel.loreal.swatchbook.databinding.ActivityZoomPictureBinding
import com.selverel.loreal.swatchbook.domain.BoardItem
import com.selverel.loreal.swatchbook.domain.BoardItemType
import com.selverel.loreal.swatchbook.ui.base.BaseActivity
import com.selverel.loreal.swatchbook.util.getPictureFile

class ZoomPictureActivity : BaseActivity() {

    private var imgPath: String? = null

    private var picture: PictureDB? = null

    private var boardItem: BoardItem? = null

    private lateinit var binding : ActivityZoomPictureBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityZoomPictureBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // If the Intent has no extras, all three fields stay null and setupViews loads nothing.
        intent?.let { intent ->
            intent.extras?.let {
                imgPath = it.getString(IMG_PATH, null)
                picture = it.getParcelable(PICTURE_DB)
                boardItem = it.getParcelable(BOARD_ITEM)
            }
        }

        // Must run after the extras are read, because the image source is chosen from these
        // fields.
        setupViews()

        binding.btnClose.setOnClickListener {
            onBackPressed()
        }
    }

    private fun setupViews() {
        // Stays null when nothing matches, for example a BoardItem whose type is none of the three
        // handled indices, or a SHADE item with a null shade. In that case the final call is
        // skipped and the view stays empty.
        var load: RequestBuilder<Drawable>? = null

        // If both a PictureDB and a path were supplied, only the PictureDB is used; the path and
        // BoardItem are checked only when picture is null.
        picture?.let {
            // A null isFromUserDB and a true one both load the local file; only an explicit false
            // loads from the remote url.
            if (it.isFromUserDB == null) {
                load = Glide.with(this).load(it.getPictureFile(this))
            } else if (it.isFromUserDB == false) {
                load = Glide.with(this).load(it.url)
            } else {
                load = Glide.with(this).load(it.getPictureFile(this))
            }
        } ?: run {
            imgPath?.let {
                load = Glide.with(this).load(it)
            } ?: run {
                boardItem?.let { item ->
                    when (item.type) {
                        BoardItemType.DISTANT.index -> {
                            load = Glide.with(this).load(item.distantPath)
                        }
                        BoardItemType.LOCAL.index -> {
                            load = Glide.with(this).load(item.getPictureFile(this))
                        }
                        BoardItemType.SHADE.index -> {
                            item.shade?.let { shade ->
                                load = Glide.with(this).load(shade.getPictureFile(this))
                            }
                        }
                    }
                }
            }
        }
        // fitCenter scales the whole image to fit inside the view and keeps its aspect ratio.
        load?.apply(RequestOptions.fitCenterTransform())?.into(binding.imageView)
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // Called after super so the exit animation replaces the default one for this finishing
        // screen.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
    }

    companion object {
        /**
         * These keys are shared by newIntent and onCreate, so the two must stay in step.
         */
        private const val IMG_PATH = "imgPath"
        private const val PICTURE_DB = "pictureDb"
        private const val BOARD_ITEM = "board_item"

        @JvmStatic
        fun newIntent(context: Context, imgPath: String): Intent {
            val intent = Intent(context, ZoomPictureActivity::class.java)
            intent.putExtra(IMG_PATH, imgPath)
            return intent
        }

        @JvmStatic
        fun newIntent(context: Context, pictureDB: PictureDB): Intent {
            val intent = Intent(context, ZoomPictureActivity::class.java)
            intent.putExtra(PICTURE_DB, pictureDB)
            return intent
        }

        @JvmStatic
        fun newIntent(context: Context, item: BoardItem): Intent {
            val intent = Intent(context, ZoomPictureActivity::class.java)
            intent.putExtra(BOARD_ITEM, item)
            return intent
        }
    }

}
