/*
 * Plays a looping video from a path passed in the launching intent and offers a share button for
 * it. The path is read in onResume, not onCreate, and only stored in videoPath there. Until
 * playVideo has run, tapping share does nothing. If the extra is missing, the activity finishes.
 */
package com.selverel.loreal.swatchbook.ui.selverel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.selverel.loreal.swatchbook.databinding.ActivityShareVideoBinding
import com.selverel.loreal.swatchbook.ui.base.BaseActivity
import com.selverel.loreal.swatchbook.util.ShareUtils
import com.selverel.loreal.swatchbook.util.TranslationUtils

class ShareVideoActivity: BaseActivity() {

    private lateinit var binding: ActivityShareVideoBinding
    /**
     * This stays null until the first onResume copies the intent extra into it.
     */
    private var videoPath: String? = null

    companion object {
        private const val VIDEO_PATH = "videoPath"

        @JvmStatic
        fun newIntent(context: Context, videoPath: String): Intent {
            return Intent(context, ShareVideoActivity::class.java).apply {
                putExtra(VIDEO_PATH, videoPath)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShareVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
        setupActions()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the video path is set again and the video plays from the
        // start, for example after returning from the share screen.
        playVideo()
    }

    private fun setupViews() {
        binding.btnShare.text = TranslationUtils.getStringForKey(this, "video.selverel.share")
    }

    fun setupActions() {
        binding.backView.setOnClickListener { finish() }
        binding.btnShare.setOnClickListener {
            videoPath?.let {
                // shareVideo may return null, and then no activity is started.
                ShareUtils.shareVideo(this, it)?.run { startActivity(this) }
            }
        }
    }

    private fun playVideo() {
        intent.getStringExtra(VIDEO_PATH)?.also {
            this.videoPath = it
            binding.videoView.setVideoPath(videoPath)
            binding.videoView.start()
            // Looping is switched on once the player is prepared, so the video repeats until the
            // activity leaves.
            binding.videoView.setOnPreparedListener { mediaPlayer ->
                mediaPlayer.isLooping = true
            }
        } ?: run {
            finish()
        }
    }
}
