/*
 * Multi-role helper whose Object fields change meaning by constructor. The database constructor
 * makes it a TV-show store with lookup, save and delete-all operations. The pool constructor makes
 * it an object pool that creates objects through a factory when empty and resets them on release.
 * The Context-and-TypedArray constructor reads colors, drawables and fonts from styled attributes.
 * The no-argument constructor serves as a builder for BackendRecord through the two null-rejecting
 * setters; transcode and get read the same fields as a bitmap pool with two transcoders, or as
 * three providers.
 */
package app.media;

import font.TypefaceCompat;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import backend.BackendRecord;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import com.renrenor.foxmovie.roomdatabase.entity.TvShowEntity;

import androidx.core.content.res.ResourcesCompat.FontCallback;
import resources.ResourceManager;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import androidx.core.content.ContextCompat;
import creation.DrawableFactory;
import decoder.ResourceDecoder;
import androidx.appcompat.content.res.AppCompatResources;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import inject.Provider;
import com.bumptech.glide.load.Options;
import androidx.core.util.Pools.Pool;
import recycling.Poolable;
import com.bumptech.glide.util.pool.FactoryPools.Factory;
import com.bumptech.glide.util.pool.FactoryPools.Resetter;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import transport.Priority;

import supply.Supplier;

public final class ResourceHelper implements Supplier, ResourceTranscoder, Pool {
    /**
     * Depending on role, holds the database, the pool factory, the Context, the backend name or a
     * provider.
     */
    public Object context;
    /**
     * Depending on role, holds the insert adapter, the resetter, the TypedArray or a provider;
     * buildBackend reads it as a byte array.
     */
    public Object typedArray;

    /**
     * Depending on role, holds the delete statement, the backing pool, the TypedValue reused by
     * getFont, the Priority or a provider.
     */
    public Object pool;
    /**
     * Set only by the database constructor. deleteAll uses it, while getTvShow and saveTvShow
     * reach the same database through context.
     */
    public RoomDatabase database;

    /**
     * The TV-show DAO: the database is also held in context, the insert adapter in typedArray
     * and the delete statement in pool.
     */
    public ResourceHelper(RoomDatabase database) {
        this.database = database;
        this.context = database;
        this.typedArray = new InsertAdapter(database, 1);
        this.pool = new SqlStatement(database, 1);
    }

    /**
     * acquire falls back to factory.create when the backing pool is empty, and release runs the
     * resetter before handing the object back.
     */
    public ResourceHelper(Pool pool, Factory factory, Resetter resetter) {
        this.pool = pool;
        this.context = factory;
        this.typedArray = resetter;
    }

    public ResourceHelper(Context context, TypedArray typedArray) {
        this.context = context;
        this.typedArray = typedArray;
    }

    public ResourceHelper() {}

    /**
     * The TypedArray obtained here stays held until recycle2 is called, and every attribute getter
     * reads from it.
     */
    public static ResourceHelper obtainStyled(Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes);
        return new ResourceHelper(context, a);
    }

    /**
     * Marks a Poolable instance recycled and resets the object before offering it to the backing
     * pool. The result is whether that pool accepted it, so a full pool can return false after the
     * reset has already run.
     */
    @Override
    public boolean release(Object instance) {
        if(instance instanceof Poolable)
            ((Poolable) instance).getState().recycled = true;
        ((Resetter)typedArray).reset(instance);
        return ((Pool) pool).release(instance);
    }

    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        // Bitmap drawables are wrapped in a BitmapResource tied to the bitmap pool in context and
        // passed to the transcoder in typedArray. GIF drawables go unchanged to the transcoder in
        // pool, and any other drawable type gives null.
        Drawable drawable = (Drawable) toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            BitmapResource bitmapResource = BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), (BitmapPool) context);
            return ((ResourceTranscoder) typedArray).transcode(bitmapResource, options);
        } else if (drawable instanceof GifDrawable) {
            return ((ResourceTranscoder) pool).transcode(toTranscode, options);
        } else {
            return null;
        }
    }

    @Override
    public Object acquire() {
        // An empty pool returns null, which triggers creation through the factory. Creation is
        // logged at VERBOSE under the tag FactoryPools.
        Object result = ((Pool) pool).acquire();
        if (result == null) {
            result = ((Factory) context).create();
            if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                Log.v("FactoryPools", "Created new " + result.getClass());
            }
        }
        // Poolable results are marked not recycled, undoing the flag that release set.
        if(result instanceof Poolable)
            ((Poolable) result).getState().recycled = false;
        return result;
    }

    /**
     * Checks both required properties and names every missing one. With neither set the message
     * ends in " backendName priority", and with only the name set it ends in " priority".
     * typedArray is passed without a check.
     */
    public BackendRecord buildBackend() {
        String missing = "";
        if (this.context == null) {
            missing = missing + " backendName";
        }
        if (this.pool == null) {
            missing = missing + " priority";
        }
        if (missing.isEmpty()) {
            return new BackendRecord((String)this.context, (byte[])this.typedArray, (Priority)this.pool);
        }
        throw new IllegalStateException("Missing required properties:" + missing);
    }

    /**
     * A non-zero resource id is first resolved through ContextCompat against the held Context. If
     * that gives null, or the attribute holds an inline value, the TypedArray's own
     * getColorStateList is used.
     */
    public ColorStateList getColorStateList(int index) {
        TypedArray typedArray;
        ColorStateList csl;
        typedArray = (TypedArray) this.typedArray;
        if (typedArray.hasValue(index)) {
            int tint = typedArray.getResourceId(index, 0);
            if(tint != 0)
                if((csl = ContextCompat.getColorStateList((Context)context, tint)) != null)
                    return csl;

        }
        return typedArray.getColorStateList(index);
    }

    /**
     * Only attributes with a non-zero resource id go through AppCompatResources. Everything else is
     * read directly from the TypedArray.
     */
    public Drawable getDrawable(int index) {
        TypedArray typedArray;
        typedArray = (TypedArray) this.typedArray;
        if (typedArray.hasValue(index)) {
            int id = typedArray.getResourceId(index, 0);
            if(id != 0)
                return AppCompatResources.getDrawable((Context) this.context, id);
        }
        return typedArray.getDrawable(index);
    }

    /**
     * Unlike getDrawable, returns null when the attribute is absent or is not a resource
     * reference. It loads through the ResourceManager singleton's store while holding that
     * singleton's lock.
     */
    public Drawable getCachedDrawable(int index) {
        TypedArray typedArray;
        typedArray = (TypedArray) this.typedArray;
        if (typedArray.hasValue(index)) {
            int drawableId = typedArray.getResourceId(index, 0);
            if (drawableId != 0)
            {
                ResourceManager rm = ResourceManager.getInstance();
                Context context = (Context) this.context;
                synchronized (rm) {
                    return rm.store.getDrawable(context, drawableId, true);
                }
            }
        }
        return null;
    }

    @Override
    public Object get() {
        // Each call pulls one value from each provider and builds a new DrawableFactory, so
        // nothing is cached between calls.
        Context appContext = (Context) ((Provider) context).get();
        ResourceDecoder first = (ResourceDecoder) ((Provider) typedArray).get();
        ResourceDecoder second = (ResourceDecoder) ((Provider) pool).get();
        return new DrawableFactory(appContext, first, second);
    }

    /**
     * Returns null when the attribute has no resource id or the Context is restricted. Otherwise
     * it loads the font through TypefaceCompat, passing the style and callback on.
     */
    public Typeface getFont(int id, int style, FontCallback fontCallback) {
        int resourceId = ((TypedArray) typedArray).getResourceId(id, 0);
        if(resourceId == 0)
            return null;
        // The TypedValue is created on the first font lookup and reused afterwards, which means
        // pool holds a TypedValue on this path.
        if((TypedValue) pool == null)
            pool = new TypedValue();
        TypedValue value = (TypedValue) pool;
        ThreadLocal tempValue = TypefaceCompat.tempValue;
        Context context = (Context) this.context;
        return !context.isRestricted() ? TypefaceCompat.loadFont(context, resourceId, value, style, fontCallback, true, false) : null;
    }

    /**
     * Returns null when no row matches. Nullable text columns map SQL NULL to null, while numeric
     * columns and adult are read directly.
     */
    public TvShowEntity getTvShow(int tvShowId) {
        final String _sql = "SELECT * FROM tv_show WHERE id= ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, tvShowId);
        ((RoomDatabase) this.context).assertNotMainThread();
        final Cursor _cursor = ((RoomDatabase) this.context).query(_statement, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfOriginalTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTitle");
            final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
            final int _cursorIndexOfAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "adult");
            final int _cursorIndexOfGenreOne = CursorUtil.getColumnIndexOrThrow(_cursor, "genre_one");
            final int _cursorIndexOfGenreTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "genre_two");
            final int _cursorIndexOfGenreThree = CursorUtil.getColumnIndexOrThrow(_cursor, "genre_three");
            final int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
            final int _cursorIndexOfBackdropPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
            final int _cursorIndexOfPosterPath = CursorUtil.getColumnIndexOrThrow(_cursor, "posterPath");
            final int _cursorIndexOfOriginalLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "originalLanguage");
            final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "voteAverage");
            final int _cursorIndexOfVoteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "voteCount");
            final int _cursorIndexOfFirstAirDate = CursorUtil.getColumnIndexOrThrow(_cursor, "firstAirDate");
            final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
            final TvShowEntity _result;
            if (_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpOriginalTitle;
                if (_cursor.isNull(_cursorIndexOfOriginalTitle)) {
                    _tmpOriginalTitle = null;
                } else {
                    _tmpOriginalTitle = _cursor.getString(_cursorIndexOfOriginalTitle);
                }
                final String _tmpOverview;
                if (_cursor.isNull(_cursorIndexOfOverview)) {
                    _tmpOverview = null;
                } else {
                    _tmpOverview = _cursor.getString(_cursorIndexOfOverview);
                }
                final boolean _tmpAdult;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfAdult);
                // Any non-zero stored value counts as adult, so 1 or 2 gives true and 0 gives
                // false.
                _tmpAdult = _tmp != 0;
                final String _tmpGenreOne;
                if (_cursor.isNull(_cursorIndexOfGenreOne)) {
                    _tmpGenreOne = null;
                } else {
                    _tmpGenreOne = _cursor.getString(_cursorIndexOfGenreOne);
                }
                final String _tmpGenreTwo;
                if (_cursor.isNull(_cursorIndexOfGenreTwo)) {
                    _tmpGenreTwo = null;
                } else {
                    _tmpGenreTwo = _cursor.getString(_cursorIndexOfGenreTwo);
                }
                final String _tmpGenreThree;
                if (_cursor.isNull(_cursorIndexOfGenreThree)) {
                    _tmpGenreThree = null;
                } else {
                    _tmpGenreThree = _cursor.getString(_cursorIndexOfGenreThree);
                }
                final double _tmpPopularity;
                _tmpPopularity = _cursor.getDouble(_cursorIndexOfPopularity);
                final String _tmpBackdropPath;
                if (_cursor.isNull(_cursorIndexOfBackdropPath)) {
                    _tmpBackdropPath = null;
                } else {
                    _tmpBackdropPath = _cursor.getString(_cursorIndexOfBackdropPath);
                }
                final String _tmpPosterPath;
                if (_cursor.isNull(_cursorIndexOfPosterPath)) {
                    _tmpPosterPath = null;
                } else {
                    _tmpPosterPath = _cursor.getString(_cursorIndexOfPosterPath);
                }
                final String _tmpOriginalLanguage;
                if (_cursor.isNull(_cursorIndexOfOriginalLanguage)) {
                    _tmpOriginalLanguage = null;
                } else {
                    _tmpOriginalLanguage = _cursor.getString(_cursorIndexOfOriginalLanguage);
                }
                final double _tmpVoteAverage;
                _tmpVoteAverage = _cursor.getDouble(_cursorIndexOfVoteAverage);
                final int _tmpVoteCount;
                _tmpVoteCount = _cursor.getInt(_cursorIndexOfVoteCount);
                final String _tmpFirstAirDate;
                if (_cursor.isNull(_cursorIndexOfFirstAirDate)) {
                    _tmpFirstAirDate = null;
                } else {
                    _tmpFirstAirDate = _cursor.getString(_cursorIndexOfFirstAirDate);
                }
                final int _tmpOrderId;
                _tmpOrderId = _cursor.getInt(_cursorIndexOfOrderId);
                _result = new TvShowEntity(_tmpId, _tmpOriginalTitle, _tmpOverview, _tmpAdult, _tmpGenreOne, _tmpGenreTwo, _tmpGenreThree, _tmpPopularity, _tmpBackdropPath, _tmpPosterPath, _tmpOriginalLanguage, _tmpVoteAverage, _tmpVoteCount, _tmpFirstAirDate, _tmpOrderId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released on both the found and the
            // not-found path, and also when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The insert commits only if it returns normally; endTransaction in finally rolls it back
     * otherwise.
     */
    public void saveTvShow(TvShowEntity tvShow) {
        ((RoomDatabase) this.context).assertNotMainThread();
        ((RoomDatabase) this.context).beginTransaction();
        try {
            ((InsertAdapter) typedArray).insert(tvShow);
            ((RoomDatabase) this.context).setTransactionSuccessful();
        } finally {
            ((RoomDatabase) this.context).endTransaction();
        }
    }

    /**
     * Relies on the database field, which only the database constructor sets. The statement is
     * released in finally even when the delete fails.
     */
    public void deleteAll() {
        database.assertNotMainThread();
        final SupportSQLiteStatement _stmt = ((SqlStatement) pool).acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            ((SqlStatement) pool).release(_stmt);
        }
    }

    /**
     * Returns the TypedArray to the system. The attribute getters must not be called after this,
     * so it belongs after the last lookup.
     */
    public void recycle2() {
        ((TypedArray) typedArray).recycle();
    }

    /**
     * Rejects null at once, so buildBackend's missing check only catches a property that was never
     * set.
     */
    public void setBackendName(String backendName) {
        if (backendName == null) {
            throw new NullPointerException("Null backendName");
        }
        this.context = backendName;
    }

    /**
     * Like setBackendName, fails immediately on null instead of deferring to buildBackend.
     */
    public void setPriority(Priority priority) {
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        this.pool = priority;
    }
}
