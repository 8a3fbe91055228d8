package app.callback

import O.Y_2

import W3.D_2
import W3.J_2
import W3.f0_2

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
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.Util
import androidx.media3.extractor.text.CuesWithTiming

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
import compat.InputContentInfoCompat

import java.util.Objects
import java.util.concurrent.CountDownLatch

import p0.X_2
import p0.b0

/**
 * One object serves many callback interfaces, and kind selects the branch in the methods that
 * switch on it. Each method casts target to the type its branch expects, so a wrong kind/target
 * pairing fails with ClassCastException.
 */
class CallbackAdapter<T>(val target: Any?, val kind: Int) :
    F0.A_2, trackselection.TrackInfoFactory, OnFailureListener,
    ActivityResultCallback<ActivityResult>,
    SettingsItemListener,
    OnCompleteListener<T>,
    Q0.f_2,
    M1.b_2,
    Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?>,
    X2.e_2,
    i3.b_2,
    h3.g_2,
    V3.f_2,
    Consumer<Any> {

    override fun accept(item: Any) {
        val entry = item as CuesWithTiming

        val target = target as m1.h

        val metaDataHolder = m1.g_2(entry.startTimeUs, com.google.gson.internal.e_2.encode(entry.cues, entry.durationUs))

        target.d.add(metaDataHolder)

        // The holder is always recorded in d, but it is passed to b only when k holds the sentinel
        // (the same value updateRefreshRate stores for "unknown") or entry.startTimeUs is not below k.
        if (target.k != -9223372036854775807L && entry.startTimeUs < target.k) {
        } else {
            target.b(metaDataHolder)
        }
    }

    override fun apply(input: Any?): Any? {
        when (kind) {
            22 -> {
                return EventGDTLogger.a(target as EventGDTLogger, input as SessionEvent)
            }

            // Consumes rows from the "COUNT(*), transport_name" query built by kind 25, so column
            // 0 is the count and column 1 the transport name.
            27 -> {
                val schemaManager = target as h3.i_2
                val result = input as Cursor

                while (result.moveToNext()) {
                    val id = result.getInt(0)
                    val levelLowerCase: String? = result.getString(1)
                    schemaManager.v(
                        id,
                        d3.c_2.MESSAGE_TOO_OLD, levelLowerCase
                    )
                }
                return null
            }

            else -> {
                // Pass-through that only narrows the type; any other input throws
                // ClassCastException.
                return input as j1.p
            }
        }
    }

    override fun b(configuration: M1.a_2): M1.c_2 {
        val context = target as Context
        val mCallback = configuration.c

        val mName = configuration.b

        // Null and empty names are both rejected before anything is opened.
        if ((mName == null || mName.length == 0)) {
            throw IllegalArgumentException(
                (
                        "Must set a non-null database name to a configuration that uses the no backup directory."
                        ).toString()
            )
        }
        return N1.h(context, mName, mCallback, true, true)

    }

    override fun create(size: Int, groups: X_2, groupSizes: IntArray): f0_2 {
        W3.s_2.d(4, "initialCapacity")
        var internal_array = arrayOfNulls<Any>(4)

        var init_length = 0
        // groupSizes must have at least groups.a entries or the read throws
        // ArrayIndexOutOfBoundsException.
        for (groupIndex in 0..<groups.a) {
            val groupSize = groupSizes[groupIndex]
            val recordInfo = target as trackselection.TrackSelectionParameters
            val group = trackselection.ImageTrackInfo(size, groups, groupIndex, recordInfo, groupSize)
            // Grows the array only when full, starting from capacity 4, so five groups cause one
            // reallocation.
            if (internal_array.size < init_length + 1) {
                val newCapacity = D_2.g(internal_array.size, init_length + 1)
                internal_array = internal_array.copyOf(newCapacity)
            } else if (false) {
                internal_array = internal_array.copyOf()
            }
            internal_array[init_length++] = group
        }

        // Only the first init_length slots are filled; trailing slots may be null.
        return J_2.j(init_length, internal_array)
    }

    override fun onActivityResult(data: ActivityResult) {
        val target = target
        when (kind) {
            6 -> {
                val fragment = target as SettingsFragment
                val result = data
                // Any result other than RESULT_OK leaves the screen as it is.
                if (result.resultCode == Activity.RESULT_OK) {
                    val intent = Intent(fragment.requireContext(), GetStartedScreen::class.java)
                    fragment.startActivity(intent)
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
                        // Throws ApiException on a failed sign-in, so the loading dialog and
                        // navigation happen only on success.
                        task.getResult(ApiException::class.java)

                        AppController.getInstance()
                            .showLoadingDialog(screen, "Signing In. Please Wait...").show()
                        screen.proceedToTasks()

                    } catch (e: ApiException) {
                        Toast.makeText(screen, e.message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

    }

    override fun e(): Any? {
        val target = target
        when (kind) {
            23 -> {
                val target = target as g3.j_2
                val api = target.i as h3.i_2
                val db = api.a()

                // Both statements share one transaction, so a failure in either rolls back the
                // delete as well.
                db.beginTransaction()

                try {
                    db.compileStatement("DELETE FROM log_event_dropped").execute()
                    db.compileStatement(
                        "UPDATE global_log_event_state SET last_metrics_upload_ms=" + api.b.a()
                    ).execute()

                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }


                return null
            }
            24 -> {
                val target = target as h3.i_2

                val builder = i2.g_2(10)

                val arrayMap = HashMap<Any, Any>()
                val db = target.a()
                db.beginTransaction()
                try {
                    val metrics = h3.i_2.E(
                        db.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        R1.i_2(target, arrayMap, builder, 4)
                    ) as d3.a_2
                    db.setTransactionSuccessful()
                    // Returning inside try still runs the finally, which ends the transaction
                    // after it was marked successful.
                    return metrics
                } finally {
                    db.endTransaction()
                }
            }

            25 -> {
                val target = target as h3.i_2
                // Cutoff in milliseconds: now 10,000,000 minus a window of 3,000,000 keeps events
                // stamped at 7,000,000 or later.
                val elapsedRealtime: Long = target.b.a() - target.d.d
                val db = target.a()
                db.beginTransaction()
                try {
                    // Counts are reported per transport before deleting, with the same cutoff in
                    // the same transaction, so they describe exactly the rows removed.
                    h3.i_2.E(
                        db.rawQuery(
                            "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                            arrayOf<String>(elapsedRealtime.toString())
                        ),
                        CallbackAdapter<Any?>(target, 27)
                    )

                    val delete = db.delete(
                        "events",
                        "timestamp_ms < ?",
                        arrayOf<String>(elapsedRealtime.toString())
                    )
                    db.setTransactionSuccessful()
                    // The number of deleted event rows.
                    return Integer.valueOf(delete)
                } finally {
                    db.endTransaction()
                }
            }

            else -> {
                val target = target as g3.l_2
                val api = target.b as h3.i_2
                val db = api.a()

                val arrayList = ArrayList<a3.k_2>()
                db.beginTransaction()
                try {
                    val c =
                        db.rawQuery(
                            "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                            arrayOf<String>()
                        )
                    // The cursor is closed even if decoding a row throws, before the transaction
                    // ends.
                    try {
                        while (c.moveToNext()) {
                            val builder =
                                a3.k_2.a()
                            builder.m(c.getString(1))
                            builder.n(k3.a_2.b(c.getInt(2)))
                            val string = c.getString(3)
                            // Extras are stored as Base64 text with default flags; a NULL column
                            // stays null.
                            builder.b = (if (string == null) null else Base64.decode(string, 0))

                            arrayList.add(builder.d())
                        }
                    } finally {
                        c.close()
                    }
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }

                // Runs only after the transaction has ended, so these calls do not execute inside
                // it.
                for (transportContext in arrayList) {
                    target.c.a(transportContext, 1, false)
                }
                return null
            }
        }
    }


    override fun openDetails(position: Int, updatedList: List<*>?) {
        val target = target as ChooseYourInterestScreen
        val selectedInterestList = target.selectedInterests
        val interests = target.interestList
        // Toggles membership: a selected interest is removed, any other is added as a String.
        if (selectedInterestList.contains(interests[position])) {
            selectedInterestList.remove(interests[position])
        } else {
            selectedInterestList.add(interests[position] as String)
        }

    }

    /**
     * Multiplies before dividing to keep precision, so timeUs * e must fit in a Long. With e =
     * 48000 and timeUs = 500000 the value is 24000, then bounded by 0 and j - 1.
     */
    override fun g(timeUs: Long): Long {
        val timeline_1 = target as Q0.t_2
        val periodDurationUs = timeline_1.e
        return Util.constrainValue(
            timeUs * periodDurationUs / 1000000L,
            0L,
            timeline_1.j - 1L
        )

    }

    override fun h(other: Any?): Int {
        other as F0.o_2

        val check = target as p0.q_2

        val id = check.m

        // Matches either the raw id m or the value derived from check by F0.B_2.b.
        val check_bool__ =
            other.b == id || other.b == F0.B_2.b(check)

        // other.c runs only when the id check already passed.
        if (check_bool__ && other.c(check, false)) {
            return 1
        }
        return 0
    }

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

    fun updateRefreshRate(display: Display?) {
        val vpReleaseHelper = target as O0.z_2
        if (display != null) {
            val defaultDisplayRefreshRateNs =
                (1e9 / display.refreshRate).toLong()
            vpReleaseHelper.k = defaultDisplayRefreshRateNs
            // 80% of the period in integer math: 16,666,666 * 80 / 100 = 13,333,332.
            vpReleaseHelper.l = vpReleaseHelper.k * 80 / 100
        } else {
            androidx.media3.common.util.Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            // Both fields take the sentinel together, so neither keeps a value from an earlier
            // display.
            vpReleaseHelper.k = -9223372036854775807L
            vpReleaseHelper.l = -9223372036854775807L
        }

    }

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
                // The loading dialog is dismissed on both outcomes, so it never stays open after
                // completion.
                if (task.isSuccessful) {
                    AppPreferences.setEmail(screen, screen.email)
                    AppController.getInstance().loadingDialog.dismiss()
                    screen.startActivity(Intent(screen, TaskScreen::class.java))
                    screen.finish()
                } else {
                    AppController.getInstance().loadingDialog.dismiss()
                    val exception = task.exception
                    // Throws NullPointerException if a failed task carries no exception.
                    Objects.requireNonNull(exception)
                    val message = exception.toString()
                    Log.d("signInError", "onClick: " + message)
                    // Classification relies on the exception text; any failure not matched below
                    // shows the "no user record" message.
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

    override fun onFailure(e: Exception) {
        when (kind) {
            3 -> {
                Toast.makeText((target as ResourceHelper).context as Context, "Something went wrong please try it later!", Toast.LENGTH_SHORT).show()
                // Both branches dismiss the shared loading dialog, so a failure never leaves it
                // showing.
                AppController.getInstance().loadingDialog.dismiss()
            }

            else -> {
                Toast.makeText((target as HomeFragment).requireContext(), "Something went wrong please try it later!", Toast.LENGTH_SHORT).show()
                AppController.getInstance().loadingDialog.dismiss()
            }
        }
    }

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
        val playerHolder = target as player.ExoPlayerImpl
        playerHolder.R(player)
    }

    fun commitContent(
        inputContentInfo: InputContentInfoCompat,
        flags: Int,
        opts: Bundle?
    ): Boolean {
        val sdkInt = Build.VERSION.SDK_INT
        var extras = opts
        // Ask active input method for permission to access the temporary URI.
        if (sdkInt >= 25 && (flags and 1) != 0) {
            try {
                inputContentInfo.impl.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                // Permission failure aborts the commit, so no content is sent without access.
                return false
            }
            val contentInfo =
                inputContentInfo.impl.getInputContentInfo() as Parcelable
            // Copies the caller's bundle so adding the content info does not change opts.
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable(
                "androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo)
        }
        val result = inputContentInfo.impl
        val clip = ClipData(result.description, ClipData.Item(result.contentUri))
        val builder: O.c_2
        // API 31 and above use A.b_2; older versions fill the compat builder with the same clip
        // and source value.
        if (sdkInt >= 31) {
            builder = A.b_2(clip, 2)
        } else {
            val compatBuilder = O.d_2()
            builder = compatBuilder
            compatBuilder.b = clip
            compatBuilder.c = 2
        }
        builder.C(result.linkUri)
        builder.setExtras(extras)
        // Success is reported only when Y_2.j returns null.
        return Y_2.j(target as View, builder.build()) == null
    }

}
