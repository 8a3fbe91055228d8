/*
 * Runs one of many small deferred actions chosen by an integer kind, with a single untyped target
 * that each branch casts to the class it needs. The branches cover media source and surface
 * release, activity recreation on older Android versions, countdown futures, side-sheet settling,
 * keyboard display, filling list screens with adapters, rewarded-ad load and show, process
 * lifecycle events and emoji font loading. Instances share no state, and each run acts only on its
 * target. The caller's kind must therefore match the target's type, or the cast throws. Kind 13,
 * negative kinds and every value above 28 fall into the slider reset in else.
 */
package app.runnables

import app.adapters.MovieAdapter
import app.adapters.MovieDetailAdapter
import app.adapters.SearchFilter
import app.adapters.SectionAdapter
import app.adapters.TvShowAdapter
import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Trace
import android.view.Surface
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.CoroutineWorker
import app.callback.CallbackAdapter
import callback.CountdownFuture
import com.renrenor.foxmovie.R
import com.renrenor.foxmovie.screens.PlayerScreen
import com.renrenor.foxmovie.screens.SeeAllScreen
import com.renrenor.foxmovie.screens.StartScreen
import com.renrenor.foxmovie.utills.AppController
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.installations.FirebaseInstallations
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.IUnityAdsTokenListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsShowOptions
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.ads.operation.load.LoadOperationState
import com.unity3d.services.ads.operation.show.ShowOperationState
import common.StateController
import compat.RecreationCallbacks
import compat.Recreator
import decorations.SpacingDecoration
import fragments.AutoScrollTask
import app.settings.ui.HomeFragment
import fragments.SearchWatcher
import app.settings.ui.TvShowFragment
import futures.CancelledState
import handlers.TaskHandler
import app.data.AppPreferences
import inputs.ClearTextDelegate
import inputs.DropdownDelegate
import app.listeners.PlayerAdLoadListener
import lifecycle.ProcessLifecycleOwner
import model.EmojiMetadata
import sheets.SettleTracker
import support.CardSnapHelper
import support.ScrollListener
import tasks.DualArgRunnable
import typeface.TypefaceBuilder
import util.Helpers
import video.VideoSurfaceHolder
import views.ViewController
import widgets.SliderAnimator
import java.nio.MappedByteBuffer
import java.util.Collections
import java.util.Timer

/**
 * target is the only payload, so any extra data a branch needs is read from fields of the target
 * object.
 */
class SwitchRunnable(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val holder = target as MediaSourceHolder
                // released makes this idempotent, so a second run on the same holder does nothing.
                // If handle is null, nothing is released, but the holder is still removed from its
                // owner and marked.
                if (!holder.released) {
                    holder.handle?.release(holder.item)
                    holder.owner.holders.remove(holder)
                    holder.released = true
                }
            }

            // Finishes the request with a null value.
            1 -> (target as PendingRequest).finish(null)

            2 -> {
                val activity = target as Activity
                // A finishing activity is left alone.
                if (!activity.isFinishing) {
                    // From API 28 the platform recreate() is used directly. Below that, a
                    // reflective relaunch path is tried first, with plain recreate() as the
                    // fallback.
                    if (Build.VERSION.SDK_INT >= 28) {
                        activity.recreate()
                    } else {
                        // needsRecreate is true only on API 26 and 27, where the reflective path
                        // also requires requestRelaunch. On other versions below 28, only one of
                        // the performStop methods is required.
                        val needsRecreate = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27
                        if (!needsRecreate || Recreator.requestRelaunch != null) {
                            if (Recreator.performStopTwoArgs != null || Recreator.performStopThreeArgs != null) {
                                run attempt@{
                                    try {
                                        // If either reflective field yields null, return@attempt
                                        // leaves the block and execution reaches the plain
                                        // recreate() below.
                                        val token = Recreator.tokenField[activity] ?: return@attempt
                                        val activityThread = Recreator.mainThreadField[activity] ?: return@attempt
                                        val app = activity.application
                                        val callbacks = RecreationCallbacks(activity)
                                        // The callbacks are registered, and the first task
                                        // carrying them and the token is posted, before the
                                        // relaunch is triggered.
                                        app.registerActivityLifecycleCallbacks(callbacks)
                                        val handler = Recreator.mainHandler
                                        handler.post(DualArgRunnable(1, callbacks, token))
                                        try {
                                            // On API 26 and 27 the relaunch goes through
                                            // requestRelaunch with the main-thread object and
                                            // token instead of recreate(). The remaining arguments
                                            // are fixed nulls, zero and false.
                                            if (Build.VERSION.SDK_INT != 26 && Build.VERSION.SDK_INT != 27) {
                                                activity.recreate()
                                            } else {
                                                Recreator.requestRelaunch!!.invoke(
                                                    activityThread,
                                                    token, null, null, 0, false, null, null, false, false
                                                )
                                            }
                                        } finally {
                                            // Posting in finally queues the follow-up task with
                                            // the application and callbacks even when the relaunch
                                            // call throws.
                                            handler.post(DualArgRunnable(2, app, callbacks))
                                        }
                                        // Returning here skips the fallback. A Throwable from the
                                        // block is swallowed and leads to the fallback recreate(),
                                        // after the finally has already posted its task.
                                        return
                                    } catch (_: Throwable) {
                                    }
                                }
                            }
                        }
                        activity.recreate()
                    }
                }
            }

            3 -> (target as StateController).refresh()

            4 -> {
                val holder = target as CountdownFuture
                // done and pending are read and changed only under holder.lock.
                synchronized(holder.lock) {
                    if (!holder.done) {
                        // Example: pending 2 becomes 1 and nothing else happens, and the next run
                        // makes it 0 and completes. A run that starts at 0 drives it to -1 and
                        // fails with IllegalStateException. Once done, runs change nothing.
                        val remaining = --holder.pending
                        if (remaining <= 0L) {
                            if (remaining < 0L) holder.fail(IllegalStateException()) else holder.complete()
                        }
                    }
                }
            }

            // Kinds 5, 20 and 23 to 26 only pass the target to a method of the named class.
            5 -> UnityAdsImplementation.a(target as IUnityAdsTokenListener)
            6 -> {
                val behavior = target as SettleTracker
                // posted is cleared first, so the tracker counts as not posted while the calls
                // below run.
                behavior.posted = false
                val sideSheet = behavior.owner as SideSheetBehavior<*>
                val dragHelper = sideSheet.i
                // While the drag helper still reports settling, settleTo is called again with the
                // same target state. Otherwise r is called with that state, but only if h equals
                // 2.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    behavior.settleTo(behavior.targetState)
                } else if (sideSheet.h == 2) {
                    sideSheet.r(behavior.targetState)
                }
            }

            7 -> {
                val view = target as View
                val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Flags 0 requests the soft keyboard for this view with no extra options.
                imm.showSoftInput(view, 0)
            }

            8 -> {
                val fragment = target as HomeFragment
                // A horizontal, non-reversed LinearLayoutManager is stored on the fragment and set
                // on the featured list.
                val layoutManager = LinearLayoutManager(fragment.requireContext(), LinearLayoutManager.HORIZONTAL, false)
                fragment.layoutManager = layoutManager
                fragment.featuredList.setLayoutManager(layoutManager)
                // The fragment's featured list is shuffled in place before the adapter receives
                // it. The adapter and the fragment therefore both see the shuffled order.
                Collections.shuffle(fragment.featured)
                fragment.featuredAdapter = MovieDetailAdapter(fragment.requireContext(), fragment.featured)
                fragment.featuredList.setAdapter(fragment.featuredAdapter)
                val snapHelper = CardSnapHelper(0)
                snapHelper.attachToRecyclerView(fragment.featuredList)
                // A new Timer runs AutoScrollTask immediately and then every 4000 ms, on the
                // Timer's own thread rather than the main thread.
                Timer().schedule(AutoScrollTask(fragment), 0L, 4000L)
                // Genres get a SectionAdapter built from the fragment's playback helper and the
                // value 1, shown in a vertical LinearLayoutManager.
                fragment.genreAdapter = SectionAdapter(
                    fragment.requireContext(),
                    fragment.genres,
                    fragment.playbackHelper,
                    1
                )
                fragment.genreRecycler.setAdapter(fragment.genreAdapter)
                fragment.genreRecycler.setLayoutManager(LinearLayoutManager(fragment.requireContext()))
                // The loading view is hidden only after both lists have adapters.
                fragment.loadingView.setVisibility(View.INVISIBLE)
                fragment.featuredList.setVisibility(View.VISIBLE)
                fragment.genreRecycler.setVisibility(View.VISIBLE)
                // Click handlers are attached last, after both lists are visible.
                fragment.searchBar.setOnClickListener(fragment)
                fragment.searchButton.setOnClickListener(fragment)
            }

            9 -> {
                val fragment = target as TvShowFragment
                val shows = fragment.tvShows
                val context = fragment.requireContext()
                val adapter = TvShowAdapter()
                // The filter wraps the adapter. Full and filtered lists start as the same list
                // object, so filtering begins from every show.
                adapter.filter = SearchFilter(adapter, 1)
                adapter.tvShows = shows
                adapter.filteredShows = shows
                adapter.context = context
                fragment.adapter = adapter
                // The spacing is the grid_item_spacing dimension in pixels. It is added as a
                // decoration before the adapter and the three-column grid are set.
                val padding = fragment.getResources()
                    .getDimensionPixelSize(R.dimen.grid_item_spacing)
                fragment.recyclerView.addItemDecoration(SpacingDecoration(padding))
                fragment.recyclerView.setAdapter(fragment.adapter)
                fragment.recyclerView.setLayoutManager(GridLayoutManager(fragment.getContext(), 3))
                // ScrollListener and SearchWatcher are both created with the fragment and the
                // value 2.
                fragment.recyclerView.addOnScrollListener(ScrollListener(fragment, 2))
                fragment.loadingView.setVisibility(View.INVISIBLE)
                fragment.recyclerView.setVisibility(View.VISIBLE)

                // Set up search functionality
                fragment.searchInput.addTextChangedListener(SearchWatcher(fragment, 2))
            }

            10 -> {
                val holder = target as VideoSurfaceHolder
                val surface = holder.surface
                // Listeners' sinks drop their video surface only when a surface exists. The
                // texture is still released below even if the surface was null.
                if (surface != null) {
                    for (listener in holder.listeners) {
                        listener.sink.setVideoSurface(null as Surface?)
                    }
                }

                // Release comes after detaching, and both fields are then nulled, so a second run
                // finds nothing to detach or release.
                holder.surfaceTexture?.release()
                surface?.release()
                holder.surfaceTexture = null
                holder.surface = null
            }

            11 -> (target as ClearTextDelegate).animateIcon(true)
            12 -> {
                val show = (target as DropdownDelegate)
                // The popup state is read once, and both the end icon and the stored flag are set
                // from that same value.
                val showing = show.autoComplete.isPopupShowing()
                show.updateEndIcon(showing)
                show.popupShowing = showing

            }

            14 -> {
                // Load rewarded ad
                val playerScreen = target as PlayerScreen
                // Loads only when the siData preferences report the ad network as initialized (a
                // missing key counts as false) and the placement's network type equals UNITY
                // ignoring case. Otherwise nothing happens.
                if (playerScreen.getSharedPreferences("siData", Context.MODE_PRIVATE).getBoolean("ad_network_initialized", false)
                    && playerScreen.appDataModel.getAdPlacement().getNetworkType()
                        .equals("UNITY", ignoreCase = true)
                ) {
                    // The rewarded placement id comes from AppController, and PlayerAdLoadListener
                    // receives the load result for this screen.
                    UnityAds.load(
                        AppController.getAdUnitId(playerScreen, "REWARDED"),
                        PlayerAdLoadListener(playerScreen)
                    )
                }
            }

            15 -> {
                val playerScreen = (target as PlayerAdLoadListener).screen
                val player = playerScreen.player
                // With no player, nothing happens: playback is not paused and no ad is shown.
                // Otherwise playback is paused before show is called, and adShowListener receives
                // the show events.
                if (player != null) {
                    // Pause the player
                    player.setPlayWhenReady(false)
                    // Show rewarded ad
                    UnityAds.show(
                        playerScreen,
                        AppController.getAdUnitId(playerScreen, "REWARDED"),
                        UnityAdsShowOptions(),
                        playerScreen.adShowListener
                    )
                }
            }

            16 -> {
                val seeAllScreen = target as SeeAllScreen
                // The title, compared with Search ignoring case, chooses between filteredMovies
                // and allMovies. If the chosen list is null or empty, the screen is left unchanged
                // and the loading bar is not hidden.
                if (seeAllScreen.title.equals("Search", ignoreCase = true)) {
                    if (seeAllScreen.filteredMovies != null && !seeAllScreen.filteredMovies.isEmpty()) {
                        seeAllScreen.movieListAdapter = MovieAdapter(
                            seeAllScreen,
                            seeAllScreen.filteredMovies,
                            seeAllScreen,
                            seeAllScreen.playBackDao
                        )
                        seeAllScreen.movieList.setAdapter(seeAllScreen.movieListAdapter)
                        seeAllScreen.movieList.setLayoutManager(LinearLayoutManager(seeAllScreen.getApplicationContext()))
                        seeAllScreen.loadingBar.setVisibility(View.INVISIBLE)
                        seeAllScreen.movieList.setVisibility(View.VISIBLE)
                    }
                } else {
                    if (seeAllScreen.allMovies != null && !seeAllScreen.allMovies.isEmpty()) {
                        // This branch sets up the same adapter, vertical layout and visibility
                        // switch as the Search branch, differing only in the list passed in.
                        seeAllScreen.movieListAdapter = MovieAdapter(seeAllScreen, seeAllScreen.allMovies, seeAllScreen, seeAllScreen.playBackDao)
                        seeAllScreen.movieList.setAdapter(seeAllScreen.movieListAdapter)
                        seeAllScreen.movieList.setLayoutManager(LinearLayoutManager(seeAllScreen.getApplicationContext()))
                        seeAllScreen.loadingBar.setVisibility(View.INVISIBLE)
                        seeAllScreen.movieList.setVisibility(View.VISIBLE)
                    }
                }
            }

            17 -> (target as StartScreen).initialized = true

            18 -> {
                val worker = target as CoroutineWorker
                if (worker.f.a is CancelledState) {
                    worker.e.e(null)
                }
            }

            19 -> {
                val executor = target as androidx.activity.ReportFullyDrawnExecutorImpl
                val runnable = executor.runnable
                // The pending runnable runs once and is then cleared, so a later run with nothing
                // newly set does nothing.
                if (runnable != null) {
                    runnable.run()
                    executor.runnable = null
                }
            }

            20 -> androidx.activity.p.a(target as androidx.activity.p)

            21 -> loadEmojiMetadata()
            22 -> {
                val owner = target as ProcessLifecycleOwner
                // Example: with resumedCounter 0 and startedCounter 0, ON_PAUSE then ON_STOP are
                // dispatched and both flags become true. With resumedCounter 0 and startedCounter
                // 1, only ON_PAUSE is dispatched.
                if (owner.resumedCounter == 0) {
                    owner.pauseSent = true
                    owner.registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE)
                }
                // ON_STOP is only dispatched after the branch above has set pauseSent, so stop is never
                // sent before pause.
                if (owner.startedCounter == 0 && owner.pauseSent) {
                    owner.registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP)
                    owner.stopSent = true
                }
            }

            23 -> (target as com.google.android.material.timepicker.e_2).m()
            24 -> FirebaseInstallations.d(target as FirebaseInstallations)
            25 -> LoadOperationState.a(target as LoadOperationState)
            26 -> ShowOperationState.a(target as ShowOperationState)
            // Reports initialization complete directly to the listener on whichever thread runs
            // this.
            27 -> (target as IUnityAdsInitializationListener).onInitializationComplete()
            28 -> {
                val adapter = target as ViewController
                // Wraps the controller in a CallbackAdapter with kind 26 and posts it to the
                // controller's delegate, which must be a TaskHandler or the cast throws.
                val callbackAdapter = CallbackAdapter<Any?>(adapter, 26)
                (adapter.delegate as TaskHandler).post(callbackAdapter)
            }

            else -> {
                // Kind 13 and every kind outside the listed values reach here and reset the
                // slider's fraction to 0.
                val slider = target as SliderAnimator
                slider.setFraction(0.0f)
            }
        }
    }

    /**
     * Loads emoji metadata from the fetched font and reports the result to the loader's callback. With
     * no callback it returns before fetching anything.
     */
    private fun loadEmojiMetadata() {
        // The callback is only checked for presence here. It is read again under the lock before
        // delivery, so whichever callback is set at that later moment gets the result.
        val loader = target as androidx.emoji2.text.FontRequestMetadataLoader
        synchronized(loader.lock) {
            val callback = loader.callback
            if (callback == null) {
                return
            }
        }

        try {
            // retrieveFontInfo runs outside the lock. Any non-zero result code, including 2,
            // becomes a RuntimeException carrying the code, and that exception is reported through
            // onFailed.
            val fontInfo = loader.retrieveFontInfo()
            val resultCode = fontInfo.resultCode
            if (resultCode == 2) {
                synchronized(loader.lock) {}
            }
            if (resultCode != 0) {
                throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
            }
            var metadata: EmojiMetadata? = null
            try {
                // The two trace sections are nested, and each endSection sits in a finally, so
                // both close even when building the typeface or the metadata throws.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                val context = loader.context
                val fonts = arrayOf(fontInfo)
                val typeface: Typeface? = TypefaceBuilder.impl.createFromFonts(context, fonts, 0)
                val buffer: MappedByteBuffer? = Helpers.mapFile(loader.context, fontInfo.uri)
                // A null typeface or a null mapped buffer counts as failure and reaches onFailed
                // through the outer catch.
                if (buffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }

                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create")
                    // metadata stays null unless this line completes. If it throws, onLoaded is
                    // never reached.
                    metadata = EmojiMetadata(typeface, Helpers.readMetadata(buffer))
                } finally {
                    Trace.endSection()
                }
            } finally {
                Trace.endSection()
            }

            synchronized(loader.lock) {
                // If the callback has become null by now, the metadata is dropped, and cleanup
                // still follows.
                val callback = loader.callback
                callback?.onLoaded(metadata)
            }

            // loader.cleanUp() runs after both success and failure.
            loader.cleanUp()
        } catch (error: Throwable) {
            // Failures, including an exception thrown by onLoaded itself, go to whatever callback
            // is set at this moment before the loader is cleaned up.
            synchronized(loader.lock) {
                val callback = loader.callback
                callback?.onFailed(error)
            }

            loader.cleanUp()
        }
    }
}
