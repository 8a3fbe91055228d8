/*
 * Bundles several unrelated helpers behind three untyped fields (current, extractor and source),
 * whose meaning depends on which constructor built the instance. Each method casts those fields
 * back to the types its own constructor stored, so it works only with instances built by that
 * constructor. A reader instance yields trimmed, non-blank lines, taking backlog lines first and
 * then reader lines. An extractor-factory instance sniffs a media stream to choose and initialise
 * one Extractor, and a database instance inserts, deletes and queries seasons inside Room
 * transactions. A widget-container instance measures children and lays out a container, and a
 * provider instance builds a LoaderKey on each get().
 */
package app.media;

import parsing.ParserException;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import extraction.Extractor;
import extraction.ExtractorFactory;
import androidx.media3.extractor.ExtractorOutput;
import extraction.MediaSourceHolder;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.renrenor.foxmovie.roomdatabase.AppDatabase;
import com.renrenor.foxmovie.roomdatabase.entity.SeasonEntity;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Queue;

import constraints.Measurer;

import com.bumptech.glide.load.engine.Engine;
import engine.ResourceKey;

import http.Connection;

import inject.Provider;

import loader.Defaults;
import loader.LoaderKey;

import measuring.Measure;

import com.bumptech.glide.request.ResourceCallback;

import androidx.media3.common.util.Assertions;

import androidx.media3.common.DataReader;

import widgets.ConstraintWidget;
import widgets.ConstraintWidgetContainer;

import supply.Supplier;

public final class MediaSourceLoader implements Supplier {
    /**
     * Role depends on the constructor: the reader constructor keeps the stashed line here, probe
     * stores the current MediaSourceHolder here, and other constructors store a container,
     * provider, statement or adapter.
     */
    public Object current;
    /**
     * Holds the backlog queue, the chosen Extractor (null until probe picks one), the single
     * Measure reused for every child, the insert adapter or a provider, by constructor.
     */
    public Object extractor;
    /**
     * Input or main dependency for the role: the BufferedReader, the ExtractorFactory, the Room
     * database, the list of collected widgets, or the context provider.
     */
    public final Object source;

    public MediaSourceLoader(androidx.viewpager2.adapter.FragmentStateAdapter adapter, Fragment fragment, FrameLayout container) {
        this.current = adapter;
        this.source = fragment;
        this.extractor = container;
    }

    /**
     * Starts with no stashed line, so the first hasNext drains the backlog before touching the
     * reader.
     */
    public MediaSourceLoader(ArrayDeque<String> backlog, BufferedReader reader) {
        current = null;
        this.extractor = backlog;
        this.source = reader;
    }

    /**
     * The name and version providers come from Defaults, and get() queries all three providers on
     * every call.
     */
    public MediaSourceLoader(Provider contextProvider) {
        com.google.gson.internal.e_2 nameProvider = Defaults.nameProvider;
        com.google.gson.internal.e_2 versionProvider = Defaults.versionProvider;
        source = contextProvider;
        extractor = nameProvider;
        current = versionProvider;
    }

    /**
     * Allocates the child list and one Measure, which measureChild overwrites for each child
     * instead of allocating a new one.
     */
    public MediaSourceLoader(ConstraintWidgetContainer widgetContainer) {
        source = new ArrayList<>();
        extractor = new Measure();
        current = widgetContainer;
    }

    /**
     * Leaves extractor null so that the first probe call selects one.
     */
    public MediaSourceLoader(ExtractorFactory extractorFactory) {
        this.source = extractorFactory;
    }

    public MediaSourceLoader(URL httpUrl, Connection connection, String method) {
        this.source = httpUrl;
        this.extractor = connection;
        this.current = method;
    }

    public MediaSourceLoader(Engine engine, ResourceCallback callback, ResourceKey tag) {
        this.current = engine;
        this.extractor = callback;
        this.source = tag;
    }

    /**
     * The insert adapter and delete statement are built once here and reused by saveSeason and
     * deleteAll on every call.
     */
    public MediaSourceLoader(AppDatabase __db) {
        this.source = __db;
        this.extractor = new InsertAdapter(__db, 5);
        this.current = new SqlStatement(__db, 2);
    }

    /**
     * Returns the position of the current input, or -1 when no input has been opened.
     */
    public long getPosition() {
        return current != null ? ((MediaSourceHolder) current).position : -1;
    }

    /**
     * Returns true as soon as a line is stashed in current, so repeated calls without nextLine
     * consume no extra input.
     */
    public boolean hasNext() throws IOException {
        if ((String)current != null) {
            return true;
        }
        // Backlog lines win over reader lines and are returned exactly as queued, without trimming
        // or the blank-line check.
        Queue<String> backlog = ((Queue<String>) extractor);
        if(!backlog.isEmpty()) {
            String next = backlog.poll();
            // getClass() forces a NullPointerException if a null entry was polled.
            next.getClass();
            current = next;
            return true;
        }
        String next;
        while (true) {
            // Lines are trimmed before the emptiness test, so "   " is skipped and "  abc "
            // becomes "abc". End of stream returns false and leaves current null.
            current = ((BufferedReader)source).readLine();
            if(current == null)
                return false;
            // Skip blank lines
            next = ((String)current).trim();
            current = next;
            if (!next.isEmpty()) {
                break;
            }
        }
        return true;
    }

    /**
     * Wraps the reader in a new MediaSourceHolder on every call, which makes getPosition follow
     * the latest input. Only the first call chooses an extractor and calls init with output.
     */
    public void probe(DataReader dataReader, Uri uri, Map<String, List<String>> map, long position, long length, ExtractorOutput output) throws IOException {
        long startPosition = position;
        MediaSourceHolder positionHolder = new MediaSourceHolder(dataReader, startPosition, length);
        current = positionHolder;
        // An extractor chosen earlier is reused, and this early return skips init, so output is
        // connected only on the call that chose it.
        if ((Extractor) extractor != null) {
            return;
        }
        Extractor[] extractors = ((ExtractorFactory) source).createExtractors(uri, map);
        // With a single candidate no sniffing is done, and that candidate is taken even if it
        // cannot read the stream.
        if (extractors.length == 1) {
            extractor = extractors[0];
        } else {
            // Try each extractor in turn until one recognizes the stream.
            for (Extractor candidate : extractors) {
                boolean positionUnchanged;
                try {
                    // Sniffing reads through the holder's peek position. Resetting peekPosition to
                    // 0 after each attempt lets the next candidate peek from the same start.
                    if (candidate.sniff(positionHolder)) {
                        extractor = candidate;
                        positionHolder.peekPosition = 0;
                        break;
                    }
                    // A rejected sniff must not have moved the real read position, or the next
                    // candidate would start mid-stream; checkState enforces this.
                    positionUnchanged = (Extractor) extractor != null || positionHolder.position == startPosition;
                } catch (EOFException e) {
                    // Running out of data while sniffing counts as "not this format" rather than
                    // as an error.
                    positionUnchanged = (Extractor) extractor != null || positionHolder.position == startPosition;
                } catch (Throwable th) {
                    // Any other failure still checks the position and resets the peek before the
                    // error is rethrown.
                    Assertions.checkState((Extractor) extractor != null || positionHolder.position == startPosition);
                    positionHolder.peekPosition = 0;
                    throw th;
                }
                Assertions.checkState(positionUnchanged);
                positionHolder.peekPosition = 0;
            }
            if ((Extractor)extractor == null) {
                // Lists the candidates' simple class names, comma-separated. For example,
                // candidates A and B give "None of the available extractors (A, B) could read the
                // stream."
                StringBuilder messageBuilder = new StringBuilder("None of the available extractors (");
                StringBuilder name = new StringBuilder();
                for (int index = 0; index < extractors.length; index++) {
                    name.append(extractors[index].getClass().getSimpleName());
                    if (index < extractors.length - 1) {
                        name.append(", ");
                    }
                }
                String formattedString = messageBuilder.append(name.toString())
                        .append(") could read the stream.").toString();
                uri.getClass();
                throw new ParserException(formattedString, null, false, 1);
            }
        }
        ((Extractor)extractor).init(output);
    }

    /**
     * The insert is committed only if it returns normally. endTransaction in finally rolls back
     * when insert throws, because setTransactionSuccessful was never reached.
     */
    public void saveSeason(SeasonEntity seasonEntity) {
        ((RoomDatabase) source).assertNotMainThread();
        ((RoomDatabase) source).beginTransaction();
        try {
            ((InsertAdapter) extractor).insert(seasonEntity);
            ((RoomDatabase) source).setTransactionSuccessful();
        } finally {
            ((RoomDatabase) source).endTransaction();
        }
    }

    public void deleteAll() {
        ((RoomDatabase) source).assertNotMainThread();
        // The shared statement is acquired before the transaction and released in finally, so it
        // goes back even when the delete throws.
        final SupportSQLiteStatement _stmt = ((SqlStatement) current).acquire();
        ((RoomDatabase) source).beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            ((RoomDatabase) source).setTransactionSuccessful();
        } finally {
            ((RoomDatabase) source).endTransaction();
            ((SqlStatement) current).release(_stmt);
        }
    }

    /**
     * The show's seasons in id order.
     */
    public List<SeasonEntity> getSeasons(int showId) {
        // The query object comes from a pool; release in finally returns it after the cursor is
        // closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM season WHERE showId = ? ORDER BY id ASC", 1);
        _statement.bindLong(1, showId);
        ((RoomDatabase) source).assertNotMainThread();
        final Cursor _cursor = DBUtil.query((RoomDatabase) source, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "showId");
            // Presized to the row count. A show with no seasons gives an empty list, not null.
            final List<SeasonEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // A SQL NULL name becomes a null name; id and showId are read with getInt.
                _result.add(new SeasonEntity(_cursor.getInt(_cursorIndexOfId),
                        _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName),
                        _cursor.getInt(_cursorIndexOfShowId)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Loads the shared Measure with the widget's current behaviours and size, lets the measurer
     * write measured values into it, and copies width, height and baseline back to the widget.
     * Returns the needsSolverPass flag that the measurer left set.
     */
    public boolean measureChild(int measureStrategy, ConstraintWidget constraintWidget, Measurer measurer) {
        Measure measure = (Measure) extractor;

        measure.horizontalBehavior = constraintWidget.dimensionBehaviors[0];
        measure.verticalBehavior = constraintWidget.dimensionBehaviors[1];
        measure.horizontalDimension = constraintWidget.getWidth();
        measure.verticalDimension = constraintWidget.getHeight();
        // Cleared so that a flag left by the previous child does not leak into this child's
        // result.
        measure.needsSolverPass = false;
        measure.strategy = measureStrategy;

        boolean horizontalMatchConstraints = measure.horizontalBehavior == 3;
        boolean verticalMatchConstraints = measure.verticalBehavior == 3;
        // On an axis with behaviour 3 and a positive dimensionRatio, a matchConstraintDefaults
        // entry of 4 makes the measurer see behaviour 1. For example, ratio 1.5, horizontal
        // behaviour 3 and default 4 give horizontalBehavior 1.
        boolean horizontalUseRatio = horizontalMatchConstraints && constraintWidget.dimensionRatio > 0.0f;
        boolean verticalUseRatio = verticalMatchConstraints && constraintWidget.dimensionRatio > 0.0f;

        int[] matchConstraintDefaults = constraintWidget.matchConstraintDefaults;
        if (horizontalUseRatio && matchConstraintDefaults[0] == 4) {
            measure.horizontalBehavior = 1;
        }
        if (verticalUseRatio && matchConstraintDefaults[1] == 4) {
            measure.verticalBehavior = 1;
        }

        measurer.measure(constraintWidget, measure);
        constraintWidget.setWidth(measure.measuredWidth);
        constraintWidget.setHeight(measure.measuredHeight);
        constraintWidget.hasBaseline = measure.measuredHasBaseline;
        constraintWidget.setBaselineDistance(measure.measuredBaseline);
        // strategy goes back to 0 after each measurement, so a later reader of the shared Measure
        // sees 0 and not this call's strategy.
        measure.strategy =  0;

        return measure.needsSolverPass;
    }

    /**
     * Consumes the line stashed by hasNext by clearing current. With backlog ["a"] and reader
     * lines "" and " b", calls return "a", then "b", then throw NoSuchElementException.
     */
    public String nextLine() throws IOException {
        if (!hasNext()) {
            throw new NoSuchElementException();
        } else {
            String line = (String)current;
            current = null;
            return line;
        }
    }

    /**
     * Lays out the container held in current, which comes from the constructor, after resizing
     * root; the two can be different objects.
     */
    public void layoutChild(ConstraintWidgetContainer root, int layoutDirectionValue, int width, int height) {
        int startPadding = root.minWidth;
        int topPadding = root.minHeight;
        // Minimums are zeroed around setWidth and setHeight and restored afterwards, with negative
        // saved values clamped. For example, a saved minWidth of -5 comes back as 0, and 120 stays
        // 120.
        root.minWidth = 0;
        root.minHeight = 0;
        root.setWidth(width);
        root.setHeight(height);

        if (startPadding < 0) {
            root.minWidth = 0;
        } else {
            root.minWidth = startPadding;
        }

        if (topPadding < 0) {
            root.minHeight = 0;
        } else {
            root.minHeight = topPadding;
        }
        ((ConstraintWidgetContainer)current).layoutDirection = layoutDirectionValue;
        ((ConstraintWidgetContainer)current).layout();
    }

    @Override
    public Object get() {
        // Each call builds a new LoaderKey from fresh provider values; the version provider must
        // yield an Integer or the unboxing cast fails.
        Context context = (Context) ((Provider) source).get();
        String name = (String) ((Provider) extractor).get();
        int version = (Integer) ((Provider) current).get();
        return new LoaderKey(context, version, name);
    }

    /**
     * Refills the source list with only the children whose horizontal or vertical behaviour is 3,
     * then flags the container's graph for rebuild so the change is picked up.
     */
    public void collectChildren(ConstraintWidgetContainer constraintWidgetContainer) {
        ArrayList<ConstraintWidget> widgets = (ArrayList<ConstraintWidget>) source;
        widgets.clear();// need to clear so that it's not staled
        int size = constraintWidgetContainer.children.size();
        for (int i = 0; i < size; i++) {
            ConstraintWidget widget = (ConstraintWidget) constraintWidgetContainer.children.get(i);
            int horizontalBehavior = widget.dimensionBehaviors[0];
            int verticalBehavior = widget.dimensionBehaviors[1];
            if (horizontalBehavior == 3 || verticalBehavior == 3) {
                widgets.add(widget);
            }
        }
        constraintWidgetContainer.graph.needsRebuild = true;
    }
}
