/*
 * Gathers many unrelated callback implementations into one class. The constructor's target
 * supplies the object each callback acts on, and kind picks the branch in methods that several
 * callers share. Methods cast target to the type they need, so an adapter must be built with a
 * target matching the callback it serves, or the cast throws ClassCastException. Neither field
 * changes after construction, so an instance always behaves the same way. In execute, kind 25
 * builds a second adapter with kind 27 and passes it to SQLiteEventStore.tryWithCursor as the
 * cursor function; its apply branch records dropped-event counts before execute deletes those
 * rows.
 */
package app.callback

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Base64
import android.util.Log
import android.view.Display
import android.view.View
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.media3.common.C
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.Util
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.extractor.text.CuesWithTiming
import androidx.sqlite.db.SupportSQLiteOpenHelper

import com.renrenor.foxmovie.screens.ChooseYourInterestScreen
import com.renrenor.foxmovie.screens.GetStartedScreen
import com.renrenor.foxmovie.screens.LetYouInScreen
import com.renrenor.foxmovie.screens.ResetPassword
import com.renrenor.foxmovie.screens.SignInScreen
import com.renrenor.foxmovie.screens.TaskScreen
import com.renrenor.foxmovie.utills.AppController
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.database.android.AndroidAppCheckTokenProvider
import com.google.firebase.database.android.AndroidAuthTokenProvider
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent

import app.data.AppPreferences
import app.media.ResourceHelper
import app.settings.ui.HomeFragment
import app.settings.ui.SettingsFragment
import app.listeners.SettingsItemListener
import collect.CollectPreconditions
import collect.ImmutableCollection
import collect.ImmutableList
import compat.InputContentInfoCompat
import transport.ClientMetrics
import transport.LogEventDropped
import transport.SQLiteEventStore

import java.util.Objects
import java.util.concurrent.CountDownLatch

import p0.b0

/**
 * Only apply, onActivityResult, execute, handle, onComplete, onFailure and then read kind. Each of
 * these uses its last branch as the default for any unmatched kind. The remaining methods ignore
 * kind and depend on target alone.
 */
class CallbackAdapter<T>(val target: Any?, val kind: Int) :
    mediacodec.ScoreProvider, trackselection.TrackInfoFactory, OnFailureListener,
    ActivityResultCallback<ActivityResult>,
    SettingsItemListener,
    OnCompleteListener<T>,
    extraction.SeekTimestampConverter,
    SupportSQLiteOpenHelper.Factory,
    Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?>,
    X2.e_2,
    transport.CriticalSection,
    SQLiteEventStore.Function,
    V3.f_2,
    Consumer<Any> {

    /**
     * Converts one cue batch into a sample keyed by its start time and appends it to the
     * extractor's samples list.
     */
    override fun accept(item: Any) {
        val entry = item as CuesWithTiming

        val extractor = target as extraction.SubtitleExtractor

        // The sample keeps startTimeUs beside the encoded cue payload; that start time is what the
        // check below compares with seekTimeUs.
        val sample = extraction.Sample(entry.startTimeUs, com.google.gson.internal.e_2.encode(entry.cues, entry.durationUs))

        extractor.samples.add(sample)

        // The sample is always recorded in samples, but it is written to the output only when
        // seekTimeUs is unset or entry.startTimeUs is not below seekTimeUs.
        if (extractor.seekTimeUs != C.TIME_UNSET && entry.startTimeUs < extractor.seekTimeUs) {
        } else {
            extractor.writeToOutput(sample)
        }
    }

    /**
     * Dispatches on kind. Kind 22 delegates to EventGDTLogger and kind 27 drains a cursor of
     * old-event counts. Any other kind only casts input and returns it unchanged, without touching
     * target.
     */
    override fun apply(input: Any?): Any? {
        when (kind) {
            22 -> {
                return EventGDTLogger.a(target as EventGDTLogger, input as SessionEvent)
            }

            27 -> {
                val eventStore = target as transport.SQLiteEventStore
                val cursor = input as Cursor

                // Each row holds a count in column 0 and a transport name in column 1, matching
                // the SELECT COUNT(*), transport_name query built in execute kind 25;
                // transportName may be null.
                while (cursor.moveToNext()) {
                    val count = cursor.getInt(0)
                    val transportName: String? = cursor.getString(1)
                    // Every row is recorded with MESSAGE_TOO_OLD because the query it reads
                    // selects only events stamped before the retention cutoff.
                    eventStore.recordLogEventDropped(
                        count,
                        LogEventDropped.Reason.MESSAGE_TOO_OLD, transportName
                    )
                }
                // Returns null; the kind 25 caller ignores the result and keeps only the side
                // effects written to eventStore.
                return null
            }

            else -> {
                return input as j1.p
            }
        }
    }

    /**
     * Builds a framework open helper from the configuration's name and callback, using the Context
     * held in target.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val context = target as Context
        val callback = configuration.callback

        val name = configuration.name

        // Both a null and a zero-length name are rejected here, before any helper is constructed.
        if ((name == null || name.length == 0)) {
            throw IllegalArgumentException(
                (
                        "Must set a non-null database name to a configuration that uses the no backup directory."
                        ).toString()
            )
        }
        return sqlite.FrameworkSQLiteOpenHelper(context, name, callback, true, true)

    }

    /**
     * Builds one ImageTrackInfo per track of trackGroup, in track order, each sharing target's
     * TrackSelectionParameters and the track's own support value.
     */
    override fun create(rendererIndex: Int, trackGroup: TrackGroup, formatSupport: IntArray): com.google.common.collect.ImmutableList<*> {
        // Checks the fixed initial capacity of 4 before allocating the backing array.
        CollectPreconditions.checkNonnegative(4, "initialCapacity")
        var contents = arrayOfNulls<Any>(4)

        var size = 0
        // formatSupport must have at least trackGroup.length entries or the read throws
        // ArrayIndexOutOfBoundsException.
        for (trackIndex in 0..<trackGroup.length) {
            val support = formatSupport[trackIndex]
            // The cast is repeated per track; with an empty trackGroup the loop never runs, target
            // is never checked and an empty list is returned.
            val parameters = target as trackselection.TrackSelectionParameters
            val trackInfo = trackselection.ImageTrackInfo(rendererIndex, trackGroup, trackIndex, parameters, support)
            // Grows the array only when full, starting from capacity 4, so five tracks cause one
            // reallocation.
            if (contents.size < size + 1) {
                val newCapacity = ImmutableCollection.Builder.expandedCapacity(contents.size, size + 1)
                contents = contents.copyOf(newCapacity)
            } else if (false) {
                contents = contents.copyOf()
            }
            // size is advanced after the store, so it always equals the number of filled slots.
            contents[size++] = trackInfo
        }

        // Only the first size slots are filled; trailing slots may be null.
        return ImmutableList.asImmutableList(size, contents)
    }

    /**
     * Kind 6 handles a result for SettingsFragment; any other kind treats target as LetYouInScreen
     * and data as a Google sign-in result. Both branches ignore results other than RESULT_OK.
     */
    override fun onActivityResult(data: ActivityResult) {
        val target = target
        when (kind) {
            6 -> {
                val fragment = target as SettingsFragment
                val result = data
                if (result.resultCode == Activity.RESULT_OK) {
                    val intent = Intent(fragment.requireContext(), GetStartedScreen::class.java)
                    fragment.startActivity(intent)
                    // Finishing the host activity after starting GetStartedScreen removes it from
                    // the back stack.
                    fragment.requireActivity().finish()
                }
            }

            else -> {
                val screen = target as LetYouInScreen
                val result = data

                if (result.resultCode == Activity.RESULT_OK) {
                    val task = GoogleSignIn.getSignedInAccountFromIntent(
                        result.data
                    )

                    try {
                        // getResult throws ApiException when sign-in failed; the returned account
                        // is discarded, so only success or failure matters here.
                        task.getResult(ApiException::class.java)

                        // The loading dialog is shown only on success, just before proceedToTasks
                        // runs.
                        AppController.getInstance()
                            .showLoadingDialog(screen, "Signing In. Please Wait...").show()
                        screen.proceedToTasks()

                    } catch (e: ApiException) {
                        // On failure only the exception message is shown; no dialog was opened in
                        // this path.
                        Toast.makeText(screen, e.message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

    }

    /**
     * Each branch runs its database work inside one transaction. endTransaction in finally rolls
     * back any work not marked successful, for example when a statement throws.
     */
    override fun execute(): Any? {
        val target = target
        when (kind) {
            23 -> {
                val target = target as transport.Uploader
                val eventStore = target.clientHealthMetricsStore as transport.SQLiteEventStore
                val db = eventStore.getDb()

                db.beginTransaction()

                try {
                    // Clearing log_event_dropped and stamping last_metrics_upload_ms share one
                    // transaction, so the table is never emptied without the upload time also
                    // being written.
                    db.compileStatement("DELETE FROM log_event_dropped").execute()
                    db.compileStatement(
                        "UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.wallClock.a()
                    ).execute()

                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }


                return null
            }
            24 -> {
                val target = target as transport.SQLiteEventStore

                // The builder starts with capacity 10 and, together with metricsMap, is handed to
                // the CursorFunction of kind 4 that reads each dropped-event row.
                val clientMetricsBuilder = ClientMetrics.Builder(10)

                val metricsMap = HashMap<Any, Any>()
                val db = target.getDb()
                db.beginTransaction()
                try {
                    val metrics = transport.SQLiteEventStore.tryWithCursor(
                        db.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        transport.CursorFunction(target, metricsMap, clientMetricsBuilder, 4)
                    ) as transport.ClientMetrics
                    db.setTransactionSuccessful()
                    // Returns from inside try, so the finally still ends the transaction after it
                    // has been marked successful.
                    return metrics
                } finally {
                    db.endTransaction()
                }
            }

            25 -> {
                val target = target as transport.SQLiteEventStore
                // The cutoff is the clock value minus config.d. For example, a clock of 1,000,000
                // ms and a d of 600,000 give 400,000, so events stamped earlier are first counted
                // and then deleted.
                val cutoffMs: Long = target.wallClock.a() - target.config.d
                val db = target.getDb()
                db.beginTransaction()
                try {
                    // Counting runs before the delete so each transport's total is read from rows
                    // that still exist; reversing the order would record nothing.
                    transport.SQLiteEventStore.tryWithCursor(
                        db.rawQuery(
                            "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                            arrayOf<String>(cutoffMs.toString())
                        ),
                        CallbackAdapter<Any?>(target, 27)
                    )

                    // The same cutoff string is bound in both statements, so within this
                    // transaction the counted rows and the deleted rows are the same set.
                    val deletedCount = db.delete(
                        "events",
                        "timestamp_ms < ?",
                        arrayOf<String>(cutoffMs.toString())
                    )
                    db.setTransactionSuccessful()
                    // Returns the number of deleted event rows, boxed for the Any? return type.
                    return Integer.valueOf(deletedCount)
                } finally {
                    db.endTransaction()
                }
            }

            else -> {
                // Collects each transport context that still has at least one event, then
                // schedules each one after the transaction has closed.
                val target = target as transport.WorkInitializer
                val eventStore = target.store as transport.SQLiteEventStore
                val db = eventStore.getDb()

                val transportContexts = ArrayList<backend.BackendRecord>()
                db.beginTransaction()
                try {
                    // The join with events plus distinct yields one row per context that has
                    // events; contexts without events are skipped.
                    val cursor =
                        db.rawQuery(
                            "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                            arrayOf<String>()
                        )
                    try {
                        while (cursor.moveToNext()) {
                            val builder =
                                transport.TransportContext.builder()
                            builder.setBackendName(cursor.getString(1))
                            builder.setPriority(transport.PriorityMapping.valueOf(cursor.getInt(2)))
                            val extras = cursor.getString(3)
                            // A null extras column stays null; otherwise the text is
                            // Base64-decoded with flag 0, the DEFAULT mode.
                            builder.typedArray = (if (extras == null) null else Base64.decode(extras, 0))

                            transportContexts.add(builder.buildBackend())
                        }
                    } finally {
                        // The cursor is closed in its own finally before the transaction ends,
                        // even when building a row throws.
                        cursor.close()
                    }
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }

                // Scheduling runs outside the transaction, passing the fixed arguments 1 and false
                // for every collected context.
                for (transportContext in transportContexts) {
                    target.scheduler.a(transportContext, 1, false)
                }
                return null
            }
        }
    }


    /**
     * Toggles the interest at position: it is removed if already selected and added otherwise.
     * updatedList is ignored, and position must be a valid index into interestList.
     */
    override fun openDetails(position: Int, updatedList: List<*>?) {
        val target = target as ChooseYourInterestScreen
        val selectedInterestList = target.selectedInterests
        val interests = target.interestList
        if (selectedInterestList.contains(interests[position])) {
            selectedInterestList.remove(interests[position])
        } else {
            // The String cast applies only on add, so a non-String entry throws here but can still
            // be removed.
            selectedInterestList.add(interests[position] as String)
        }

    }

    /**
     * Multiplies before dividing to keep precision, so timeUs * sampleRate must fit in a Long.
     * With sampleRate = 48000 and timeUs = 500000 the value is 24000, then bounded by 0 and
     * totalSamples - 1.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long {
        val streamMetadata = target as FlacStreamMetadata
        val sampleRate = streamMetadata.sampleRate
        return Util.constrainValue(
            timeUs * sampleRate / C.MICROS_PER_SECOND,
            0L,
            streamMetadata.totalSamples - 1L
        )

    }

    /**
     * Returns 1 when the decoder accepts the format's MIME type and also its profile and level,
     * otherwise 0.
     */
    override fun getScore(decoderInfo: Any?): Int {
        decoderInfo as mediacodec.MediaCodecInfo

        val format = target as format.Format

        val sampleMimeType = format.m

        // Matches either the sample MIME type m or the alternative codec MIME type of the format.
        val mimeTypeSupported =
            decoderInfo.mimeType == sampleMimeType || decoderInfo.mimeType == mediacodec.MediaCodecUtil.getAlternativeCodecMimeType(format)

        // decoderInfo.isCodecProfileAndLevelSupported runs only when the mimeType check already passed.
        if (mimeTypeSupported && decoderInfo.isCodecProfileAndLevelSupported(format, false)) {
            return 1
        }
        return 0
    }

    /**
     * Forwards provider to a static helper chosen by kind: 16 and 17 go to the Crashlytics
     * proxies, 20 to the App Check token provider, and any other kind to the auth token provider.
     */
    override fun handle(provider: Provider<Any?>) {
        when (kind) {
            16 -> {
                val target = target as CrashlyticsNativeComponentDeferredProxy
                CrashlyticsNativeComponentDeferredProxy.b(target, provider)
            }

            17 -> {
                val target = target as CrashlyticsRemoteConfigListener
                RemoteConfigDeferredProxy.a(target, provider)
            }

            20 -> {
                val target = target as AndroidAppCheckTokenProvider
                AndroidAppCheckTokenProvider.b(target, provider)
            }

            else -> {
                val target = target as AndroidAuthTokenProvider
                AndroidAuthTokenProvider.d(target, provider)
            }
        }
    }

    /**
     * Derives vsync timing from the display refresh rate. At 60 Hz, 1e9 / 60 truncates to
     * 16,666,666 ns per vsync, and the offset is 80 percent of that, 13,333,332 ns.
     */
    fun updateRefreshRate(display: Display?) {
        val frameReleaseHelper = target as video.VideoFrameReleaseHelper
        if (display != null) {
            val vsyncDurationNs =
                (1e9 / display.refreshRate).toLong()
            frameReleaseHelper.vsyncDurationNs = vsyncDurationNs
            frameReleaseHelper.vsyncOffsetNs = frameReleaseHelper.vsyncDurationNs * 80 / 100
        } else {
            androidx.media3.common.util.Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            frameReleaseHelper.vsyncDurationNs = C.TIME_UNSET
            frameReleaseHelper.vsyncOffsetNs = C.TIME_UNSET
        }

    }

    /**
     * Kind 10 reports a password-reset result on ResetPassword; any other kind handles a
     * SignInScreen result.
     */
    override fun onComplete(task: Task<T>) {
        val target = target
        when (kind) {
            10 -> {
                val resetScreen = target as ResetPassword
                try {
                    if (task.isSuccessful) {
                        Toast.makeText(resetScreen, "Successful.. Please check your email", Toast.LENGTH_LONG).show()
                    } else {
                        Toast.makeText(resetScreen, "Email not exist", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: RuntimeException) {
                    Toast.makeText(resetScreen, e.message, Toast.LENGTH_SHORT).show()
                }
            }

            else -> {
                val screen = target as SignInScreen
                if (task.isSuccessful) {
                    // The email is saved only on success, before TaskScreen starts and this screen
                    // finishes.
                    AppPreferences.setEmail(screen, screen.email)
                    AppController.getInstance().loadingDialog.dismiss()
                    screen.startActivity(Intent(screen, TaskScreen::class.java))
                    screen.finish()
                } else {
                    // The loading dialog is dismissed on both outcomes, before any toast is shown.
                    AppController.getInstance().loadingDialog.dismiss()
                    val exception = task.exception
                    // requireNonNull throws NullPointerException if a failed task carries no
                    // exception.
                    Objects.requireNonNull(exception)
                    val message = exception.toString()
                    Log.d("signInError", "onClick: " + message)
                    // Matching is done on substrings of exception.toString(), which includes the
                    // class name. Any message that matches neither known text falls back to the
                    // no-user-record toast.
                    if (message.contains("The password is invalid or the user does not have a password.")) {
                        Toast.makeText(screen, "The password is invalid or the user does not have a password.", Toast.LENGTH_SHORT)
                            .show()
                    } else if (message.contains("com.google.firebase.FirebaseNetworkException: A network error (such as timeout, interrupted connection or unreachable host) has occurred.")) {
                        Toast.makeText(screen, "A network error (such as timeout or something)", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(
                            screen,
                            "There is no user record corresponding to this identifier. The user may have been deleted.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    /**
     * Both kinds show the same toast and dismiss the shared loading dialog. Only the Context
     * source differs: ResourceHelper's context for kind 3 and HomeFragment's for others. e is
     * ignored.
     */
    override fun onFailure(e: Exception) {
        when (kind) {
            3 -> {
                Toast.makeText((target as ResourceHelper).context as Context, "Something went wrong please try it later!", Toast.LENGTH_SHORT).show()
                AppController.getInstance().loadingDialog.dismiss()
            }

            else -> {
                Toast.makeText((target as HomeFragment).requireContext(), "Something went wrong please try it later!", Toast.LENGTH_SHORT).show()
                AppController.getInstance().loadingDialog.dismiss()
            }
        }
    }

    /**
     * Kind 18 delegates to SessionReportingCoordinator; any other kind passes a CountDownLatch
     * target and the task to Utils.b and returns its result.
     */
    override fun then(task: Task<Any?>): Any? {
        val target = target
        when (kind) {
            18 -> {
                val target = target as SessionReportingCoordinator
                return SessionReportingCoordinator.b(target, task)
            }

            else -> {
                val target = target as CountDownLatch

                return Utils.b(target, task)
            }
        }

    }

    fun attachPlayer(player: b0) {
        // target must be an ExoPlayerImpl or the cast throws before player is passed on.
        val playerHolder = target as player.ExoPlayerImpl
        playerHolder.R(player)
    }

    /**
     * Turns IME content into a ContentInfoCompat and offers it to the View held in target, adding
     * read-permission handling when the flags request it.
     */
    fun commitContent(
        inputContentInfo: InputContentInfoCompat,
        flags: Int,
        opts: Bundle?
    ): Boolean {
        val sdkInt = Build.VERSION.SDK_INT
        var extras = opts
        // Ask active input method for permission to access the temporary URI.
        if (sdkInt >= 25 && (flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                inputContentInfo.impl.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                // A failed permission request aborts with false before any clip or payload is
                // built.
                return false
            }
            val contentInfo =
                inputContentInfo.impl.getInputContentInfo() as Parcelable
            // opts is copied rather than changed, so the caller's Bundle never gains the
            // content-info extra.
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable(
                "androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo)
        }
        val result = inputContentInfo.impl
        // The clip carries a single item, the content URI, described by the content's description.
        val clip = ClipData(result.description, ClipData.Item(result.contentUri))
        val builder: compat.BuilderCompat
        // API 31 and above use compat.BuilderCompat31Impl; older versions fill the compat builder
        // with the same clip and source value.
        if (sdkInt >= 31) {
            builder = compat.BuilderCompat31Impl(clip, ContentInfoCompat.SOURCE_INPUT_METHOD)
        } else {
            val compatBuilder = compat.BuilderCompatImpl()
            builder = compatBuilder
            compatBuilder.mClip = clip
            compatBuilder.mSource = ContentInfoCompat.SOURCE_INPUT_METHOD
        }
        builder.setLinkUri(result.linkUri)
        builder.setExtras(extras)
        // Success is reported only when ViewCompat.performReceiveContent returns null.
        return ViewCompat.performReceiveContent(target as View, builder.build()) == null
    }

}
