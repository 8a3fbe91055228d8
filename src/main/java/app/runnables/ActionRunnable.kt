/*
 * Packs a deferred callback into one Runnable: the constructor stores a target and two arguments,
 * and run() picks a branch by the integer kind. Each branch casts the three slots to the types it
 * expects and calls into player analytics, HTTP callbacks, WorkManager, ad, web view or emoji
 * code. Instances share no state, so the caller must pair each kind with objects of exactly the
 * matching types. Kinds 0 to 15 have their own branches, and every other value takes the decoder
 * event path in else. Kind 5 opens and reads a URL on whichever thread runs this object.
 */
package app.runnables

import analytics.AnalyticsCollector
import analytics.EventAction
import android.content.Context
import android.util.Log
import android.util.Pair
import android.webkit.ValueCallback
import androidx.media3.common.Format
import androidx.media3.common.Timeline.Period
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.work.Logger
import callback.FontLoaderConfig
import com.renrenor.foxmovie.utills.AppController
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.collect.ImmutableList
import com.google.firebase.crashlytics.internal.common.Utils
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.operation.load.LoadOperationState
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.core.properties.SdkProperties
import com.unity3d.services.core.webview.WebView
import dispatch.PlayerControllerAdapter
import http.ApiCallback
import http.HttpCall
import http.Response
import joins.Joining
import model.CallHolder
import model.WorkId
import player.PlayerCore
import player.PlayerEventRelay
import processing.FutureCancelTask
import processing.WorkProcessor
import providers.ColorAttrs
import results.ResultUtils
import source.SourceEventListener
import tasks.InnerFuture
import tracking.QueueTracker
import util.Helpers
import wrappers.Holder
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor

/**
 * The three slots have no fixed type, and kind alone decides their meaning. If a slot does not
 * match the cast in its branch, run() throws before the action starts, for example a
 * ClassCastException when target is not the expected class.
 */
class ActionRunnable(
    val target: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val kind: Int
) : Runnable {
    /**
     * Only kinds 5, 6 and 7 catch anything. In every other branch, an exception from the callee
     * propagates to whatever runs this Runnable.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val drmListener = arg1 as DrmSessionEventListener
                val dispatcher = target as DrmSessionEventListener.EventDispatcher
                // Window index and period id are read from the dispatcher when run() executes, not
                // when the Runnable was built. arg2 must be a non-null Exception.
                val windowIndex = dispatcher.windowIndex
                val mediaPeriodId = dispatcher.mediaPeriodId
                drmListener.onDrmSessionManagerError(windowIndex, mediaPeriodId, arg2 as Exception)
            }

            1 -> {
                val dispatcher = target as MediaSourceEventListener.EventDispatcher
                val windowIndex = dispatcher.windowIndex
                // The period id and the MediaLoadData may both be null, and they are passed on
                // unchanged.
                val mediaPeriodId = dispatcher.mediaPeriodId as MediaPeriodId?
                (arg1 as SourceEventListener).onMediaEvent(windowIndex, mediaPeriodId, arg2 as MediaLoadData?)
            }

            2 -> {
                val call = (target as CallHolder).call as HttpCall

                val apiCallback = arg1 as ApiCallback
                // Cancellation is checked when this runs, not when the response arrived. A call
                // cancelled in between therefore gets onFailure with an IOException whose message
                // is "Canceled", and the Response is never delivered.
                if (!call.rawCall.isCanceled) {
                    apiCallback.onResponse(call, arg2 as Response?)
                } else {
                    apiCallback.onFailure(call, java.io.IOException("Canceled"))
                }
            }

            // Delivers the stored Throwable, which may be null, straight to onFailure without any
            // cancellation check.
            3 -> (arg1 as ApiCallback).onFailure((target as CallHolder).call as HttpCall, arg2 as Throwable?)
            4 -> {
                val adapter = target as PlayerControllerAdapter
                val listenerHolder = adapter.listenerHolder
                val player = listenerHolder.sink
                val collector = player.analytics
                // The collector is reached through adapter, listenerHolder.sink and analytics. A
                // fresh event time is taken at run time and used both as the send time and inside
                // the EventAction.
                val eventTime = collector.currentEventTime()
                // Sends event id 1017 with action code 3. The else branch sends the same Format
                // and DecoderReuseEvaluation pair with 1009 and 5.
                collector.sendEvent(
                    eventTime,
                    1017,
                    EventAction(eventTime, arg1 as Format?, arg2 as DecoderReuseEvaluation?, 3)
                )
            }

            5 -> {
                val url = arg1 as String
                val context = arg2 as Context
                val appController = AppController.instance
                val controller = target as AppController

                val data: String
                try {
                    // Any failure from here up to saveAppData is caught below and only logged. In
                    // that case nothing is saved and no error reaches the caller.
                    val urlObj = URL(url)
                    val urlConnection = urlObj.openConnection()
                    val inputStream: InputStream = urlConnection.getInputStream()

                    // Read the raw JSON response
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    try {
                        do {
                            // Reads one byte per call until read() returns -1 at end of stream,
                            // copying each byte into the buffer.
                            val nextByte = inputStream.read()
                            if (nextByte == -1) {
                                break
                            }
                            byteArrayOutputStream.write(nextByte)
                        } while (true)
                    } finally {
                        // Closing in finally releases the stream even if a read throws. The
                        // exception still reaches the outer catch.
                        inputStream.close()
                    }

                    byteArrayOutputStream.flush()
                    byteArrayOutputStream.close()
                    // toString() decodes the collected bytes with the platform default charset.
                    data = byteArrayOutputStream.toString()

                    // Save the complete response as-is
                    controller.saveAppData(context, data)
                    Log.d(
                        "work manager",
                        "fetchRawJsonData: json DATA$data"
                    )
                } catch (e: Exception) {
                    // After logging, the error is swallowed and the Runnable returns normally.
                    Log.e("work manager", "fetchRawJsonDataError", e)
                }
            }

            6 -> {
                val processor = target as WorkProcessor
                val future = arg1 as InnerFuture

                val task = arg2 as FutureCancelTask
                // reschedule starts true and stays true when get() throws InterruptedException or
                // ExecutionException. An interrupted or failed future is therefore reported with
                // reschedule = true.
                var reschedule: Boolean = true
                try {
                    reschedule = future.get() as Boolean
                } catch (e: InterruptedException) {
                } catch (e: ExecutionException) {
                }

                // Removal, logging and listener notification all happen while processor.lock is
                // held.
                synchronized(processor.lock) {
                    val workId: WorkId = Helpers.generationalIdOf(task.workSpec)
                    val workSpecId = workId.workSpecId
                    // This is an identity check: the entry is removed only if findTask still
                    // returns this exact task, so a different task registered under the same id is
                    // kept.
                    if (processor.findTask(workSpecId) === task) {
                        processor.removeTask(workSpecId)
                    }
                    Logger.get().debug(
                        WorkProcessor.TAG,
                        WorkProcessor::class.java.simpleName + " " + workSpecId + " executed; reschedule = "
                                + reschedule
                    )
                    // Each listener receives the generational id and the reschedule flag while the
                    // lock is still held.
                    for (listener in processor.listeners) {
                        listener.onExecuted(workId, reschedule)
                    }
                }
            }

            7 -> {
                initEmojiProvider()
            }

            // Kinds 8 to 12 cast the three slots and hand them unchanged to a static helper of the
            // named class. The nullable casts let arg1 and arg2 be null.
            8 -> Utils.e(
                (target as Callable<*>),
                (arg1 as Executor?),
                (arg2 as TaskCompletionSource<*>?)
            )

            9 -> LoadOperationState.b(
                target as LoadOperationState,
                arg1 as UnityAds.UnityAdsLoadError?,
                arg2 as String?
            )

            10 -> ShowOperationState.c(
                target as ShowOperationState,
                arg1 as UnityAds.UnityAdsShowError?,
                arg2 as String?
            )

            11 -> SdkProperties.a(
                target as IUnityAdsInitializationListener,
                arg1 as UnityAds.UnityAdsInitializationError?,
                arg2 as String?
            )

            12 -> WebView.a(
                target as WebView,
                arg1 as String?,
                arg2 as ValueCallback<*>?
            )

            13 -> {
                val view = target as android.webkit.WebView

                val function = arg1 as String
                val args = arg2 as List<*>

                val separator = "," // Joins the arguments with commas
                // The javascript: URL calls the named function with the joined list elements
                // inside the parentheses. Loading it on the WebView runs that call in the current
                // page, and no quoting is added here around the elements.
                val script = "javascript:" + function + "(" + Joining.joinToStringDefault(
                    args,
                    separator,
                    null,
                    null,
                    null,
                    62
                ) + ")"
                view.loadUrl(script)
            }

            14 -> {
                val relay = target as PlayerEventRelay

                val builder = arg1 as ImmutableList.Builder<*>
                // The builder is built once, and that list is then copied into the tracker's
                // timeline.
                val queue = builder.build()
                val collector = relay.analytics
                val player = collector.player
                val tracker = collector.queueTracker

                tracker.timeline = ImmutableList.copyOf(queue)
                // First and last periods are updated only for a non-empty queue. An empty queue
                // leaves the previous values in place while the timeline becomes empty.
                if (!queue.isEmpty()) {
                    tracker.firstPeriod = queue.get(0) as MediaPeriodId
                    tracker.lastPeriod = arg2 as MediaPeriodId
                }
                // periodId is resolved only when unset, using the player, the new timeline, the
                // first period and the tracker's period. An existing value is kept.
                if (tracker.periodId == null) tracker.periodId = QueueTracker.resolvePeriod(
                    player,
                    tracker.timeline as ImmutableList<*>,
                    tracker.firstPeriod as MediaPeriodId?,
                    tracker.period as Period?
                )
                // update receives the player's current timeline after all the tracker fields above
                // are set.
                tracker.update((player as PlayerCore).currentTimeline())
            }

            // arg1 must be a Pair whose first is an Int and second a nullable MediaPeriodId,
            // passed as the first two arguments. target's content must be a Holder whose collector
            // is an AnalyticsCollector.
            15 -> (((target as Response).content as Holder).collector as AnalyticsCollector).onDrmSessionManagerError(
                (arg1 as Pair<*, *>).first as Int,
                (arg1 as Pair<*, *>).second as MediaPeriodId?,
                arg2 as Exception?
            )

            else -> {
                // Every kind not matched above, including negative values, takes this path.
                val adapter = target as PlayerControllerAdapter
                val listenerHolder = adapter.listenerHolder
                val player = listenerHolder.sink
                val collector = player.analytics
                val eventTime = collector.currentEventTime()
                collector.sendEvent(
                    eventTime,
                    1009,
                    EventAction(eventTime, arg1 as Format?, arg2 as DecoderReuseEvaluation?, 5)
                )
            }
        }
    }

    /**
     * Looks up a loader for the config's context, sets the given executor on it and starts load
     * with a ForwardingLoaderCallback built from metadataCallback and that executor. If no loader
     * is found it throws. That exception, or any Throwable from the lookup or the load call, is
     * reported once through onFailed, and then the executor is shut down. On success the method
     * returns and leaves the executor running.
     */
    private fun initEmojiProvider() {
        val metadataRepoLoader = target as FontLoaderConfig
        val metadataCallback = arg1 as ResultUtils
        val executor = arg2 as ThreadPoolExecutor
        try {
            val result = ColorAttrs.findLoader(metadataRepoLoader.context)
            if (result != null) {
                val loader = result.loader as androidx.emoji2.text.FontRequestMetadataLoader
                // The executor is assigned under the loader's own lock, before load() is called.
                synchronized(loader.lock) {
                    loader.executor = executor
                }
                (result.loader as androidx.emoji2.text.MetadataRepoLoader).load(
                    androidx.emoji2.text.ForwardingLoaderCallback(
                        metadataCallback,
                        executor
                    )
                )
                return
            }
            throw RuntimeException("EmojiCompat font provider not available on this device.")
        } catch (error: Throwable) {
            metadataCallback.onFailed(error)
            executor.shutdown()
        }
    }
}
