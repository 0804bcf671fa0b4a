/*
 * Hosts the live coloring page, passes it the options from the starting intent and acts as its
 * delegate for dialogs, gallery picks, result screens and events. A gallery pick runs from
 * goToGalleryPage through an optional storage permission request, the system picker and
 * onActivityResult, then into a Glide bitmap load that ends in startWithPhoto on the page. The
 * locale is built from LocaleManager's language and country, applied when the base context is
 * attached and again on configuration changes. Back presses go to the page first and otherwise ask
 * for confirmation before the activity finishes.
 */
package com.selverel.hairstyles

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.selverel.hairstyles.common.R
import com.selverel.hairstyles.common.bindings.StartActivityBinding
import com.selverel.hairstyles.locale.LocaleContextWrapper
import com.selverel.hairstyles.locale.LocaleManager
import com.selverel.hairstyles.pages.PageActions

import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import kotlin.math.floor

open class TryOnActivity : FragmentActivity(), PageActions {
	/**
	 * Set in onCreate; every lifecycle and callback method below reads it, so none of them may run
	 * earlier.
	 */
	lateinit var binding: StartActivityBinding
	/**
	 * Turns true only after the user confirms the exit dialog, so a later back press goes straight
	 * to the default handling.
	 */
	private var mBackSelected: Boolean = false

	override fun attachBaseContext(base: Context) {
		// Despite its name, this holds the country; when it is null, or the wrapper returns null,
		// the unwrapped base context is used.
		val language: String? = LocaleManager.getInstance().getCountry()
		val newBase: Context = if (language != null) {
			LocaleContextWrapper.withLocale(base, Locale(LocaleManager.getInstance().getLanguage(), language)) ?: base
		} else {
			base
		}
		super.attachBaseContext(newBase)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = StartActivityBinding.inflate(layoutInflater)
		setContentView(binding.root)
		// Either extra may be absent and then reaches configure as null.
		val financialPartner = intent.getStringExtra("B2BorB2C")
		val presetStyleGroupId = intent.getStringExtra("PRESET_GROUP_ID_PARAM")
		// A missing list becomes an empty one, so configure always receives a list.
		val availableStyleGroupIds : List<String> = intent.getStringArrayListExtra("AVAILABLE_GROUP_IDS_PARAM")?.toMutableList() ?: mutableListOf()
		// The delegate is registered before configure, so callbacks raised during configuration
		// already reach this activity.
		binding.liveColoringPage.setLiveColoringPageDelegate(this)
		binding.liveColoringPage.configure(financialPartner, presetStyleGroupId, availableStyleGroupIds)
		setupBottomBar()
	}

	/**
	 * Adds to the bar without removing earlier children, so repeated calls stack views.
	 */
	fun setBottomView(view: View?) {
		(findViewById<View>(R.id.loreal_controlled_bottom_bar) as FrameLayout).addView(view)
	}

	/**
	 * Empty hook for subclasses, called at the end of onCreate once the binding exists.
	 */
	open fun setupBottomBar() {}

	override fun onPause() {
		super.onPause()
		binding.liveColoringPage.pauseHairView()
	}

	override fun onResume() {
		super.onResume()
		binding.liveColoringPage.resumeHairView()
	}

	/**
	 * Returns null when the first pass cannot read the image size.
	 */
	@Throws(FileNotFoundException::class, IOException::class)
	open fun getThumbnail(uri: Uri): Bitmap? {
		val THUMBNAIL_HEIGHT_Pix = resources.getDimensionPixelSize(R.dimen.user_gallery_thumbnail_height)
		var input: InputStream? = contentResolver.openInputStream(uri)
		val onlyBoundsOptions = BitmapFactory.Options()
		onlyBoundsOptions.inJustDecodeBounds = true
		onlyBoundsOptions.inDither = true
		onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888
		// The first pass reads only width and height; the stream is then used up, so it is
		// reopened for the real decode.
		BitmapFactory.decodeStream(input, null, onlyBoundsOptions)
		input?.close()
		if (onlyBoundsOptions.outWidth == -1 || onlyBoundsOptions.outHeight == -1)
			return null
		val originalSize: Int = if (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) onlyBoundsOptions.outHeight else onlyBoundsOptions.outWidth
		// Integer division runs first: a 3000 px long side with a 400 px thumbnail height gives 7,
		// so 7.0; images at or below the height keep 1.0.
		val ratio = if (originalSize > THUMBNAIL_HEIGHT_Pix) (originalSize / THUMBNAIL_HEIGHT_Pix).toDouble() else 1.0
		val bitmapOptions = BitmapFactory.Options()
		bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio)
		bitmapOptions.inDither = true
		bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888
		input = contentResolver.openInputStream(uri)
		val bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions)
		input?.close()
		return bitmap
	}

	/**
	 * Rounds down to a power of two, as inSampleSize expects: 7.0 becomes 4, which decodes the
	 * 3000 px side at about 750 px; ratios under 1 give 0 and fall back to 1.
	 */
	private fun getPowerOfTwoForSampleRatio(ratio: Double): Int {
		val k = Integer.highestOneBit(floor(ratio).toInt())
		return if (k == 0)
			1
		else
			k
	}

	override fun showNoHairColourDialog() {
		val images = AlertDialog.Builder(this)
		images.setTitle(R.string.alert_no_hair_colour_title)
		images.setMessage(R.string.alert_no_hair_colour_message)
		images.setPositiveButton(R.string.ok, DismissListener.DISMISS_LISTENER)
		// The dialog can be closed only with its OK button.
		images.setCancelable(false)
		showDialog(images)
	}

	override fun goToGalleryPage() {
		// The storage permission is checked only below API 30; from API 30 on, the picker opens at
		// once.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && ContextCompat.checkSelfPermission(applicationContext,
							Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED
		) {
			// The answer comes back in onRequestPermissionsResult under REQUEST_GALLERY_CODE.
			ActivityCompat.requestPermissions(
					this,
					arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
					REQUEST_GALLERY_CODE
			)
		} else {
			openGallery()
		}
	}

	private fun openGallery() {
		val progressBar: ProgressBar = binding.progressBar
		// The progress bar is hidden again when Glide delivers the picked bitmap, or when the pick
		// brings no picture.
		progressBar.visibility = View.VISIBLE
		val gallery = Intent(Intent.ACTION_PICK)
		gallery.type = "image/*"
		// The pick returns in onActivityResult under IMAGE_CHOOSE_FROM_GALLERY.
		startActivityForResult(gallery, IMAGE_CHOOSE_FROM_GALLERY)
	}

	override fun startResultActivity(intent: Intent) {
		startActivity(intent)
	}

	/**
	 * Events from the page are dropped here.
	 */
	override fun onEventCapture(event: Map<String, String?>) {

	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)

		Log.d(TAG, "Request result for code $requestCode: $permissions | ${grantResults}")

		// A denial or an empty result opens nothing and shows no message.
		if (requestCode == REQUEST_GALLERY_CODE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			openGallery()
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)

		if (requestCode == IMAGE_CHOOSE_FROM_GALLERY) {
			Log.d(TAG, "On activity result from gallery ${data?.data}")
			val uri = data?.data
			// A cancelled or empty pick leaves the page as it was.
			if (resultCode == Activity.RESULT_OK && uri != null)
				// The progress bar stays visible until the Glide target below receives the bitmap.
				startHairstylesFromUri(uri)
			else
				binding.progressBar.visibility = View.GONE
		}
	}

	private fun startHairstylesFromUri(uri: Uri) {
		Log.d(TAG, "Start hairstyles from uri")
		val request = Glide.with(this)
				.asBitmap()
				.load(uri)
		// The parent target shows the bitmap in imageFromGallery; the same bitmap is then handed
		// to the page.
		val target = object : BitmapImageViewTarget(binding.imageFromGallery) {
			override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
				super.onResourceReady(resource, transition)

				Log.d(TAG, "Glide resource ready")
				binding.liveColoringPage.startWithPhoto(resource)
				val progressBar: ProgressBar = binding.progressBar
				progressBar.visibility = View.GONE
			}
		}
		request.into(target)
	}

	override fun onBackPressed() {
		// Order matters: a confirmed exit wins, then the page may consume the press, and only then
		// is the confirmation dialog shown.
		if (mBackSelected) {
			super.onBackPressed()
		} else if (binding.liveColoringPage.handleBack()) {
			return
		} else {
			val listener = DialogInterface.OnClickListener { _, answer ->
				if (answer == DialogInterface.BUTTON_POSITIVE) {
					mBackSelected = true
					// The flag is set before finishing, so a further back press during finishing
					// skips the dialog.
					finishActivity()
				}
			}
			val goBack = AlertDialog.Builder(this)
			goBack.setTitle(R.string.goBackTitle)
			goBack.setMessage(R.string.goBackMsg)
			goBack.setPositiveButton(R.string.goBackYes, listener)
			// A null listener means the negative button only closes the dialog.
			goBack.setNegativeButton(R.string.goBackNo, null)
			showDialog(goBack)
		}
	}

	private fun finishActivity() {
		// LocaleManager is reinitialised just before the activity finishes.
		LocaleManager.reinitialize()
		finish()
	}

	private fun showDialog(dialogBuilder: AlertDialog.Builder) {
		val dialog = dialogBuilder.create()
		dialog.show()

		// The message view can be looked up only after show(), so the font is applied afterwards;
		// if the view or the font is missing, the text stays as it is.
		val textView: TextView? = dialog.findViewById(android.R.id.message)
		val typeface: Typeface? = ResourcesCompat.getFont(this, R.font.century_gothic)
		textView?.typeface = typeface
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)

		// Nothing happens when no country is set.
		val country: String? = LocaleManager.getInstance().getCountry()
		if (country != null) {
			val locale = Locale(LocaleManager.getInstance().getLanguage(), country)
			Locale.setDefault(locale)
			createConfigurationContext(resources.configuration.apply { setLocale(locale) })
		}

	}

	/**
	 * One shared instance serves every dialog whose button only has to close it.
	 */
	private class DismissListener : DialogInterface.OnClickListener {
		override fun onClick(dialog: DialogInterface, button: Int) {
			dialog.dismiss()
		}

		companion object {
			val DISMISS_LISTENER = DismissListener()
		}
	}

	companion object {
		private val TAG: String = TryOnActivity::class.java.simpleName
		/**
		 * The two request codes differ so that picker results and permission answers are told
		 * apart.
		 */
		private const val IMAGE_CHOOSE_FROM_GALLERY = 101
		private const val REQUEST_GALLERY_CODE = 1001
	}
}
