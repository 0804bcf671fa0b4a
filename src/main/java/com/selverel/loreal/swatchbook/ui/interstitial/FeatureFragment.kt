/*
 * Shows one interstitial feature page: a translated title with a white-tinted icon sized to the
 * title's line height, above a looping video from the app's raw resources. newInstance packs the
 * title key, icon drawable id and raw video id into the arguments bundle, and onCreate copies them
 * into the public fields before any view exists. onViewCreated then builds the title and video
 * views, onStart attaches the listeners that start looping playback, and onDestroyView stops it.
 * On phones the video container height is also sized from the display.
 */
package com.selverel.loreal.swatchbook.ui.interstitial

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.util.Log
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.FragmentFeatureBinding
import com.selverel.loreal.swatchbook.util.TranslationUtils
import kotlin.math.roundToInt

class FeatureFragment : Fragment() {

    private lateinit var binding: FragmentFeatureBinding

    var titleKey: String? = null
    var icon = 0
    var videoResId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the fields keep their defaults of null, 0 and 0.
        arguments?.let {
            titleKey = it.getString(Companion.TITLE_KEY)
            icon = it.getInt(Companion.ICON_TITLE)
            videoResId = it.getInt(Companion.VIDEO_RES_ID)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFeatureBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        // Title
        binding.featureTitle.text = titleKey?.let { TranslationUtils.getStringForKey(requireContext(), it) } ?: ""

        // Drawable size is relative to text size
        val drawable = ResourcesCompat.getDrawable(resources, icon, null)
        // For example, a line height of 50 px gives a 60 px square icon; setCompoundDrawables uses
        // these bounds as set, so setBounds must come first.
        val size = (binding.featureTitle.lineHeight * 1.2).roundToInt()
        drawable?.setBounds(0, 0, size, size)
        // SRC_IN keeps the drawable's shape and alpha but replaces its colour with white.
        drawable?.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(requireContext(), R.color.white),
            PorterDuff.Mode.SRC_IN
        )
        binding.featureTitle.setCompoundDrawables(drawable, null, null, null)
        // The path ends in the numeric raw resource id, which the android.resource scheme
        // resolves.
        binding.videoView.setVideoURI(
            Uri.parse("android.resource://" + requireContext().applicationContext.packageName + "/raw/" + videoResId))
        val mc = MediaController(requireContext())
        binding.videoView.setMediaController(mc)
        // The controller is attached but hidden, so no playback controls appear.
        mc.visibility= View.GONE

        binding.videoView.requestFocus()

        if (resources.getBoolean(R.bool.is_phone)) {
            resizeVideoContainer()
        }
    }

    override fun onStart() {
        super.onStart()
        binding.videoView.apply {
            // Playback starts only once the URI set in setupViews is prepared, and looping is set
            // on the MediaPlayer passed in.
            setOnPreparedListener {
                start()
                it?.isLooping = true
            }
            // Returning true marks the error as handled, so VideoView shows no error dialog.
            setOnErrorListener { _, what, extra ->
                Log.d("player", "WHAT: $what EXTRA: $extra")
                true
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.videoView.stopPlayback()
    }

    /**
     * scale videoContainer to 95% of the remaining interstitial activity
     */
    private fun resizeVideoContainer() {
        // For example, a 1920 px display with buttonsHeight 200 gives (1920 - 200) * 0.95 = 1634
        // px.
        val height = (requireActivity().windowManager.defaultDisplay.height - InterstitialActivity.buttonsHeight) * 0.95
        binding.videoContainer.apply {
            // The cast requires the container's parent to be a ConstraintLayout.
            val lp = this.layoutParams as ConstraintLayout.LayoutParams
            lp.height = height.toInt()
            // Reassigning layoutParams is what makes the new height take effect on layout.
            layoutParams = lp
        }
    }

    companion object {
        private const val TITLE_KEY = "title_key"
        private const val ICON_TITLE = "icon_title"
        private const val VIDEO_RES_ID = "video_res_id"
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param titleKey        Title of the feature, key for lookup in translations
         * @param icon            icon image for title
         * @param videoResId      video resource Id
         * @return A new instance of fragment FeatureFragment.
         */
        fun newInstance(titleKey: String, icon: Int, videoResId: Int) =
            FeatureFragment().apply {
                // These keys match those read in onCreate, and the bundle is restored when the
                // fragment is recreated.
                arguments = Bundle().apply {
                    putString(TITLE_KEY, titleKey)
                    putInt(ICON_TITLE, icon)
                    putInt(VIDEO_RES_ID, videoResId)
                }
            }
    }
}
