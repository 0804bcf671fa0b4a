/*
 * Runs a live hair-colour try-on screen: it embeds an MFEHairView fed by the camera or an imported
 * photo, and pushes a list of HairColoringLook objects to it whenever the shade, the intensity
 * slider, the swipe-chosen blend effect or the beauty filter changes. configure loads swatches
 * from MFEHairCMS, falling back to its cache, and loadSwatches groups and filters them into the
 * colour-group bar. Picking a group opens the simple or complex shade bar, and picking a product
 * there rebuilds the look list. The shutter either captures a frame, after an optional countdown,
 * or records up to five seconds of video when held past one second; both paths end by building an
 * intent handed to the PageActions delegate. mHairColoringLookList, selectedColorItem and
 * effectIndex are shared state read by nearly every handler.
 */
package com.selverel.hairstyles.pages

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Toast
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.selverel.hairstyles.analytics.AnalyticsTagManager
import com.selverel.hairstyles.colorbar.ColorGroupAdapter
import com.selverel.hairstyles.colorbar.ProductBar
import com.selverel.hairstyles.common.R
import com.selverel.hairstyles.common.bindings.LiveColoringPageBinding
import com.selverel.hairstyles.model.ComplexHairColorGroupInfo
import com.selverel.hairstyles.model.HairColorGroupInfo
import com.selverel.hairstyles.model.HairColorItem
import com.selverel.hairstyles.model.SimpleHairColorGroupInfo
import com.selverel.hairstyles.utils.ShadeGroupBuilder
import com.selverel.hairstyles.widgets.BeforeAfterDivider
import com.selverel.hairstyles.widgets.SlidingDrawerLayout
import com.selverel.hairtracker.api.HairColoringBlendEffect
import com.selverel.hairtracker.api.HairColoringLook
import com.selverel.hairtracker.api.MFEAndroidCameraParameters
import com.selverel.hairtracker.api.MFEHairView
import com.selverel.hairtracker.cms.MFEHairCMS
import com.selverel.hairtracker.cms.MFEHairCMSException
import com.selverel.hairtracker.cms.model.UPCSwatch
import com.selverel.hairtracker.ml.MFERenderer
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Implements the group, product, divider and drawer-close listener interfaces, so the child
 * widgets call straight back into this page.
 */
class LiveColoringPage
constructor(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs),
    ColorGroupAdapter.ColorGroupSelectionListener,
    ProductBar.SelectionListener,
    BeforeAfterDivider.DividerListener,
    SlidingDrawerLayout.DrawerCloseListener {

    companion object {
        val TAG: String = LiveColoringPage::class.java.simpleName

        /**
         * Creates selverelCache under the app cache directory when it is missing. The temp video
         * and image files live here and are overwritten on each capture, so at most one of each
         * exists.
         */
        private fun getCacheDirectory(context: Context): File {
            val dir =
                File(context.cacheDir, "selverelCache")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            return dir
        }
    }

    // Inflates the layout and attaches it to this view; the fields below read binding children,
    // and Kotlin initialises properties top to bottom, so this must stay first.
    private val binding = LiveColoringPageBinding.inflate(LayoutInflater.from(context), this, true)

    //Intensity Bar
    private val intensitySeekBar = binding.intensitySeekbar

    //Color Bar
    private val colorGroupList = binding.haircolorGroupList
    // Backs the horizontal group list; its listener is set only once swatches load in
    // loadSwatches.
    private val productBarAdapter = ColorGroupAdapter()
    // Holds the same groups handed to the adapter in loadSwatches, so an adapter position indexes
    // this list in onGroupSelected.
    private var colorItems = mutableListOf<HairColorGroupInfo>()

    private val colorBarContainer = binding.colorBarContainer
    private val beforeAfterDivider = binding.beforeAfterDivider
    private val compareButtonClose = binding.compareButtonClose
    private val finishButton = binding.finishButton
    private val finishText = binding.finishText
    private val importButton = binding.importButton
    private val switchCamButton = binding.switchCamButton
    // Created in code rather than from the layout and added to selverelViewContainer in init.
    private val hairView = MFEHairView(context)
    private val simpleColorBarHolder = binding.simpleColorBarHolder
    private val complexColorBarHolder = binding.complexColorBarHolder
    // Toggled by switchCamButton and read by startCamera; the first camera start in init passes
    // default parameters and does not read this flag.
    private var frontCamera = true
    private val ovalView=binding.ovalView

    private val hintTextContainer = binding.hintTextContainer
    private val hintTextView = binding.hintTextView
    // Schedules and cancels the delayed recording start from the shutter listener; the no-argument
    // Handler binds to the looper of the thread constructing the page.
    private var handler: Handler = Handler()
    private val progressBar = binding.progressBar
    private val countdownText = binding.cameraCountdown
    // Empty means no filtering; otherwise loadSwatches keeps only groups whose ID is listed here.
    private var availableGroupIds: List<String> = mutableListOf()

    // Group to select automatically once swatches finish loading; null leaves the bar unselected.
    private var presetGroupId: String? = null
    // Read when the hair view becomes ready and flipped by the beauty filter toggle; true maps to
    // a smoothing amount of 0.5, false to 0.
    private var beautyFilterEnabled = true

    // The ordinal must match effectIndex, because onFling indexes values() with it and passes the
    // same index to HairColoringBlendEffect.getEffect.
    enum class ColorStyle(private val nameId: Int) {
        UNIFORM(R.string.uniform),
        GROWN_OUT(R.string.grownOut),
        OMBRE(R.string.ombre),
        SOMBRE(R.string.sombre);

        fun getDisplayName(context: Context): String {
            return context.getString(nameId)
        }
    }

    private var colorStyle = ColorStyle.UNIFORM
    // Stays in 0..3, wrapping at both ends in onFling, and doubles as the index into
    // ColorStyle.values().
    private var effectIndex = 0

    // True while the hair view runs on an imported photo; it blocks camera switching, skips the
    // capture countdown and makes back return to the camera.
    private var imageLoaded = false

    // Last product passed to onProductSelected; while null, both share paths show the no-colour
    // dialog instead.
    private var selectedColorItem: HairColorItem? = null

    // elapsedRealtime at shutter press, compared on release to tell a tap from a hold.
    private var pressStartTime: Long = 0
    // Set when recording starts and cleared by the first completion callback; completion callbacks
    // that arrive while it is false do nothing.
    private var recording = false
    private var recordTimer: CountDownTimer? = null
    // Set by createVideoFile and read by shareResult, which asserts it is non-null.
    private var videoFile: File? = null
    // Receives analytics events and navigation requests; every use is null-safe, so the page still
    // renders without a delegate.
    var mDelegate:PageActions? = null

    //swatch
    var mHairColoringLookList: MutableList<HairColoringLook> = mutableListOf()

    //Animation
    private val showAnimation = AnimationUtils.loadAnimation(context, R.anim.view_show)
    private val hideAnimation = AnimationUtils.loadAnimation(context, R.anim.view_hide)

    init {
        // Readiness is reported asynchronously; smoothing is applied then, and the camera start is
        // posted to the main looper.
        hairView.init(MFEHairView.Region.US, object : MFEHairView.HairViewPrepareCallback {
            override fun onHairViewReady() {
                hairView.setSkinSmoothingAmount(if (beautyFilterEnabled) 0.5f else 0.0f)
                Handler(Looper.getMainLooper()).post { hairView.startRunningWithCamera(context,  MFEAndroidCameraParameters()) }
            }
        })
        binding.selverelViewContainer.addView(hairView)

        // Installs a default look at half colour intensity and no shine, so the view has a look
        // list before any shade is picked.
        val hairColoringLook = HairColoringLook()
        hairColoringLook.hairColorIntensity = 0.5f
        hairColoringLook.shineIntensity = 0.0f
        mHairColoringLookList.add(hairColoringLook)
        hairView.setLooks(mHairColoringLookList)

        // Lays the groups out in a single horizontal row.
        colorGroupList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        colorGroupList.adapter = productBarAdapter

        colorBarContainer.setOnSlidingDrawerCloseListener(this)
        simpleColorBarHolder.setDelegate(this)
        complexColorBarHolder.setDelegate(this)

        //intensity progress
        intensitySeekBar.progress = 50

        //before/after
        beforeAfterDivider.setColor(0xFFFFFFFF.toInt())
        beforeAfterDivider.setDividerWidth(resources.getDimensionPixelSize(R.dimen.beforeafter_screen_divider_width))
        beforeAfterDivider.setDividerListener(this)
        // Starts hidden; showBeforeAfter reveals it and resetCompareView hides it again.
        beforeAfterDivider.visibility = View.GONE

        finishButton.visibility= View.VISIBLE

        // Runs last, once every binding field above has been assigned.
        setupListeners()
    }

    // Points videoFile at a fresh, empty video_temp.mp4 in the cache directory, deleting any
    // earlier recording; an IOException is only printed, and videoFile is set either way.
    private fun createVideoFile() {
        val dir = getCacheDirectory(context)
        val file = File(dir, "video_temp.mp4")
        videoFile = file
        try {
            if (file.exists()) {
                file.delete()
            }
            file.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    // Null exactly when no product has been selected, which the share paths use as their guard.
    private val selectedShadeName: String?
    get() {
        return selectedColorItem?.name
    }

    // Empty for a multi-look shade, since such shades always use the uniform style; otherwise the
    // localized name of colorStyle. It asserts selectedColorItem is non-null, and both share paths
    // reach it only after checking selectedShadeName.
    private val hairEffectName: String
        get() = if (selectedColorItem!!.coloringLookList.size > 1) "" else colorStyle.getDisplayName(context)

    // Hides the divider and sets the compare ratio to 0, so the whole frame shows the coloured
    // result, then restores the camera and import buttons. The effect hint returns only for
    // single-look shades, because swiping effects applies only to them.
    private fun resetCompareView() {
        beforeAfterDivider.visibility = View.GONE
        compareButtonClose.visibility = View.GONE
        beforeAfterDivider.setBeforeVisibleAmount(0.5f)
        hairView.setCompareRatio(0.0f)
        switchCamButton.visibility = View.VISIBLE
        importButton.visibility = View.VISIBLE
        if (selectedColorItem != null && selectedColorItem!!.coloringLookList.size == 1) {
            hintTextContainer.visibility = View.VISIBLE
        }
        mDelegate?.onEventCapture(AnalyticsTagManager.getInstance().buildEventParams("virtual try on::selverel::hair-color", "deselect", "before after"))
    }

    // Builds the video result intent with the shade details and the recorded file path; it is
    // called from the recording completion callback.
    private fun shareResult() {
        val shareIntent = Intent()
        shareIntent.action = "com.selverel.loreal.stylemyhair.action.SEND"
        shareIntent.type = "text/plain"
        shareIntent.putExtra("HairColorExtra", hairColor)
        shareIntent.putExtra("HairColorSwatchNameExtra", selectedShadeName)
        shareIntent.putExtra("GroupIDExtra", groupId)
        shareIntent.putExtra("HairEffectExtra", hairEffectName)
        shareIntent.putExtra("AfterVideoExtra", videoFile!!.path)
        mDelegate?.startResultActivity(shareIntent)
    }

    //Gesture
    private inner class SwipeListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning true from onDown claims the gesture; otherwise the detector would not go on to
         * report the fling.
         */
        override fun onDown(event: MotionEvent): Boolean {
            return true
        }

        override fun onFling(
            e1: MotionEvent, e2: MotionEvent,
            velocityX: Float, velocityY: Float
        ): Boolean {
            // The atan of the vertical over the horizontal distance is the angle from horizontal. A
            // purely vertical fling gives ±π/2 and is rejected. Zero
            // movement gives NaN, fails both comparisons and returns false.
            val deltaY = e2.getY() - e1.getY()
            val deltaX = e2.getX() - e1.getX()
            val theta = Math.atan((deltaY / deltaX).toDouble())
            // Only horizontal swipes (within about 30 degrees) change the effect
            if (theta < 0.523599 && theta > -0.523599
            ) {
                // Multi-look shades keep a fixed uniform style, so swipes on them fall through and
                // return false.
                if (mHairColoringLookList.size == 1) {
                    // A left swipe at index 0 wraps to 3 (SOMBRE); a right swipe at 3 wraps to 0
                    // (UNIFORM).
                    if (deltaX < 0) {
                        if (effectIndex > 0) {
                            effectIndex--
                        } else {
                            effectIndex = 3
                        }
                    } else if (deltaX > 0) {
                        if (effectIndex < 3) {
                            effectIndex++
                        } else {
                            effectIndex = 0
                        }
                    }

                    if (mHairColoringLookList.isNotEmpty()) {
                        val hairColoringLook = mHairColoringLookList.get(0)
                        hairColoringLook.blendEffect = HairColoringBlendEffect.getEffect(effectIndex)
                        // The gradient offsets are reset to zero every time the effect changes.
                        hairColoringLook.blendEffectParams.blendGradientTopOffset = 0.0f
                        hairColoringLook.blendEffectParams.blendGradientBottomOffset = 0.0f
                    }
                    // The look was changed in place, so the list is sent again for the view to
                    // apply it.
                    hairView.setLooks(mHairColoringLookList)
                    // Keeps the hint label and the share extra in step with the effect just
                    // applied.
                    colorStyle = ColorStyle.values()[effectIndex]
                    hintTextView.text = colorStyle.getDisplayName(context)
                    mDelegate?.onEventCapture(AnalyticsTagManager.getInstance().buildEventParams("virtual try on::selverel::hair-color", "swipe", "try hair effect"))

                    return true
                }
            }
            return false
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return true
        }
    }

    // Forwards every touch on the swipe area to the detector; the detector's return value decides
    // whether the view consumes the event.
    private class GestureTouchListener(private val gestureDetector: GestureDetectorCompat) :
        View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            return gestureDetector.onTouchEvent(event)
        }
    }
    //Gesture end

    private val recordStartRunnable = object : Runnable {
        // Runs one second after the shutter goes down if it is still held. It prepares the file,
        // starts a five-second timer ticking every 50 ms that drives the progress bar, and then
        // starts recording. When the timer ends, recording stops just as if the shutter had been
        // released.
        override fun run() {
            createVideoFile()
            recordTimer =
                object : CountDownTimer(5000, 50
                ) {
                    override fun onFinish() {
                        progressBar.progress = 0
                        stopRecording()
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        // Progress counts elapsed milliseconds, e.g. with 3200 ms left the bar
                        // shows 1800.
                        progressBar.progress = 5000 - millisUntilFinished.toInt()
                    }
                }.start()
            startRecording()
        }
    }

    // The flag is set after the view starts writing, so the completion callback can tell that a
    // recording is under way.
    private fun startRecording() {
        hairView.startRecordingOutputToVideoFile(videoFile, false)
        recording = true
    }

    // Restarts the camera with the current frontCamera choice; handleBack also uses it to leave
    // photo mode.
    private fun startCamera() {
        val cameraParams = MFEAndroidCameraParameters()
        cameraParams.isFrontCamera = frontCamera;
        hairView.startRunningWithCamera(context, cameraParams);
    }

    // Passes the divider's before fraction straight through as the view's compare ratio.
    override fun onBeforeAfterSlide(beforeVisibleAmount: Float) {
        hairView.setCompareRatio(beforeVisibleAmount)
    }

    // The completion callback acts once per recording through the recording flag: it logs on
    // error, shares when a shade is selected, and otherwise posts the no-colour dialog through the
    // view so it runs on the UI thread.
    private fun stopRecording() {
        hairView.stopRecording(object : MFEHairView.RecordVideoOutputCompletionHandler {
            override fun onVideoRecorded(
                file: File?,
                error: Boolean,
                duration: Long,
                encodedBytes: Long
            ) {
                if (recording) {
                    recording = false
                    if (error) {
                        Log.e(TAG, "Video recording failed")
                    } else if (selectedShadeName != null) {
                        shareResult()
                    } else {
                        hairView.post { mDelegate?.showNoHairColourDialog() }
                    }
                }
            }
        })
    }

    // Only the after bitmap is shared; the before bitmap and the size values go unused, and errors
    // are only logged.
    private fun captureFrame() {
        hairView.captureFrame(object : MFERenderer.FrameCaptureCallback {
            override fun onFrameCaptured(
                before: Bitmap,
                after: Bitmap,
                width: Int,
                height: Int
            ) {
                sharePhoto(after, true)
            }

            override fun onError(e: Exception) {
                Log.e(TAG, e.message, e)
            }

        })
    }

    // Back closes before/after first, then leaves photo mode by restarting the camera; it returns
    // false only when neither applies, so the caller can handle back itself.
    fun handleBack(): Boolean {
        val isBeforeAfterVisible: Boolean = beforeAfterDivider.isShown
        if (isBeforeAfterVisible) {
            resetCompareView()
            return true
        }

        return if (imageLoaded) {
            imageLoaded = false
            startCamera()
            true
        } else {
            false
        }
    }

    fun pauseHairView() {
        hairView.onPause()
    }

    // Clears any recording progress left from before the pause.
    fun resumeHairView() {
        hairView.onResume()
        progressBar.progress = 0
    }

    // Writes the bitmap as a quality-95 JPEG to image_temp.jpg, replacing any earlier one, and
    // returns its absolute path; a null bitmap or a failed write gives null. The finally block
    // flushes and closes the stream before the path is returned.
    private fun saveBitmapToFile(bitmap: Bitmap?): String? {
        if (bitmap == null)
            return null

        val dir = getCacheDirectory(context)
        val file = File(dir, "image_temp.jpg")
        if (file.exists()) file.delete()
        file.createNewFile()
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos)
            return file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            fos?.flush()
            fos?.close()
        }
        return null
    }

    //region interfaces
    fun setLiveColoringPageDelegate(delegate: PageActions?) {
        mDelegate = delegate
    }

    // Any market other than B2B, including null, counts as B2C, e.g. "B2B" gives the service
    // target SMH_B2B. ShadeGroupBuilder.market and availableGroupIds are set first because the
    // finish text, the CMS target, loadSwatches and the share paths all read them. Swatches load
    // asynchronously; on a network error the CMS cache is tried, and only if that also fails is a
    // toast shown.
    fun configure(market: String?, presetGroupID: String?, availableGroupIDs: List<String>) {
        ShadeGroupBuilder.market = if (market == "B2B") "B2B" else "B2C"
        presetGroupId = presetGroupID
        this.availableGroupIds = availableGroupIDs
        if (ShadeGroupBuilder.market == "B2B") {
            finishText.setText(R.string.seeInSwatchbook)
        } else {
            finishText.setText(R.string.findYourSalon)
        }
        // Load swatches
        val cmsParams = MFEHairCMS.CMSParams()
        cmsParams.brandHashId = "YOUR_BRAND_HASH_ID"
        cmsParams.countryCode = "GLOBAL"
        cmsParams.serviceTarget = "SMH_" + ShadeGroupBuilder.market
        MFEHairCMS.sharedInstance().loadCMSData(
            context,
            cmsParams,
            MFEHairView.Region.US,
            object : MFEHairCMS.LoadCMSCompletionHandler {
                override fun onLoadCMSCompleted(includeReview: Boolean) {
                    val hairProducts: List<UPCSwatch> =
                        MFEHairCMS.sharedInstance().getHairProducts()

                    loadSwatches(hairProducts)
                }

                override fun onLoadCMSError(e: MFEHairCMSException) {
                    MFEHairCMS.sharedInstance().loadCachedData(
                        context,
                        object : MFEHairCMS.LoadCacheCompletionHandler {
                            override fun onLoadCacheCompleted() {
                                val hairProducts =
                                    MFEHairCMS.sharedInstance().getHairProducts()
                                loadSwatches(hairProducts)
                            }

                            override fun onLoadCacheError(e: MFEHairCMSException) {
                                Toast.makeText(
                                    context,
                                    "Failed to load data! Please ensure there is an internet connection.",
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        })
                }
            })
    }

    // Position -1 means deselection: the bars hide, the group list slides back up by half its
    // height and touches pass through again. Otherwise the matching bar is filled and shown, the
    // list moves down by half its height and TouchConsumer swallows its touches. For example, a
    // 120 px list at y 800 animates to y 860.
    override fun onGroupSelected(position: Int) {
        if (ovalView.isShown) {
            ovalView.visibility = GONE
        }
        if (position != -1) {
            val colorGroup = colorItems[position]
            when (colorGroup) {
                is SimpleHairColorGroupInfo -> {
                    simpleColorBarHolder.setColors(colorGroup.items)
                    simpleColorBarHolder.visibility = View.VISIBLE
                    complexColorBarHolder.visibility = View.GONE
                }
                is ComplexHairColorGroupInfo -> {
                    complexColorBarHolder.setColors(
                        colorGroup.roots,
                        colorGroup.middles,
                        colorGroup.tips
                    )
                    simpleColorBarHolder.visibility = View.GONE
                    complexColorBarHolder.visibility = View.VISIBLE
                }
            }
            colorBarContainer.visibility = View.VISIBLE
            colorBarContainer.startAnimation(showAnimation)
            colorGroupList.animate().y(colorGroupList.y + colorGroupList.height / 2f)
            colorGroupList.setOnTouchListener(TouchConsumer)
        } else {
            colorBarContainer.startAnimation(hideAnimation)
            colorBarContainer.visibility = View.GONE
            simpleColorBarHolder.visibility = View.GONE
            complexColorBarHolder.visibility = View.GONE
            colorGroupList.animate().y(colorGroupList.y - colorGroupList.height / 2f)
            colorGroupList.setOnTouchListener(TouchPassthrough)
        }
    }

    override fun clearProductBar() {
        productBarAdapter.clearSelection()
    }

    // Runs the view on a mutable copy of the bitmap and sets imageLoaded, so back and the camera
    // switch behave as in photo mode.
    fun startWithPhoto(bitmap: Bitmap) {

        if (ovalView.isShown) {
            ovalView.visibility = GONE
        }
        imageLoaded = true
        Log.d(
            TAG,
            "Bitmap is decoded with size [" + bitmap.width + ", " + bitmap.height + "], and config: " + bitmap.config + " start running in HairView"
        )
        hairView.startRunningWithPhoto(bitmap.copy(bitmap.config, true))
        Log.d(TAG, "Image ran in HairView !! :)")
        mDelegate?.onEventCapture(AnalyticsTagManager.getInstance().buildEventParams("virtual try on::selverel::hair-color", "select", "upload a photo"))
    }

    // Rebuilds the look list from clones of the product's looks, always computing intensity from
    // the product's own values so slider changes never compound: slider 50 with base 0.8 gives
    // 0.4. A single look keeps the current swipe effect and shows the hint; several looks reset to
    // UNIFORM and hide the hint. Analytics compare against the previous selection before
    // selectedColorItem is replaced.
    override fun onProductSelected(item: HairColorItem) {
        Log.d(TAG, "On applied product update: $item")
        // A product without looks returns early, so the previous look stays on screen and stays
        // selected.
        if (item.coloringLookList!!.isEmpty()) {
            return
        }
        //apply look
        if (item!!.coloringLookList!!.size == 1) {
            mHairColoringLookList.clear()
            val colorLook = item.coloringLookList.single()
            val newLook = colorLook.clone()
            newLook.hairColorIntensity = intensitySeekBar.progress / 100f * colorLook.hairColorIntensity
            newLook.blendEffect = HairColoringBlendEffect.getEffect(effectIndex)
            mHairColoringLookList.add(newLook)
            if (!hintTextContainer.isShown) {
                hintTextView.text = resources.getText(R.string.hairEffectHint)
                hintTextContainer.visibility = View.VISIBLE
            }
        } else {
            mHairColoringLookList.clear()
            for (look in item.coloringLookList) {
                val newLook = look.clone()
                newLook.hairColorIntensity = intensitySeekBar.progress / 100f * look.hairColorIntensity
                mHairColoringLookList.add(newLook)
            }
            colorStyle = ColorStyle.UNIFORM
            effectIndex = 0
            hintTextContainer.visibility = View.GONE
        }
        hairView.setLooks(mHairColoringLookList)
        // The colour event fires only when the group changes; the shade event below fires on any
        // new item.
        if (selectedColorItem == null || selectedColorItem!!.groupName != item!!.groupName) {
            mDelegate?.onEventCapture(AnalyticsTagManager.getInstance().buildEventParams("virtual try on::selverel::hair-color", "select: color", item!!.groupName))
        }
        if (selectedColorItem != item) {
            mDelegate?.onEventCapture(AnalyticsTagManager.getInstance().buildEventParams("virtual try on::selverel::hair-color", "select: shade", item.groupName + "::" + item.name))
        }

        selectedColorItem = item
    }

    // Wires the gesture, slider, toggle and button handlers; init calls it once.
    private fun setupListeners() {
        val swipeView: View = binding.swipeHaireffectView
        val gestureDetector = GestureDetectorCompat(context, SwipeListener())
        swipeView.setOnTouchListener(GestureTouchListener(gestureDetector))

        intensitySeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                mDelegate?.onEventCapture(AnalyticsTagManager.getInstance().buildEventParams("virtual try on::selverel::hair-color", "select", "intensity slider"))
            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {}

            // Recomputes each look's intensity from the selected item's base values, e.g. progress
            // 30 with base 1.0 gives 0.3. It relies on mHairColoringLookList holding one entry per
            // look of selectedColorItem in the same order, as onProductSelected builds it.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (selectedColorItem != null && selectedColorItem!!.coloringLookList.isNotEmpty()) {
                    val lookCount = selectedColorItem!!.coloringLookList.size
                    for (i in 0 until lookCount) {
                        mHairColoringLookList!![i].hairColorIntensity =
                            progress / 100f * selectedColorItem!!.coloringLookList[i].hairColorIntensity
                    }
                    hairView.setLooks(mHairColoringLookList)
                }
            }
        })

        // Toggles smoothing between 0.5 and 0, and dims the button to half alpha while the filter
        // is off.
        binding.beautyFilterToggle.setOnClickListener {
            beautyFilterEnabled = !beautyFilterEnabled
            if (beautyFilterEnabled) {
                hairView.setSkinSmoothingAmount(0.5f)
                binding.beautyFilterToggle.alpha = 1f
                mDelegate?.onEventCapture(AnalyticsTagManager.getInstance().buildEventParams("virtual try on::selverel::hair-color", "select", "beauty filter"))

            } else {
                hairView.setSkinSmoothingAmount(0.0f)
                binding.beautyFilterToggle.alpha = 0.5f
                mDelegate?.onEventCapture(AnalyticsTagManager.getInstance().buildEventParams("virtual try on::selverel::hair-color", "deselect", "beauty filter"))

            }
            hairView.setLooks(mHairColoringLookList)
        }


        // On press, the recording start is scheduled one second ahead and the press time is noted;
        // on release, the pending start and the timer are cancelled. A release after 600 ms shares
        // a photo, while one after 2500 ms stops a recording of about 1.5 s. Returning true keeps
        // the shutter receiving events through ACTION_UP.
        binding.cameraShutter.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    val outValue = TypedValue()
                    // Resolves the resource with references followed and uses its float as the
                    // pressed alpha.
                    resources.getValue(R.integer.button_pressed_alpha, outValue, true)
                    v.alpha = outValue.float
                    handler.postDelayed(recordStartRunnable, 1000L)
                    pressStartTime = SystemClock.elapsedRealtime()
                    true
                }
                MotionEvent.ACTION_UP -> {
                    v.alpha = 1f
                    handler.removeCallbacks(recordStartRunnable)
                    recordTimer?.cancel()
                    val currTime = SystemClock.elapsedRealtime()
                    // A short press takes a photo, a long press records a video
                    if (currTime - pressStartTime < 1000) {
                        startShare(true)
                    } else {
                        progressBar.progress = 0
                        stopRecording()
                    }
                    true
                }
                else -> false
            }
        }

        // B2C shares a captured photo; B2B calls startShare(false), which sends the result intent
        // with no image path.
        finishButton.setOnClickListener{
            startShare(ShadeGroupBuilder.market == "B2C")

            //analytics
            mDelegate?.onEventCapture(AnalyticsTagManager.getInstance().buildEventParams("virtual try on::selverel::hair-color", "see in swatchbook", selectedShadeName))
        }

        // Ignored in photo mode, where there is no camera to switch.
        switchCamButton.setOnClickListener {
            if (!imageLoaded) {
                frontCamera = !frontCamera
                startCamera()
            }
        }

        importButton.setOnClickListener {
            mDelegate?.goToGalleryPage()
        }

        binding.compareButton.setOnClickListener { showBeforeAfter() }

        compareButtonClose.setOnClickListener { resetCompareView() }
    }

    // Starts the divider and the compare ratio at the same 0.5 so the split matches the divider,
    // and hides the controls that resetCompareView later restores.
    private fun showBeforeAfter() {
        if (ovalView.isShown) {
            ovalView.visibility = GONE
        }

        beforeAfterDivider.visibility = View.VISIBLE
        compareButtonClose.visibility = View.VISIBLE

        beforeAfterDivider.setBeforeVisibleAmount(0.5f)
        hairView.setCompareRatio(0.5f)
        switchCamButton.visibility = View.GONE
        importButton.visibility = View.GONE
        hintTextContainer.visibility = View.GONE
        mDelegate?.onEventCapture(AnalyticsTagManager.getInstance().buildEventParams("virtual try on::selverel::hair-color", "select", "before after"))
    }
    //endregion

    //region share
    private fun sharePhoto(bitmap: Bitmap?, isSharingPhoto: Boolean) {
        // Saves the bitmap when there is one; for a null bitmap the image path extra is null.
        val path = saveBitmapToFile(bitmap)
        val shareIntent = Intent()
        shareIntent.action = "com.selverel.loreal.stylemyhair.action.SEND"
        shareIntent.type = "text/plain"
        shareIntent.putExtra("HairColorExtra", hairColor)
        shareIntent.putExtra("HairColorSwatchNameExtra", selectedShadeName)
        shareIntent.putExtra("GroupIDExtra", groupId)
        shareIntent.putExtra("HairEffectExtra", hairEffectName)
        shareIntent.putExtra("AfterImageExtra", path)
        shareIntent.putExtra("IsSharingPhotoExtra", isSharingPhoto)
        mDelegate?.startResultActivity(shareIntent)
    }

    // Needs a selected shade, otherwise it shows the dialog. A photo is captured at once in photo
    // mode or for B2C, and after a three-second countdown for the B2B live camera; false skips
    // capture and sends the result intent directly.
    private fun startShare(isSharingPhoto: Boolean) {
        if (selectedShadeName == null) {
            mDelegate?.showNoHairColourDialog()
            return
        }
        if (isSharingPhoto) {
            if (imageLoaded || ShadeGroupBuilder.market == "B2C") {
                captureFrame()
            } else {
                countdownText.visibility = View.VISIBLE
                // The label is driven by its own counter rather than millisUntilFinished, so it
                // shows 3, 2 and then 1 for any later tick.
                object : CountDownTimer(3000, 1000) {
                    private var count = 3

                    override fun onTick(l: Long) {
                        when (count) {
                            3 -> countdownText.text = "3"
                            2 -> countdownText.text = "2"
                            else -> countdownText.text = "1"
                        }
                        count--
                    }

                    override fun onFinish() {
                        countdownText.visibility = View.GONE
                        captureFrame()
                    }
                }.start()
            }
        } else {
            sharePhoto(null, false)
        }
    }
    //endregion

    private val groupId: String?
        get() = if (selectedColorItem != null) selectedColorItem!!.groupID else null

    // Carries the English group name as the hair colour extra, or null before any selection.
    private val hairColor: String?
        get() = if (selectedColorItem != null) selectedColorItem!!.groupNameEn else null

    // Preloads each swatch image at 300x300 with Glide, builds groups, keeps those whose ID is in
    // ShadeGroupBuilder.groupKeys, puts the custom group first when there is one, then filters by
    // availableGroupIds if that list is non-empty. For example, built groups A, B and D with
    // groupKeys {A, B}, custom group C and available {B, C} give [C, B].
    private fun loadSwatches(fullSwatchList: List<UPCSwatch>) {
        // Pre-load swatch images.
        for (swatch in fullSwatchList) {
            Glide.with(context).load(swatch.swatchImageUrl).preload(300, 300)
        }
        var swatchGroups = ShadeGroupBuilder.buildColorGroups(fullSwatchList)
        val selectedGroupIDList =
            ShadeGroupBuilder.groupKeys
        val hairColorGroups: MutableList<HairColorGroupInfo> = ArrayList<HairColorGroupInfo>()
        for (swatchGroup in swatchGroups) {
            if (selectedGroupIDList.contains(swatchGroup.groupID)) {
                hairColorGroups.add(swatchGroup)
            }
        }
        swatchGroups = hairColorGroups
        val customGroup =
            ShadeGroupBuilder.loadColorGroup(context, fullSwatchList)
        customGroup?.let { swatchGroups.add(0, it) }
        if (availableGroupIds.isNotEmpty()) swatchGroups =
            swatchGroups.filter { availableGroupIds.contains(it.groupID) }.toMutableList()
        colorItems = swatchGroups
        productBarAdapter.setGroups(swatchGroups)
        productBarAdapter.setListener(this)
        // The scroll and the bar opening are posted to the list, so they run after the adapter
        // update is handled; an unknown preset ID (index -1) does nothing.
        presetGroupId?.let {
            productBarAdapter.selectGroup(it)
            val index = productBarAdapter.getSelectedIndex()
            if (index != -1) {
                colorGroupList.post {
                    colorGroupList.scrollToPosition(index)
                    onGroupSelected(index)
                }
            }
        }
    }
}
