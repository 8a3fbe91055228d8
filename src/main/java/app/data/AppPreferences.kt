/*
 * Groups one multi-purpose class with static helpers that read and write the "siData" shared
 * preferences. Each setter opens the file, writes one key and applies it asynchronously; app data
 * goes through Gson as a JSON string under "app_data" and is parsed back on read. The tab helpers
 * compute each tab's content bounds and interpolate the indicator between two tabs. The
 * extractor-output callbacks succeed only for type code 6, while the database factory, lifecycle,
 * time mapping and corruption callbacks behave the same for every type. runMigrations updates the
 * data first and runs the clean-ups it collects afterwards.
 */
package app.data

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.content.res.ColorStateList
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.view.View
import androidx.media3.extractor.DiscardingTrackOutput
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.TrackOutput
import app.database.CreateParams
import app.database.DelegateFactory
import app.database.SqlDatabase
import attrs.MaterialStyleables
import androidx.core.util.Preconditions
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import com.renrenor.foxmovie.models.AppDataModel
import com.renrenor.foxmovie.screens.HomeScreen
import com.renrenor.foxmovie.utills.AppController
import com.google.android.material.animation.AnimationUtils
import com.google.android.material.internal.ViewUtils
import com.google.android.material.resources.MaterialResources
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import datastore.CorruptionCallback
import datastore.DataCorruptionException
import datastore.DataUpdater
import datastore.MigrationTransform
import fragment.FragmentManager
import fragments.FragmentHost
import tabs.TabItemView
import timeline.TimeMapper
import timeline.TimelineSource
import manager.FrameWaiter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The type code chooses how endTracks, seekMap and track respond, and each secondary constructor
 * fixes its own code.
 */
open class AppPreferences(@JvmField val type: Int) : DelegateFactory, TimeMapper, ExtractorOutput,
	CorruptionCallback, FrameWaiter, Lifecycle {

	constructor(
		backgroundColor: ColorStateList?,
		textColor: ColorStateList?,
		strokeColor: ColorStateList?,
		strokeWidth: Int,
		shapeModel: ShapeAppearanceModel,
		insets: Rect
	) : this(29) {
		// Each inset must be zero or more, or Preconditions throws IllegalArgumentException; only
		// the insets are checked, and this constructor keeps none of its arguments.
		Preconditions.checkArgumentNonnegative(insets.left)
		Preconditions.checkArgumentNonnegative(insets.top)
		Preconditions.checkArgumentNonnegative(insets.right)
		Preconditions.checkArgumentNonnegative(insets.bottom)
	}

	constructor(host: FragmentHost, fragmentManager: FragmentManager) : this(27)

	constructor(source: TimelineSource) : this(2)

	companion object {
		@JvmField
		var instance: AppPreferences? = null

		@JvmStatic
		fun setLoggedIn(context: Context, loggedIn: Boolean?) {
			// Passing null throws NullPointerException at loggedIn!! before anything is written.
			context.getSharedPreferences("siData", Context.MODE_PRIVATE).edit().putBoolean("hasLogin", loggedIn!!)
				.apply()
		}

		@JvmStatic
		suspend fun runMigrations(owner: AppPreferences, migrations: List<*>, updater: DataUpdater) {
			// The migration transform appends clean-up lambdas here during updateData, and they
			// run only after the update has returned.
			val cleanUps = ArrayList<suspend () -> Unit>()
			// Collects the clean-up steps while the data is updated
			updater.updateData(MigrationTransform(migrations, cleanUps, null))
			var cleanUpFailure: Throwable? = null
			// Every clean-up runs even if an earlier one throws. The first failure is kept, and
			// later ones are attached to it as suppressed, so one rethrow reports all of them.
			for (cleanUp in cleanUps) {
				try {
					cleanUp()
				} catch (e: Throwable) {
					val failure = cleanUpFailure
					if (failure == null) {
						cleanUpFailure = e
					} else {
						failure.addSuppressed(e)
					}
				}
			}
			val failure = cleanUpFailure
			if (failure != null) {
				throw failure
			}
		}

		@JvmStatic
		fun calculateContentBounds(layout: TabLayout, view: View?): RectF {
			// A missing view yields an empty RectF at the origin.
			if (view == null) {
				return RectF()
			}
			// The indicator is sized to the content and centered on the view. For example, a view
			// spanning 100 to 300 has centerX 200; with content width 80 at density 2, the minimum
			// is 48 px, so the width stays 80 and the bounds run from 160 to 240.
			if (!layout.isTabIndicatorFullWidth && view is TabItemView) {
				val contentWidth = view.contentWidth
				val contentHeight = view.contentHeight
				val minWidth = ViewUtils.dpToPx(view.context, 24).toInt()
				val width = if (contentWidth < minWidth) minWidth else contentWidth
				val left = view.left
				// Integer division truncates, so odd spans round the center down.
				val centerX = (view.right + left) / 2
				val top = view.top
				val centerY = (view.bottom + top) / 2
				val halfWidth = width / 2
				val contentTop = centerY - contentHeight / 2
				val contentBottom = contentHeight / 2 + centerY
				return RectF(
					(centerX - halfWidth).toFloat(),
					contentTop.toFloat(),
					(halfWidth + centerX).toFloat(),
					contentBottom.toFloat()
				)
			}
			// Full-width indicators, and views that are not TabItemView, use the whole view frame.
			return RectF(view.left.toFloat(), view.top.toFloat(), view.right.toFloat(), view.bottom.toFloat())
		}

		@JvmStatic
		fun fromStyle(context: Context, styleResId: Int): AppPreferences {
			// A style id of 0 fails here with IllegalArgumentException instead of reading empty
			// attributes.
			Preconditions.checkArgument(styleResId != 0, "Cannot create a CalendarItemStyle with a styleResId of 0")
			val array = context.obtainStyledAttributes(styleResId, MaterialStyleables.calendarItem)
			// The indexes are positions in MaterialStyleables.calendarItem; index 1 holds the
			// right inset and index 2 the top inset.
			val insetLeft = array.getDimensionPixelOffset(0, 0)
			val insetTop = array.getDimensionPixelOffset(2, 0)
			val insetRight = array.getDimensionPixelOffset(1, 0)
			val insetBottom = array.getDimensionPixelOffset(3, 0)
			val insets = Rect(insetLeft, insetTop, insetRight, insetBottom)
			val backgroundColor = MaterialResources.getColorStateList(context, array, 4)
			val textColor = MaterialResources.getColorStateList(context, array, 9)
			val strokeColor = MaterialResources.getColorStateList(context, array, 7)
			val strokeWidth = array.getDimensionPixelSize(8, 0)
			val shapeModel = ShapeAppearanceModel.builder(
				context,
				array.getResourceId(5, 0),
				array.getResourceId(6, 0),
			).build()
			// The TypedArray is recycled only after every value has been read, because reads after
			// recycle are invalid.
			array.recycle()
			return AppPreferences(backgroundColor, textColor, strokeColor, strokeWidth, shapeModel, insets)
		}

		@JvmStatic
		fun getAppData(context: Context): AppDataModel? {
			val gson: Gson = Gson()
			// With nothing stored, the default empty string is parsed, and Gson returns null for
			// empty input.
			return gson.fromJson(
				context.getSharedPreferences("siData", Context.MODE_PRIVATE).getString("app_data", ""),
				AppDataModel::class.java
			)
		}

		@JvmStatic
		fun getEmail(context: Context): String? {
			// Returns an empty string, not null, when no email has been saved.
			return context.getSharedPreferences("siData", Context.MODE_PRIVATE).getString("email", "")
		}

		@JvmStatic
		fun createLinePath(startX: Float, startY: Float, endX: Float, endY: Float): Path {
			val path = Path()
			path.moveTo(startX, startY)
			path.lineTo(endX, endY)
			return path
		}

		@JvmStatic
		fun getInstance(): AppPreferences {
			// The first call creates an instance with type code 9, and later calls return that
			// same object.
			if (instance == null) {
				instance = AppPreferences(9)
			}
			return instance!!
		}

		@JvmStatic
		fun saveAppData(context: Context, model: AppDataModel?) {
			val editor = context.getSharedPreferences("siData", Context.MODE_PRIVATE).edit()
			val gson: Gson = Gson()
			// A null model is saved as the JSON literal null, which getAppData reads back as null.
			val json = if (model == null) {
				gson.toJson(null as Any?)
			} else gson.toJson(model, model::class.java)
			editor.putString("app_data", json).apply()
		}

		@JvmStatic
		fun saveUpdateCheckDate(homeScreen: HomeScreen) {
			val editor = homeScreen.getSharedPreferences("siData", Context.MODE_PRIVATE).edit()
			// Stores today's date as yyyy-MM-dd text in the default locale.
			editor.putString(
				"check_update",
				SimpleDateFormat(
					"yyyy-MM-dd",
					Locale.getDefault()
				).format(Date())
			).apply()
		}

		@JvmStatic
		fun setAdNetworkInitialized(context: Context, initialized: Boolean?) {
			// A null argument throws NullPointerException before the write.
			context.getSharedPreferences("siData", Context.MODE_PRIVATE).edit()
				.putBoolean("ad_network_initialized", initialized!!)
				.apply()
		}

		@JvmStatic
		fun setEmail(context: Context, email: String?) {
			context.getSharedPreferences("siData", Context.MODE_PRIVATE).edit().putString("email", email)
				.apply()
		}

		@JvmStatic
		fun setFirebaseLogin(context: Context, loggedIn: Boolean?) {
			context.getSharedPreferences("siData", Context.MODE_PRIVATE).edit()
				.putBoolean("firebaseLogin", loggedIn!!).apply()
		}

		@JvmStatic
		fun setGoogleLogin(context: Context, loggedIn: Boolean?) {
			context.getSharedPreferences("siData", Context.MODE_PRIVATE).edit()
				.putBoolean("googleLogin", loggedIn!!).apply()
		}

		@JvmStatic
		fun setUpdate(context: Context, available: Boolean?) {
			context.getSharedPreferences("siData", Context.MODE_PRIVATE).edit()
				.putBoolean("buildUpdate", available!!).apply()
		}
	}

	private fun noOp() {}

	private fun ignoreSeekMap(seekMap: SeekMap) {}

	/**
	 * Only the left and right edges move, and the drawable keeps its current top and bottom. With
	 * fraction 0.5 and left edges 100 and 300, the new left edge is 200.
	 */
	fun updateIndicatorBounds(layout: TabLayout, startView: View?, endView: View?, fraction: Float, drawable: Drawable) {
		val startBounds = calculateContentBounds(layout, startView)
		val endBounds = calculateContentBounds(layout, endView)
		drawable.setBounds(
			AnimationUtils.lerp(startBounds.left.toInt(), endBounds.left.toInt(), fraction), drawable.bounds.top,
			AnimationUtils.lerp(startBounds.right.toInt(), endBounds.right.toInt(), fraction), drawable.bounds.bottom
		)
	}

	override fun endTracks() {
		// Only type 6 accepts this call; every other type throws UnsupportedOperationException.
		when (type) {
			6 -> return
			else -> throw UnsupportedOperationException()
		}
	}

	/**
	 * Every type code builds a new SqlOpenHelper from the creation parameters.
	 */
	override fun create(params: CreateParams): SqlDatabase {
		val name = params.name
		val callback = params.callback
		val context = params.context
		val useNoBackupDirectory = params.useNoBackupDirectory
		val allowDataLossOnRecovery = params.allowDataLossOnRecovery
		return SqlOpenHelper(context, name, callback, useNoBackupDirectory, allowDataLossOnRecovery)
	}

	override fun registerSelf(activity: Activity) {}

	/**
	 * A listener is started as soon as it is added, and removeListener does nothing, so no later
	 * stop or destroy calls follow.
	 */
	override fun addListener(listener: LifecycleListener) {
		listener.onStart()
	}

	/**
	 * Corruption is never recovered here: the exception is rethrown, so the read or write that hit
	 * it fails.
	 */
	override fun onCorruption(exception: DataCorruptionException): Any? {
		throw exception
	}

	override fun removeListener(listener: LifecycleListener) {}

	/**
	 * Times pass through unchanged.
	 */
	override fun mapTime(time: Long): Long {
		return time
	}

	override fun seekMap(seekMap: SeekMap) {
		when (type) {
			6 -> return
			else -> throw UnsupportedOperationException()
		}
	}

	override fun track(id: Int, trackType: Int): TrackOutput {
		when (type) {
			// Type 6 returns a new DiscardingTrackOutput for each call, so all sample data for
			// that track is dropped.
			6 -> return DiscardingTrackOutput()
			else -> throw UnsupportedOperationException()
		}
	}

	@Throws(PackageManager.NameNotFoundException::class)
	fun getSignatures(manager: PackageManager, packageName: String): Array<Signature>? {
		// Throws NameNotFoundException when no package with that name is installed.
		return manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
	}

	/**
	 * Always reports that the spannable was not handled.
	 */
	fun processSpannable(spannable: Spannable): Boolean {
		return false
	}
}
