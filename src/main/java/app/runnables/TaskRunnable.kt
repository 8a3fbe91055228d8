/*
 * Runs one of many small jobs behind a single Runnable: taskType picks a branch of run(), and that
 * branch casts target and payload to the types it needs and acts on them. The branches cover media
 * playback bookkeeping (session preacquisition, seek map updates, surface swaps, batched
 * playback-info updates, message delivery), work scheduling, token and ad callbacks, and database
 * loads for the movie and TV screens. The database branches query Room off the main thread and
 * store the lists on the fragment or screen given as target. They then post a SwitchRunnable to
 * the Handler given as payload, so follow-up work runs on that handler's thread after the lists
 * are in place. All state lives in the objects passed in, and a target or payload of the wrong
 * type, or a null where a non-null type is cast, throws at the cast.
 */
package app.runnables

import android.app.job.JobParameters
import android.content.Context
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Surface
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.Log
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.HandlerCompat
import androidx.media3.common.VideoSize
import androidx.media3.common.util.NetworkTypeObserver
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.PlayerMessage
import androidx.media3.extractor.SeekMap
import androidx.work.impl.constraints.ConstraintListener
import com.google.common.util.concurrent.ListenableFuture
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.room.util.CursorUtil
import androidx.room.RoomSQLiteQuery
import com.renrenor.foxmovie.models.ParentRecyclerViewModel
import com.renrenor.foxmovie.roomdatabase.AppDatabase
import com.renrenor.foxmovie.roomdatabase.entity.MovieEntity
import com.renrenor.foxmovie.roomdatabase.entity.TvShowEntity
import com.renrenor.foxmovie.screens.SeeAllScreen
import com.renrenor.foxmovie.utills.AppController
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.firebase.appcheck.AppCheckTokenResult
import com.google.firebase.database.android.AndroidAppCheckTokenProvider
import com.google.firebase.database.android.AndroidAuthTokenProvider
import com.google.firebase.database.core.TokenProvider
import com.google.firebase.internal.InternalTokenResult
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.operation.show.ShowOperationState
import app.settings.ui.HomeFragment
import app.settings.ui.TvShowFragment
import java.util.Arrays
import java.util.Random
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Future

/**
 * taskType selects the branch; target and payload have no fixed type and mean something different
 * in each branch. All three are fixed at construction, so running the same instance twice repeats
 * the same branch on the same objects.
 */
class TaskRunnable(
    val taskType: Int,
    val target: Any?,
    val payload: Any?
) : Runnable {

    /**
     * Each branch casts target and payload before use, so the caller must pair every taskType with
     * objects of the types that branch expects. A mismatch throws ClassCastException only when the
     * cast is reached.
     */
    override fun run() {
        // No branch is listed for 24, so 24 and any other unlisted value fall to the default
        // branch, which treats payload as a PlayerMessage.
        when (taskType) {
            // 0. While still prepared and not released, fill the reference and register it
            0 -> {
                // The session manager is reached through the reference rather than passed in, so
                // the guard below reads the state of the manager that owns this reference.
                val reference = target as drm.PreacquiredSessionReference
                val sessionManager = reference.sessionManager
                // The reference is filled only when prepareCallsCount is nonzero and isReleased is false.
                if (sessionManager.prepareCallsCount != 0 && !reference.isReleased) {
                    // playbackLooper must be set whenever prepareCallsCount is nonzero, or the !! throws.
                    val looper = sessionManager.playbackLooper!!
                    // The payload is cast to format.Format only inside the guard, so a payload of
                    // another type throws only when prepareCallsCount is nonzero and the reference
                    // is not released.
                    reference.session = sessionManager.acquireSession(looper, reference.eventDispatcher, payload as format.Format, false)
                    // The reference is added to preacquiredSessionReferences only after session is assigned.
                    sessionManager.preacquiredSessionReferences.add(reference)
                }
            }
            // 1. Clear the pending flag and load the given Uri
            1 -> {
                val playlistBundle = target as hls.MediaPlaylistBundle
                // loadPending is cleared before loadPlaylistImmediately runs, so loadPlaylistImmediately sees it false.
                playlistBundle.loadPending = false
                // The payload must be a Uri; the cast happens after loadPending has already been
                // cleared, so a bad payload leaves the flag false.
                playlistBundle.loadPlaylistImmediately(payload as Uri)
            }
            // 2. Deliver the typeface
            2 -> {
                val fontCallback = target as ResourcesCompat.FontCallback
                // The typeface is delivered on whatever thread runs this task; no handler is
                // involved in this branch.
                fontCallback.onFontRetrieved(payload as Typeface)
            }
            // 3. Post the profile task on the main looper after a random delay of 5 to 6 seconds
            3 -> {
                // On API 28 and above an asynchronous handler is created through HandlerCompat;
                // earlier versions get a plain Handler. Both post to the main looper.
                val handler = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    HandlerCompat.createAsync(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // Math.max(1000, 1) is 1000, so nextInt returns 0 to 999. The total delay is 5000
                // to 5999 ms; for example, a draw of 437 gives a delay of 5437 ms.
                val delay = Random().nextInt(Math.max(1000, 1)).toLong()
                // The payload must be a Context; a new Random and a new Handler are made on every
                // run of this branch.
                handler.postDelayed(profiles.ProfileInstallerRunnable(payload as Context, 0), 5000 + delay)
            }
            // 4. Store the new map with its duration and notify the listener
            4 -> {
                val mediaPeriod = target as source.ProgressiveMediaPeriod
                val icyHeaders = mediaPeriod.icyHeaders
                // The local seekMap keeps the payload map for the whole branch, even after
                // mediaPeriod.seekMap is replaced, so later checks on seekMap read the new map as
                // passed in.
                val seekMap = payload as SeekMap
                // When icyHeaders is null the new map is stored as is; otherwise seekMap becomes a fresh SeekMap.Unseekable
                // holding -9223372036854775807L (Long.MIN_VALUE + 1).
                mediaPeriod.seekMap = if (icyHeaders == null) seekMap else SeekMap.Unseekable(-9223372036854775807L)
                // If the new map's getDurationUs() equals that marker but durationUs does not, seekMap is wrapped with
                // source.PeriodDurationSeekMap.
                if (seekMap.getDurationUs() == -9223372036854775807L && mediaPeriod.durationUs != -9223372036854775807L) {
                    // The wrapper receives the map stored just above, which is the Unseekable one
                    // whenever icyHeaders is non-null; the duration test itself reads the payload
                    // map.
                    mediaPeriod.seekMap = source.PeriodDurationSeekMap(mediaPeriod, mediaPeriod.seekMap)
                }
                // durationUs is read only after seekMap is final, so it reflects any wrapping done above.
                mediaPeriod.durationUs = mediaPeriod.seekMap.getDurationUs()
                // isLive is true only when isLengthKnown is false and the new map's getDurationUs() equals the marker; dataType then
                // becomes 7, otherwise 1.
                mediaPeriod.isLive = !mediaPeriod.isLengthKnown && seekMap.getDurationUs() == -9223372036854775807L
                // For example, with isLengthKnown false and a payload duration equal to the
                // marker, isLive is true and dataType 7. A payload duration of 10000000 gives
                // isLive false and dataType 1.
                mediaPeriod.dataType = if (mediaPeriod.isLive) 7 else 1
                // isSeekable comes from the payload map, while durationUs was read from the stored
                // map, which may be the Unseekable or wrapped one.
                mediaPeriod.listener.onSourceInfoRefreshed(seekMap.isSeekable(), mediaPeriod.isLive, mediaPeriod.durationUs)
                // maybeFinishPrepare() runs only while prepared is false.
                if (!mediaPeriod.prepared) mediaPeriod.maybeFinishPrepare()
            }
            // 5. Store the new value and send it as event 25
            5 -> {
                val eventDispatcher = target as video.EventDispatcher
                val exoPlayer = eventDispatcher.listener.player
                val videoSize = payload as VideoSize
                // The player's videoSize is assigned before the event object is built, so anything
                // reading exoPlayer.videoSize after this line sees the new value.
                exoPlayer.videoSize = videoSize
                // The stored value is also sent as event 25, wrapped in exoplayer.VideoSizeChangedEvent.
                exoPlayer.listeners.e(25, exoplayer.VideoSizeChangedEvent(videoSize))
            }
            // 6. Report the exception as event 1030
            6 -> {
                val eventDispatcher = target as video.EventDispatcher
                val collector = eventDispatcher.listener.player.analyticsCollector
                // The single value returned by Q() is passed both as the first argument to R and
                // inside the AnalyticsEvent, so both carry the same event time.
                val eventTime = collector.Q()
                // The payload must be an Exception; any other type throws at the cast before R is
                // called.
                collector.R(eventTime, 1030, analytics.AnalyticsEvent(eventTime, payload as Exception, 17))
            }
            // 7. Report the string as event 1019
            7 -> {
                val eventDispatcher = target as video.EventDispatcher
                val collector = eventDispatcher.listener.player.analyticsCollector
                val eventTime = collector.Q()
                // Same shape as the exception branch above, but the payload must be a String and
                // different constants are passed.
                collector.R(eventTime, 1019, analytics.AnalyticsEvent(eventTime, payload as String, 24))
            }
            // 8. Rebuild the home sections and load the latest movies, then post back
            8 -> {
                val fragment = target as HomeFragment
                // AppController is reached through getInstance, so the database and DAO fields
                // assigned below are stored on that shared object and replace whatever it held
                // before.
                val appController = AppController.getInstance()
                val context = fragment.requireContext()
                val sections: ArrayList<ParentRecyclerViewModel> = appController.items
                // The list is AppController's own items cleared in place, so any other
                // holder of it sees it empty until refilled.
                sections.clear()
                // The database and all four DAOs are reassigned on every run of this branch. The
                // !! calls throw if getDatabase or a DAO getter returns null.
                appController.database = AppDatabase.getDatabase(context)
                appController.movieDao = appController.database!!.getMovieDao()
                appController.tvShowDao = appController.database!!.getTvShowDao()
                appController.seasonDao = appController.database!!.getSeasonDao()
                appController.episodeDao = appController.database!!.getEpisodeDao()
                // The Recently Watched section is added only when the query returns rows, so
                // sections ends up with 15 or 16 entries and Latest Movies is first when nothing
                // was watched.
                val watchedMovies = appController.movieDao!!.getRecentlyWatched()
                if (watchedMovies.isNotEmpty()) {
                    sections.add(ParentRecyclerViewModel("Recently Watched", watchedMovies))
                }
                // getDateRange() is called twice here; element 1 is the lower bound and element 0
                // the upper, the same order the raw BETWEEN query below binds them in.
                sections.add(ParentRecyclerViewModel("Latest Movies", appController.movieDao!!.getMoviesBetween(AppController.getDateRange()[1], AppController.getDateRange()[0])))
                // Genre sections pass the genre name straight to getMoviesByGenre, and the
                // language sections pass the codes hi, pa and ta. Each section is a separate query
                // run in the order the sections are added.
                sections.add(ParentRecyclerViewModel("Action Movies", appController.movieDao!!.getMoviesByGenre("Action")))
                sections.add(ParentRecyclerViewModel("Hindi Movies", appController.movieDao!!.getLanguageMovies("hi")))
                sections.add(ParentRecyclerViewModel("Punjabi Movies", appController.movieDao!!.getLanguageMovies("pa")))
                sections.add(ParentRecyclerViewModel("Tamil Movies", appController.movieDao!!.getLanguageMovies("ta")))
                sections.add(ParentRecyclerViewModel("Adventure Movies", appController.movieDao!!.getMoviesByGenre("Adventure")))
                sections.add(ParentRecyclerViewModel("Science Fiction Movies", appController.movieDao!!.getMoviesByGenre("Science Fiction")))
                sections.add(ParentRecyclerViewModel("Romance Movies", appController.movieDao!!.getMoviesByGenre("Romance")))
                sections.add(ParentRecyclerViewModel("Animation Movies", appController.movieDao!!.getMoviesByGenre("Animation")))
                sections.add(ParentRecyclerViewModel("Horror Movies", appController.movieDao!!.getMoviesByGenre("Horror")))
                sections.add(ParentRecyclerViewModel("Comedy Movies", appController.movieDao!!.getMoviesByGenre("Comedy")))
                sections.add(ParentRecyclerViewModel("Drama Movies", appController.movieDao!!.getMoviesByGenre("Drama")))
                sections.add(ParentRecyclerViewModel("Crime Movies", appController.movieDao!!.getMoviesByGenre("Crime")))
                sections.add(ParentRecyclerViewModel("Mystery Movies", appController.movieDao!!.getMoviesByGenre("Mystery")))
                sections.add(ParentRecyclerViewModel("Thriller Movies", appController.movieDao!!.getMoviesByGenre("Thriller")))
                // genres refers to the same list object as appController.items, not a
                // copy.
                fragment.genres = sections
                // The raw query below goes through the fragment's own movieDao and its database,
                // not through appController.movieDao assigned above.
                val movieDao = fragment.movieDao
                // The range is fetched again rather than reused from the section queries, with the
                // same index order: element 1 as from and element 0 as to.
                val from = AppController.getDateRange()[1]
                val to = AppController.getDateRange()[0]
                // The second argument to acquire is the number of ? placeholders, here 2.
                val roomSqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM movies WHERE releaseDate BETWEEN ? AND ? ORDER BY releaseDate DESC", 2)
                // A null end is bound with bindNull instead of bindString; in SQL, BETWEEN against NULL matches no
                // row, so the result is then empty.
                if (from == null) {
                    roomSqlQuery.bindNull(1)
                } else {
                    roomSqlQuery.bindString(1, from)
                }
                if (to == null) {
                    roomSqlQuery.bindNull(2)
                } else {
                    roomSqlQuery.bindString(2, to)
                }
                val database = movieDao.database
                // This branch must run off the main thread, since the database asserts that before
                // the query is run.
                database.assertNotMainThread()
                // The query runs with no cancellation signal, so it cannot be stopped once
                // started.
                val cursor = database.query(roomSqlQuery, null)
                val freshLatestMovies: ArrayList<MovieEntity>
                try {
                    // Each column index is looked up once, and getColumnIndexOrThrow throws if a
                    // name is missing from the result. Array position fixes the meaning of each
                    // index for the loop, so index 13 is adult and index 19 is orderId.
                    val columnIndices = arrayOf(
                        CursorUtil.getColumnIndexOrThrow(cursor, "voteCount"), CursorUtil.getColumnIndexOrThrow(cursor, "id"), CursorUtil.getColumnIndexOrThrow(cursor, "video"),
                        CursorUtil.getColumnIndexOrThrow(cursor, "voteAverage"), CursorUtil.getColumnIndexOrThrow(cursor, "title"), CursorUtil.getColumnIndexOrThrow(cursor, "popularity"),
                        CursorUtil.getColumnIndexOrThrow(cursor, "posterPath"), CursorUtil.getColumnIndexOrThrow(cursor, "originalLanguage"), CursorUtil.getColumnIndexOrThrow(cursor, "originalTitle"),
                        CursorUtil.getColumnIndexOrThrow(cursor, "genre_one"), CursorUtil.getColumnIndexOrThrow(cursor, "genre_two"), CursorUtil.getColumnIndexOrThrow(cursor, "genre_three"),
                        CursorUtil.getColumnIndexOrThrow(cursor, "backdropPath"), CursorUtil.getColumnIndexOrThrow(cursor, "adult"), CursorUtil.getColumnIndexOrThrow(cursor, "overview"),
                        CursorUtil.getColumnIndexOrThrow(cursor, "releaseDate"), CursorUtil.getColumnIndexOrThrow(cursor, "type"), CursorUtil.getColumnIndexOrThrow(cursor, "runtime"),
                        CursorUtil.getColumnIndexOrThrow(cursor, "webUrl"), CursorUtil.getColumnIndexOrThrow(cursor, "orderId")
                    )
                    // The list is sized to the cursor's row count up front.
                    freshLatestMovies = ArrayList(cursor.count)
                    while (cursor.moveToNext()) {
                        freshLatestMovies.add(MovieEntity().apply {
                            // Each nullable column is checked with isNull first, so an SQL NULL
                            // becomes a Kotlin null instead of a default value from the getter.
                            voteCount = if (cursor.isNull(columnIndices[0])) null else cursor.getInt(columnIndices[0])
                            id = if (cursor.isNull(columnIndices[1])) null else cursor.getInt(columnIndices[1])
                            video = if (cursor.isNull(columnIndices[2])) null else cursor.getString(columnIndices[2])
                            voteAverage = if (cursor.isNull(columnIndices[3])) null else cursor.getDouble(columnIndices[3])
                            title = if (cursor.isNull(columnIndices[4])) null else cursor.getString(columnIndices[4])
                            popularity = if (cursor.isNull(columnIndices[5])) null else cursor.getDouble(columnIndices[5])
                            posterPath = if (cursor.isNull(columnIndices[6])) null else cursor.getString(columnIndices[6])
                            originalLanguage = if (cursor.isNull(columnIndices[7])) null else cursor.getString(columnIndices[7])
                            originalTitle = if (cursor.isNull(columnIndices[8])) null else cursor.getString(columnIndices[8])
                            genre_one = if (cursor.isNull(columnIndices[9])) null else cursor.getString(columnIndices[9])
                            genre_two = if (cursor.isNull(columnIndices[10])) null else cursor.getString(columnIndices[10])
                            genre_three = if (cursor.isNull(columnIndices[11])) null else cursor.getString(columnIndices[11])
                            backdropPath = if (cursor.isNull(columnIndices[12])) null else cursor.getString(columnIndices[12])
                            // adult maps any nonzero integer to true, so 1 gives true and 0 gives
                            // false, while NULL stays null.
                            adult = if (cursor.isNull(columnIndices[13])) null else cursor.getInt(columnIndices[13]) != 0
                            overview = if (cursor.isNull(columnIndices[14])) null else cursor.getString(columnIndices[14])
                            releaseDate = if (cursor.isNull(columnIndices[15])) null else cursor.getString(columnIndices[15])
                            type = if (cursor.isNull(columnIndices[16])) null else cursor.getString(columnIndices[16])
                            // runtime and orderId are read with getInt directly, without the
                            // isNull check the other columns get.
                            runtime = cursor.getInt(columnIndices[17])
                            webUrl = if (cursor.isNull(columnIndices[18])) null else cursor.getString(columnIndices[18])
                            orderId = cursor.getInt(columnIndices[19])
                        })
                    }
                } finally {
                    // Closing the cursor and releasing the query sit in finally, so both happen
                    // even when a column lookup or row read throws.
                    cursor.close()
                    roomSqlQuery.release()
                }
                // featured is set only after every row is read; the handler passed as payload
                // then posts SwitchRunnable code 8 back to its thread.
                fragment.featured = freshLatestMovies
                (payload as Handler).post(SwitchRunnable(fragment, 8))
            }
            // 9. Load all TV shows ordered by orderId, then post back
            9 -> {
                val fragment = target as TvShowFragment
                // A DAO is fetched from AppDatabase.getDatabase on every run instead of reusing a
                // stored one.
                val tvShowDao = AppDatabase.getDatabase(fragment.requireContext()).getTvShowDao()
                // The query has no placeholders, so 0 is passed as the argument count and nothing
                // is bound.
                val roomSqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM tv_show ORDER BY orderId ASC", 0)
                val database = tvShowDao.database
                database.assertNotMainThread()
                val cursor = database.query(roomSqlQuery, null)
                val tvShows: ArrayList<TvShowEntity>
                try {
                    // This column order differs from the movie queries: index 3 is adult, 7
                    // popularity, 11 voteAverage, 12 voteCount and 14 orderId.
                    val columnIndices = arrayOf(
                        CursorUtil.getColumnIndexOrThrow(cursor, "id"), CursorUtil.getColumnIndexOrThrow(cursor, "originalTitle"), CursorUtil.getColumnIndexOrThrow(cursor, "overview"),
                        CursorUtil.getColumnIndexOrThrow(cursor, "adult"), CursorUtil.getColumnIndexOrThrow(cursor, "genre_one"), CursorUtil.getColumnIndexOrThrow(cursor, "genre_two"),
                        CursorUtil.getColumnIndexOrThrow(cursor, "genre_three"), CursorUtil.getColumnIndexOrThrow(cursor, "popularity"), CursorUtil.getColumnIndexOrThrow(cursor, "backdropPath"),
                        CursorUtil.getColumnIndexOrThrow(cursor, "posterPath"), CursorUtil.getColumnIndexOrThrow(cursor, "originalLanguage"), CursorUtil.getColumnIndexOrThrow(cursor, "voteAverage"),
                        CursorUtil.getColumnIndexOrThrow(cursor, "voteCount"), CursorUtil.getColumnIndexOrThrow(cursor, "firstAirDate"), CursorUtil.getColumnIndexOrThrow(cursor, "orderId")
                    )
                    tvShows = ArrayList(cursor.count)
                    while (cursor.moveToNext()) {
                        // The constructor takes values by position in the same order as
                        // columnIndices. id, adult, popularity, voteAverage, voteCount and orderId
                        // are read without an isNull check.
                        tvShows.add(
                            TvShowEntity(
                                cursor.getInt(columnIndices[0]),
                                if (cursor.isNull(columnIndices[1])) null else cursor.getString(columnIndices[1]),
                                if (cursor.isNull(columnIndices[2])) null else cursor.getString(columnIndices[2]),
                                cursor.getInt(columnIndices[3]) != 0,
                                if (cursor.isNull(columnIndices[4])) null else cursor.getString(columnIndices[4]),
                                if (cursor.isNull(columnIndices[5])) null else cursor.getString(columnIndices[5]),
                                if (cursor.isNull(columnIndices[6])) null else cursor.getString(columnIndices[6]),
                                cursor.getDouble(columnIndices[7]),
                                if (cursor.isNull(columnIndices[8])) null else cursor.getString(columnIndices[8]),
                                if (cursor.isNull(columnIndices[9])) null else cursor.getString(columnIndices[9]),
                                if (cursor.isNull(columnIndices[10])) null else cursor.getString(columnIndices[10]),
                                cursor.getDouble(columnIndices[11]),
                                cursor.getInt(columnIndices[12]),
                                if (cursor.isNull(columnIndices[13])) null else cursor.getString(columnIndices[13]),
                                cursor.getInt(columnIndices[14])
                            )
                        )
                    }
                } finally {
                    cursor.close()
                    roomSqlQuery.release()
                }
                // tvShows is assigned before the SwitchRunnable with code 9 is posted to the
                // payload handler, so the posted code runs only after the list is stored.
                fragment.tvShows = tvShows
                (payload as Handler).post(SwitchRunnable(fragment, 9))
            }
            // 10. Switch to a surface for the new texture and release the old ones
            10 -> {
                val surfaceView = target as video.SphericalGLSurfaceView
                // The old texture and surface are captured before being overwritten, so they can
                // still be released at the end.
                val oldSurfaceTexture = surfaceView.surfaceTexture
                val oldSurface = surfaceView.surface

                val newSurfaceTexture = payload as SurfaceTexture
                // A new Surface wraps the payload texture; the view's fields are updated before
                // any listener is told.
                val newSurface = Surface(newSurfaceTexture)
                surfaceView.surfaceTexture = newSurfaceTexture
                surfaceView.surface = newSurface

                // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
                // during the loop neither affect it nor make it throw.
                for (listener in surfaceView.videoSurfaceListeners as CopyOnWriteArrayList<exoplayer.ComponentListener>) {
                    listener.player.setVideoOutputInternal(newSurface)
                }
                // The old objects are released only after every player has been switched to the
                // new surface. Safe calls skip the release when a field was still null, as on the
                // first texture.
                oldSurfaceTexture?.release()
                oldSurface?.release()
            }
            // 11. SeeAllScreen: load the movies of the selected category
            11 -> {
                // The SeeAllScreen branch is kept in its own method; it also posts back on the
                // payload handler.
                loadSeeAllCategory()
            }
            // 12. Cancel the inner future when the outer one was cancelled
            12 -> {
                val workerWrapper = target as workmanager.WorkerWrapper
                val innerFuture: Future<*> = payload as ListenableFuture<*>
                // The outer future's value is read once. The payload future is cancelled with
                // interruption allowed only when that value is a futures.CancelledState, and is
                // left untouched otherwise.
                if (workerWrapper.workerResultFuture.value is futures.CancelledState) {
                    innerFuture.cancel(true)
                }
            }
            // 13. Register the back dispatcher with the activity
            13 -> {
                val componentActivity = target as androidx.activity.ComponentActivity
                val dispatcher = payload as androidx.activity.OnBackPressedDispatcher
                // The activity and dispatcher are handed to the activity's accessor unchanged.
                activity.ComponentActivity.addObserverForBackInvoker(componentActivity, dispatcher)
            }
            // 14. Pass the token on with reason 3
            14 -> {
                // The launcher is cast to workmanager.WorkLauncherImpl, so a launcher of any other
                // type throws before stopWork runs.
                val timeLimiter = target as workmanager.TimeLimiter
                val token = payload as workmanager.StartStopToken
                (timeLimiter.launcher as workmanager.WorkLauncherImpl).stopWork(token, 3)
            }
            // 15. Forward the token result to the listener
            15 -> {
                // The listener and the result are passed as they are to the provider's static
                // helper; nothing else happens in this branch.
                AndroidAppCheckTokenProvider.f(
                    target as TokenProvider.TokenChangeListener,
                    payload as AppCheckTokenResult
                )
            }
            // 16. Forward the token result to the listener
            16 -> {
                AndroidAuthTokenProvider.c(
                    target as TokenProvider.TokenChangeListener,
                    payload as InternalTokenResult
                )
            }
            17 -> {
                // This branch, like the two below, only casts target and payload and hands them to
                // a static helper on the target's type. Here the payload must be a String.
                BiddingBaseManager.a(target as BiddingBaseManager, payload as String)
            }
            18 -> {
                ShowOperationState.b(target as ShowOperationState, payload as String)
            }
            19 -> {
                // The payload must be a UnityAds.UnityAdsShowCompletionState.
                ShowOperationState.d(target as ShowOperationState, payload as UnityAds.UnityAdsShowCompletionState)
            }
            // 20. Run the task, then always notify the executor
            20 -> {
                val task = payload as Runnable
                // Both casts happen before the try, so a payload or target of the wrong type
                // throws without scheduleNext being called.
                val serialExecutor = target as appcompat.SerialExecutor
                // scheduleNext() runs in the finally, so the executor is notified even when the task throws;
                // the exception still propagates afterwards.
                try {
                    task.run()
                } finally {
                    serialExecutor.scheduleNext()
                }
            }
            // 21. Notify every listener of the current value
            21 -> {
                @Suppress("UNCHECKED_CAST")
                val listeners = target as List<ConstraintListener<Any?>>
                // The payload must be a ConstraintTracker; with an empty listener list the loop
                // does nothing and currentState is never read.
                val tracker = payload as workmanager.ConstraintTracker<*>
                for (listener in listeners) {
                    // Listeners are called in list order, each with tracker.currentState as read at its turn.
                    listener.onConstraintChanged(tracker.currentState)
                }
            }
            // 22. Finish the job without rescheduling
            22 -> {
                (target as JobInfoSchedulerService).jobFinished(payload as JobParameters, false)
            }
            // 23. Unless cancelled, complete with the delegate's future
            23 -> {
                // Both the runnable and the payload future come in as parameters; the decision
                // below depends only on the runnable's own future.
                val foregroundRunnable = target as workmanager.WorkForegroundRunnable
                @Suppress("UNCHECKED_CAST")
                val foregroundFuture = payload as futures.SettableFuture<Any?>
                // Only when future.value is not a futures.CancelledState does the foreground future take worker.getForegroundInfoAsync()'s result;
                // otherwise it is cancelled with interruption allowed.
                if (foregroundRunnable.future.value !is futures.CancelledState) {
                    foregroundFuture.setFuture(foregroundRunnable.worker.getForegroundInfoAsync())
                } else {
                    foregroundFuture.cancel(true)
                }
            }
            // 25. Notify every listener of the video id
            25 -> {
                val bridge = target as youtube.YouTubePlayerBridge
                val videoId = payload as String
                // The owner is cast to the bridge's callbacks type. getInstance() is called once
                // per listener, and an empty listeners collection means no call is made.
                val owner = bridge.youTubePlayerOwner as YouTubePlayerBridge.YouTubePlayerBridgeCallbacks
                for (listener in owner.listeners) {
                    listener.onVideoId(owner.getInstance(), videoId)
                }
            }
            // 26. Hand the value of getNetworkType() to the listener
            26 -> {
                // getNetworkType() is evaluated once and its result is passed to onNetworkTypeChanged.
                val networkType = (target as NetworkTypeObserver).getNetworkType()
                (payload as NetworkTypeObserver.Listener).onNetworkTypeChanged(networkType)
            }
            // 27. Apply a pending update once no more are outstanding
            27 -> {
                val exoPlayer = target as player.ExoPlayerImpl
                // Each event carries its own operationAcks, position-change data and
                // play-when-ready data; the player fields below carry values across events until
                // the apply.
                val playbackInfoUpdate = payload as exoplayer.PlaybackInfoUpdate
                // pendingOperationAcks counts outstanding updates and drops by this event's operationAcks;
                // the update below is applied only when it reaches exactly 0, so several events can merge
                // into one apply.
                exoPlayer.pendingOperationAcks -= playbackInfoUpdate.operationAcks
                // pendingDiscontinuityReason and pendingDiscontinuity are set only when positionDiscontinuity
                // is true, and pendingDiscontinuity stays true across events until it is cleared after the apply.
                if (playbackInfoUpdate.positionDiscontinuity) {
                    exoPlayer.pendingDiscontinuityReason = playbackInfoUpdate.discontinuityReason
                    exoPlayer.pendingDiscontinuity = true
                }
                // The play-when-ready reason is replaced only when this event has one; otherwise
                // the value from an earlier event is kept and used in the apply.
                if (playbackInfoUpdate.hasPlayWhenReadyChangeReason) {
                    exoPlayer.pendingPlayWhenReadyChangeReason = playbackInfoUpdate.playWhenReadyChangeReason
                }
                // For example, with pendingOperationAcks 2 and an event of 1 ack the count becomes
                // 1 and nothing is applied. The next event of 1 ack brings it to 0, and that
                // event's playbackInfo is applied.
                if (exoPlayer.pendingOperationAcks == 0) {
                    // The timeline is taken from the incoming playbackInfo, not the player's
                    // current one, so the checks below compare old against new.
                    val timeline = playbackInfoUpdate.playbackInfo.a
                    // When playbackInfo.a.q() is false and the new timeline's q() is true, maskingWindowIndex
                    // is reset to -1 and maskingWindowPositionMs to 0.
                    if (!exoPlayer.playbackInfo.a.q() && timeline.q()) {
                        exoPlayer.maskingWindowIndex = -1
                        exoPlayer.maskingWindowPositionMs = 0L
                    }
                    if (!timeline.q()) {
                        // The cast assumes a non-empty incoming timeline is an
                        // exoplayer.PlaylistTimeline; the timelines array is spread into a list.
                        val periodTimelines = Arrays.asList(*(timeline as exoplayer.PlaylistTimeline).timelines)
                        // The array size must equal the snapshots' size, because they are indexed by the same i
                        // in the loop below.
                        Assertions.checkState(periodTimelines.size == exoPlayer.mediaSourceHolderSnapshots.size)
                        // Each snapshot gets the timeline at its own index; with three snapshots,
                        // indices 0, 1 and 2 are assigned in order.
                        for (i in periodTimelines.indices) {
                            (exoPlayer.mediaSourceHolderSnapshots[i] as exoplayer.MediaSourceHolderSnapshot).timeline = periodTimelines[i]
                        }
                    }
                    // A new position counts only if pendingDiscontinuity is set and either b or d differs from
                    // playbackInfo's b and r.
                    val hasDifferentPosition = exoPlayer.pendingDiscontinuity && (playbackInfoUpdate.playbackInfo.b != exoPlayer.playbackInfo.b ||
                            playbackInfoUpdate.playbackInfo.d != exoPlayer.playbackInfo.r)
                    // When no new position counts, the value is -9223372036854775807L, the same
                    // marker used in the seek map branch.
                    val discontinuityWindowStartPositionUs = if (hasDifferentPosition) {
                        // Otherwise h fills period for the period uid and period.e is added to d, e.g. d =
                        // 1000 and period.e = 200 give 1200.
                        if (timeline.q() || playbackInfoUpdate.playbackInfo.b.b()) playbackInfoUpdate.playbackInfo.d
                        else {
                            val playbackInfo = playbackInfoUpdate.playbackInfo
                            val mediaPeriodId = playbackInfo.b
                            val positionUs = playbackInfo.d
                            val periodUid = mediaPeriodId.a
                            timeline.h(periodUid, exoPlayer.period)
                            positionUs + exoPlayer.period.e
                        }
                    } else -9223372036854775807L
                    // pendingDiscontinuity is cleared before updatePlaybackInfo runs, so the next batch starts
                    // without a pending position change.
                    exoPlayer.pendingDiscontinuity = false
                    // pendingDiscontinuityReason is passed even when hasDifferentPosition is
                    // false, and keeps whatever value the last position-changing event set.
                    exoPlayer.updatePlaybackInfo(playbackInfoUpdate.playbackInfo, 1, exoPlayer.pendingPlayWhenReadyChangeReason, hasDifferentPosition, exoPlayer.pendingDiscontinuityReason, discontinuityWindowStartPositionUs, -1, false)
                }
            }
            // Default: deliver the message on an external thread, always marking it processed
            else -> {
                // The payload must be a PlayerMessage; in this branch target is never read.
                val message = payload as PlayerMessage
                try {
                    // The empty synchronized block takes and releases the message's monitor before
                    // delivery, so delivery waits while another thread holds that monitor.
                    synchronized(message) {}
                    try {
                        // markAsProcessed(true) in the finally runs whether or not delivery throws, so the
                        // message is always marked processed.
                        message.target.handleMessage(message.type, message.payload)
                    } finally {
                        message.markAsProcessed(true)
                    }
                } catch (e: ExoPlaybackException) {
                    // Only ExoPlaybackException is caught: it is logged under the
                    // ExoPlayerImplInternal tag, then rethrown wrapped in a RuntimeException.
                    // Other exceptions pass through unwrapped, and markAsProcessed has already run
                    // in either case.
                    Log.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }
        }
    }

    // Loads the movies for the screen's category and posts back on the handler.
    private fun loadSeeAllCategory() {
        // Titles are compared case-insensitively in a fixed order, and the first match wins:
        // Hindi, Punjabi, Tamil, Search, Latest and Recently Watched, then any other title is used
        // as a genre. Every branch ends in the same post of SwitchRunnable code 16 to the payload
        // handler.
        val screen = target as SeeAllScreen
        if (screen.title.equals("Hindi", ignoreCase = true)) {
            // Language titles map to the codes hi, pa and ta; the result replaces allMovies.
            screen.allMovies = screen.movieDao.getLanguageMovies("hi")
        } else if (screen.title.equals("Punjabi", ignoreCase = true)) {
            screen.allMovies = screen.movieDao.getLanguageMovies("pa")
        } else if (screen.title.equals("Tamil", ignoreCase = true)) {
            screen.allMovies = screen.movieDao.getLanguageMovies("ta")
        } else if (screen.title.equals("Search", ignoreCase = true)) {
            val movieDao = screen.movieDao
            // The Search branch loads every movie, newest releaseDate first, with no filter and no
            // bound arguments.
            val roomSqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM movies ORDER BY releaseDate DESC", 0)
            val database = movieDao.database
            // Like the other raw queries, this one must run off the main thread because of the
            // assertion.
            database.assertNotMainThread()
            val cursor = database.query(roomSqlQuery, null)
            val items: ArrayList<MovieEntity>
            try {
                // Same column layout as the latest-movies query, so each index maps to the same
                // field.
                val columnIndices = arrayOf(
                    CursorUtil.getColumnIndexOrThrow(cursor, "voteCount"), CursorUtil.getColumnIndexOrThrow(cursor, "id"), CursorUtil.getColumnIndexOrThrow(cursor, "video"),
                    CursorUtil.getColumnIndexOrThrow(cursor, "voteAverage"), CursorUtil.getColumnIndexOrThrow(cursor, "title"), CursorUtil.getColumnIndexOrThrow(cursor, "popularity"),
                    CursorUtil.getColumnIndexOrThrow(cursor, "posterPath"), CursorUtil.getColumnIndexOrThrow(cursor, "originalLanguage"), CursorUtil.getColumnIndexOrThrow(cursor, "originalTitle"),
                    CursorUtil.getColumnIndexOrThrow(cursor, "genre_one"), CursorUtil.getColumnIndexOrThrow(cursor, "genre_two"), CursorUtil.getColumnIndexOrThrow(cursor, "genre_three"),
                    CursorUtil.getColumnIndexOrThrow(cursor, "backdropPath"), CursorUtil.getColumnIndexOrThrow(cursor, "adult"), CursorUtil.getColumnIndexOrThrow(cursor, "overview"),
                    CursorUtil.getColumnIndexOrThrow(cursor, "releaseDate"), CursorUtil.getColumnIndexOrThrow(cursor, "type"), CursorUtil.getColumnIndexOrThrow(cursor, "runtime"),
                    CursorUtil.getColumnIndexOrThrow(cursor, "webUrl"), CursorUtil.getColumnIndexOrThrow(cursor, "orderId")
                )
                items = ArrayList(cursor.count)
                while (cursor.moveToNext()) {
                    items.add(MovieEntity().apply {
                        voteCount = if (cursor.isNull(columnIndices[0])) null else cursor.getInt(columnIndices[0])
                        id = if (cursor.isNull(columnIndices[1])) null else cursor.getInt(columnIndices[1])
                        video = if (cursor.isNull(columnIndices[2])) null else cursor.getString(columnIndices[2])
                        voteAverage = if (cursor.isNull(columnIndices[3])) null else cursor.getDouble(columnIndices[3])
                        title = if (cursor.isNull(columnIndices[4])) null else cursor.getString(columnIndices[4])
                        popularity = if (cursor.isNull(columnIndices[5])) null else cursor.getDouble(columnIndices[5])
                        posterPath = if (cursor.isNull(columnIndices[6])) null else cursor.getString(columnIndices[6])
                        originalLanguage = if (cursor.isNull(columnIndices[7])) null else cursor.getString(columnIndices[7])
                        originalTitle = if (cursor.isNull(columnIndices[8])) null else cursor.getString(columnIndices[8])
                        genre_one = if (cursor.isNull(columnIndices[9])) null else cursor.getString(columnIndices[9])
                        genre_two = if (cursor.isNull(columnIndices[10])) null else cursor.getString(columnIndices[10])
                        genre_three = if (cursor.isNull(columnIndices[11])) null else cursor.getString(columnIndices[11])
                        backdropPath = if (cursor.isNull(columnIndices[12])) null else cursor.getString(columnIndices[12])
                        adult = if (cursor.isNull(columnIndices[13])) null else cursor.getInt(columnIndices[13]) != 0
                        overview = if (cursor.isNull(columnIndices[14])) null else cursor.getString(columnIndices[14])
                        releaseDate = if (cursor.isNull(columnIndices[15])) null else cursor.getString(columnIndices[15])
                        type = if (cursor.isNull(columnIndices[16])) null else cursor.getString(columnIndices[16])
                        // runtime and orderId are read without an isNull check, unlike the other
                        // fields.
                        runtime = cursor.getInt(columnIndices[17])
                        webUrl = if (cursor.isNull(columnIndices[18])) null else cursor.getString(columnIndices[18])
                        orderId = cursor.getInt(columnIndices[19])
                    })
                }
            } finally {
                // The cursor is closed and the query released in finally, even if reading a row
                // throws.
                cursor.close()
                roomSqlQuery.release()
            }
            // The Search branch writes filteredMovies and leaves allMovies as it was.
            screen.filteredMovies = items
        } else if (screen.title.equals("Latest", ignoreCase = true)) {
            val movieDao = screen.movieDao
            val from = AppController.getDateRange()[1]
            // Element 1 of the range is the lower bound and element 0 the upper, the same order as
            // in the home branch.
            screen.allMovies = movieDao.getMoviesBetween(from, AppController.getDateRange()[0])
        } else if (screen.title.equals("Recently Watched", ignoreCase = true)) {
            // The Recently Watched branch reuses the DAO method that the home screen uses for the
            // same section.
            screen.allMovies = screen.movieDao.getRecentlyWatched()
        } else {
            val movieDao = screen.movieDao
            // Any other title, such as Action, is used as the genre name itself.
            val genre = screen.title
            // The same genre is bound to all three placeholders, so a title of Horror matches a
            // row whose genre_one, genre_two or genre_three is Horror.
            val roomSqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM movies WHERE genre_one = ? OR genre_two=? OR genre_three =?", 3)
            // If title is null, NULL is bound in all three places, and since an equality test
            // against NULL matches no row, the list comes back empty.
            if (genre == null) {
                roomSqlQuery.bindNull(1)
            } else {
                roomSqlQuery.bindString(1, genre)
            }
            if (genre == null) {
                roomSqlQuery.bindNull(2)
            } else {
                roomSqlQuery.bindString(2, genre)
            }
            if (genre == null) {
                roomSqlQuery.bindNull(3)
            } else {
                roomSqlQuery.bindString(3, genre)
            }
            val database = movieDao.database
            database.assertNotMainThread()
            // The genre query also asserts that it is not running on the main thread.
            val cursor = database.query(roomSqlQuery, null)
            val items: ArrayList<MovieEntity>
            try {
                // Same column layout and row mapping as the Search query above.
                val columnIndices = arrayOf(
                    CursorUtil.getColumnIndexOrThrow(cursor, "voteCount"), CursorUtil.getColumnIndexOrThrow(cursor, "id"), CursorUtil.getColumnIndexOrThrow(cursor, "video"),
                    CursorUtil.getColumnIndexOrThrow(cursor, "voteAverage"), CursorUtil.getColumnIndexOrThrow(cursor, "title"), CursorUtil.getColumnIndexOrThrow(cursor, "popularity"),
                    CursorUtil.getColumnIndexOrThrow(cursor, "posterPath"), CursorUtil.getColumnIndexOrThrow(cursor, "originalLanguage"), CursorUtil.getColumnIndexOrThrow(cursor, "originalTitle"),
                    CursorUtil.getColumnIndexOrThrow(cursor, "genre_one"), CursorUtil.getColumnIndexOrThrow(cursor, "genre_two"), CursorUtil.getColumnIndexOrThrow(cursor, "genre_three"),
                    CursorUtil.getColumnIndexOrThrow(cursor, "backdropPath"), CursorUtil.getColumnIndexOrThrow(cursor, "adult"), CursorUtil.getColumnIndexOrThrow(cursor, "overview"),
                    CursorUtil.getColumnIndexOrThrow(cursor, "releaseDate"), CursorUtil.getColumnIndexOrThrow(cursor, "type"), CursorUtil.getColumnIndexOrThrow(cursor, "runtime"),
                    CursorUtil.getColumnIndexOrThrow(cursor, "webUrl"), CursorUtil.getColumnIndexOrThrow(cursor, "orderId")
                )
                items = ArrayList(cursor.count)
                while (cursor.moveToNext()) {
                    items.add(MovieEntity().apply {
                        voteCount = if (cursor.isNull(columnIndices[0])) null else cursor.getInt(columnIndices[0])
                        id = if (cursor.isNull(columnIndices[1])) null else cursor.getInt(columnIndices[1])
                        video = if (cursor.isNull(columnIndices[2])) null else cursor.getString(columnIndices[2])
                        voteAverage = if (cursor.isNull(columnIndices[3])) null else cursor.getDouble(columnIndices[3])
                        title = if (cursor.isNull(columnIndices[4])) null else cursor.getString(columnIndices[4])
                        popularity = if (cursor.isNull(columnIndices[5])) null else cursor.getDouble(columnIndices[5])
                        posterPath = if (cursor.isNull(columnIndices[6])) null else cursor.getString(columnIndices[6])
                        originalLanguage = if (cursor.isNull(columnIndices[7])) null else cursor.getString(columnIndices[7])
                        originalTitle = if (cursor.isNull(columnIndices[8])) null else cursor.getString(columnIndices[8])
                        genre_one = if (cursor.isNull(columnIndices[9])) null else cursor.getString(columnIndices[9])
                        genre_two = if (cursor.isNull(columnIndices[10])) null else cursor.getString(columnIndices[10])
                        genre_three = if (cursor.isNull(columnIndices[11])) null else cursor.getString(columnIndices[11])
                        backdropPath = if (cursor.isNull(columnIndices[12])) null else cursor.getString(columnIndices[12])
                        adult = if (cursor.isNull(columnIndices[13])) null else cursor.getInt(columnIndices[13]) != 0
                        overview = if (cursor.isNull(columnIndices[14])) null else cursor.getString(columnIndices[14])
                        releaseDate = if (cursor.isNull(columnIndices[15])) null else cursor.getString(columnIndices[15])
                        type = if (cursor.isNull(columnIndices[16])) null else cursor.getString(columnIndices[16])
                        runtime = cursor.getInt(columnIndices[17])
                        webUrl = if (cursor.isNull(columnIndices[18])) null else cursor.getString(columnIndices[18])
                        orderId = cursor.getInt(columnIndices[19])
                    })
                }
            } finally {
                cursor.close()
                roomSqlQuery.release()
            }
            // Only the genre branch and the named branches other than Search write allMovies.
            screen.allMovies = items
        }
        (payload as Handler).post(SwitchRunnable(screen, 16))
    }
}
