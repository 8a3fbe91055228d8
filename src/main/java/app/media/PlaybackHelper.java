/*
 * Multi-purpose helper whose kind field records which constructor ran, while target and delegate
 * hold that constructor's objects. The EditText constructor attaches an emoji text watcher and
 * installs one shared editable factory, created lazily under a lock. The database constructor
 * serves playback rows through loadPlayBack and savePlayBack. The layout-helper constructor
 * answers bounds queries with one reused ViewBoundsCheck, and the no-argument constructor
 * serializes EventMessages into one reused in-memory buffer. Each method casts target and delegate
 * to its own constructor's types, so it works only on instances from that constructor.
 */
package app.media;

import layout.LayoutHelper;
import layout.ViewBoundsCheck;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import androidx.media3.extractor.metadata.emsg.EventMessage;

import android.database.Cursor;
import android.media.MediaCodec;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.renrenor.foxmovie.roomdatabase.entity.PlayBackEntity;

import emoji.EmojiEditableFactory;
import emoji.EmojiTextWatcher;

import solver.GoalRow;
import solver.SolverVariable;
import solver.StringHelper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class PlaybackHelper {
    // Tells which constructor built this instance; only kind 5 changes toString().
    public final int kind;
    public Object target;
    public final Object delegate;

    public PlaybackHelper(EditText editText) {
        kind = 4;
        target = editText;
        delegate = new EmojiTextWatcher(editText);
        editText.addTextChangedListener((TextWatcher) delegate);
        // Double-checked creation: the unlocked test skips the lock once the factory exists, and
        // the second test under the lock stops two threads from each creating one.
        if (EmojiEditableFactory.instance == null) {
            synchronized (EmojiEditableFactory.lock) {
                if (EmojiEditableFactory.instance == null) {
                    EmojiEditableFactory factoryInstance = new EmojiEditableFactory();
                    // The class lookup is best effort. If it fails, watcherClass is left unchanged
                    // and the factory is still published.
                    try {
                        EmojiEditableFactory.watcherClass = Class.forName(
                                "android.text.DynamicLayout$ChangeWatcher", false,
                                EmojiEditableFactory.class.getClassLoader());
                    } catch (Throwable t) {
                        // ignore
                    }
                    EmojiEditableFactory.instance = factoryInstance;
                }
            }
        }

        // Every EditText set up this way shares the same factory instance.
        editText.setEditableFactory(EmojiEditableFactory.instance);
    }
    public PlaybackHelper(RoomDatabase appDatabase) {
        kind = 0;
        target = appDatabase;
        // The insert adapter is built once and reused by every savePlayBack call.
        delegate = new InsertAdapter(appDatabase, 4);
    }

    public PlaybackHelper(BitmapPool bitmapPool, ArrayPool arrayPool) {
        kind = 1;
        target = bitmapPool;
        delegate = arrayPool;
    }

    public PlaybackHelper(LayoutHelper layoutHelper) {
        kind = 2;
        target = layoutHelper;
        // One checker is reused across calls. findView and isViewInBounds overwrite its bounds and
        // flags before each match, so no state carries over between queries.
        ViewBoundsCheck vbc = new ViewBoundsCheck();
        vbc.flags = 0;
        delegate = vbc;
    }

    public PlaybackHelper() {
        kind = 3;
        // The buffer and its DataOutputStream are kept for reuse. serialize resets the buffer on
        // each call, so output never accumulates across messages.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(512);
        target = baos;
        delegate = new DataOutputStream(baos);
    }

    public PlaybackHelper(GoalRow goalRow) {
        kind = 5;
        delegate = goalRow;
    }

    public PlaybackHelper(MediaCodec.CryptoInfo cryptoInfo) {
        kind = 6;
        target = cryptoInfo;
        // The crypto info gets a pattern with zero encrypted and zero skipped blocks to start
        // from.
        delegate = new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    /**
     * Walks children from fromIndex toward toIndex, exclusive, in either direction. It returns the
     * first child matching preferredBoundFlags at once, otherwise the last child that matched
     * acceptableBoundFlags, otherwise null. For example, 0 to 3 visits 0, 1 and 2, while 3 to 0
     * visits 3, 2 and 1.
     */
    public View findView(int fromIndex, int toIndex, int preferredBoundFlags, int acceptableBoundFlags) {
        int start = ((LayoutHelper) target).getParentStart();
        int end = ((LayoutHelper) target).getParentEnd();
        int next = toIndex > fromIndex ? 1 : -1;
        View acceptableMatch = null;
        for (int i = fromIndex; i != toIndex; i += next) {
            View child = ((LayoutHelper) target).getChildAt(i);
            int childStart = ((LayoutHelper) target).getChildStart(child);
            int childEnd = ((LayoutHelper) target).getChildEnd(child);
            ViewBoundsCheck vbc = (ViewBoundsCheck) delegate;
            vbc.parentStart = start;
            vbc.parentEnd = end;
            vbc.childStart = childStart;
            vbc.childEnd = childEnd;
            // A zero flag set turns that test off. The preferred test runs first, so an acceptable
            // match is only a fallback.
            if (preferredBoundFlags != 0) {
                vbc.flags = preferredBoundFlags;
                if (vbc.matches()) {
                    return child;
                }
            }
            if (acceptableBoundFlags != 0) {
                vbc.flags = acceptableBoundFlags;
                if (vbc.matches()) {
                    // A later acceptable match replaces an earlier one, so the fallback is the
                    // matching child nearest toIndex.
                    acceptableMatch = child;
                }
            }
        }
        return acceptableMatch;
    }

    /**
     * Writes the scheme bytes, a 0 byte, the value bytes (empty when null), a 0 byte, durationMs
     * and id as 8-byte big-endian longs, then the raw messageData. For example, scheme "ab" with a
     * null value starts 'a', 'b', 0, 0.
     */
    public byte[] serialize(EventMessage eventMessage) {
        ByteArrayOutputStream byteArrayOutputStream = (ByteArrayOutputStream) target;
        byteArrayOutputStream.reset();
        DataOutputStream dataOutputStream = (DataOutputStream) delegate;
        try {
            // writeBytes keeps only the low byte of each char, so characters outside one byte are
            // truncated.
            dataOutputStream.writeBytes(eventMessage.schemeIdUri);
            dataOutputStream.writeByte(0);
            String value = eventMessage.value;
            dataOutputStream.writeBytes(value != null ? value : "");
            dataOutputStream.writeByte(0);
            dataOutputStream.writeLong(eventMessage.durationMs);
            dataOutputStream.writeLong(eventMessage.id);
            dataOutputStream.write(eventMessage.messageData);
            dataOutputStream.flush();
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            // The IOException is rethrown unchecked, so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns null when no row has this id. Otherwise it builds the entity from the first row, and
     * every column, id included, turns SQL NULL into a null field.
     */
    public PlayBackEntity loadPlayBack(int id) {
        String _sql = "SELECT * FROM playback WHERE id = ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, (long) id);
        ((RoomDatabase) target).assertNotMainThread();
        PlayBackEntity _result = null;
        // The cursor is closed and the pooled query released in finally, whether mapping succeeds
        // or throws.
        Cursor _cursor = ((RoomDatabase) target).query(_statement, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfCurrentItem = CursorUtil.getColumnIndexOrThrow(_cursor, "current_item");
            int _cursorIndexOfPlayBackPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "play_back_position");
            int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            if (_cursor.moveToFirst()) {
                Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                Integer _tmpCurrentItem;
                if (_cursor.isNull(_cursorIndexOfCurrentItem)) {
                    _tmpCurrentItem = null;
                } else {
                    _tmpCurrentItem = _cursor.getInt(_cursorIndexOfCurrentItem);
                }
                Long _tmpPlayBackPosition;
                if (_cursor.isNull(_cursorIndexOfPlayBackPosition)) {
                    _tmpPlayBackPosition = null;
                } else {
                    _tmpPlayBackPosition = _cursor.getLong(_cursorIndexOfPlayBackPosition);
                }
                String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                String _tmpTime;
                if (_cursor.isNull(_cursorIndexOfTime)) {
                    _tmpTime = null;
                } else {
                    _tmpTime = _cursor.getString(_cursorIndexOfTime);
                }
                _result = new PlayBackEntity(_tmpId, _tmpCurrentItem, _tmpPlayBackPosition, _tmpUrl, _tmpTime);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The insert commits only when it returns normally; endTransaction in finally rolls it back if
     * insert throws.
     */
    public void savePlayBack(PlayBackEntity playBack) {
        ((RoomDatabase) target).assertNotMainThread();
        ((RoomDatabase) target).beginTransaction();
        try {
            ((InsertAdapter) delegate).insert(playBack);
            ((RoomDatabase) target).setTransactionSuccessful();
        } finally {
            ((RoomDatabase) target).endTransaction();
        }
    }

    /**
     * Overwrites the shared checker's bounds and flags. This does not disturb findView, which sets
     * its own flags before every match.
     */
    public boolean isViewInBounds(View view) {

        int parentStart = ((LayoutHelper) target).getParentStart();
        int parentEnd = ((LayoutHelper) target).getParentEnd();
        int childStart = ((LayoutHelper) target).getChildStart(view);
        int childEnd = ((LayoutHelper) target).getChildEnd(view);

        ViewBoundsCheck vbc = (ViewBoundsCheck) delegate;
        vbc.parentStart = parentStart;
        vbc.parentEnd = parentEnd;
        vbc.childStart = childStart;
        vbc.childEnd = childEnd;

        vbc.flags = 24579; // check if view within boundaries or not

        return vbc.matches();
    }

    @Override
    public String toString() {
        // Only kind 5 builds custom text: the first nine entries of the variable's values,
        // space-separated inside brackets, followed by the variable itself. A null variable skips
        // the values. Every other kind uses Object's default.
        switch (kind) {
            case 5:
                SolverVariable variable = (SolverVariable) target;
                String ret = "[ ";
                if (variable != null)
                    for (int i = 0; i < 9; i++)
                        ret = StringHelper.builder(ret).append(variable.values[i]).append(" ").toString();
                return StringHelper.joined(ret, "] ").append(variable).toString();
            default:
                return super.toString();
        }
    }
}
