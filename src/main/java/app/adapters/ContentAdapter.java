/*
 * One RecyclerView adapter serves three row kinds, chosen by the mode each constructor fixes: 0
 * shows text labels that toggle in and out of a selection list, 1 shows movie cards with a
 * watch-progress bar, and 2 shows player setting rows. The four Object fields change meaning with
 * the mode, so each method casts them to the type its branch expects, and reading them under the
 * wrong mode throws ClassCastException. onCreateViewHolder builds the holder type that
 * onBindViewHolder later casts to, so both switches must stay in step with the constructors.
 */
package app.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.SettingsItemListener;
import app.media.PlaybackHelper;

import com.bumptech.glide.Glide;
import com.renrenor.foxmovie.R;
import com.renrenor.foxmovie.roomdatabase.entity.MovieEntity;
import com.renrenor.foxmovie.roomdatabase.entity.PlayBackEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class ContentAdapter extends RecyclerView.Adapter {
    public final int mode;
    /**
     * A List of labels in mode 0, a List of MovieEntity in mode 1, and a String[] of setting
     * titles in mode 2.
     */
    public Object items ;
    /**
     * Mode 0: the ArrayList of chosen labels that SelectionViewHolder adds to and removes from.
     * Mode 1: the PlaybackHelper that is asked for saved positions. Mode 2: a String[] of
     * subtitles, one per title, all null at the start.
     */
    public Object selection ;
    /**
     * A SettingsItemListener in modes 0 and 1. In mode 2 it is the controls.PlayerControlView,
     * which also supplies the player and the inflation context.
     */
    public Object clickListener ;
    /**
     * A Context in modes 0 and 1. In mode 2 it is a Drawable[] of icons, indexed the same way as
     * the titles.
     */
    public Object context ;

    /**
     * Every content field stays null, so the adapter can neither count nor bind rows until the
     * fields are assigned.
     */
    public ContentAdapter() {
        this.mode = 0;
    }

    /**
     * Mode 0 for the interest grid: the selection starts empty and is this adapter's own list.
     */
    public ContentAdapter(List items, Context context, SettingsItemListener clickListener) {
        this.mode = 0;
        this.items = items;
        this.context = context;
        this.clickListener = clickListener;
        this.selection = new ArrayList();
    }

    /**
     * Mode 1 movie cards. The PlaybackHelper is stored in selection and asked for each movie's
     * saved position when that row binds.
     */
    public ContentAdapter(Context context, List items, SettingsItemListener clickListener, PlaybackHelper selection) {
        this.mode = 1;
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
        this.selection = selection;
    }

    /**
     * Mode 2 setting rows. Binding indexes the titles, the subtitle array and the drawables by the
     * same position, so drawables must be at least as long as items.
     */
    public ContentAdapter(controls.PlayerControlView controlView, String[] items, Drawable[] drawables) {
        this.mode = 2;
        this.clickListener = controlView;
        this.items = items;
        this.selection = new String[items.length];
        this.context = drawables;
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return ((List)this.items).size();
            case 1:
                List movies = (List)this.items;
                return movies.size();
            default:
                return ((String[])this.items).length;
        }
    }

    /**
     * Only mode 2 uses the position as the row id; the other modes keep RecyclerView.Adapter's
     * default.
     */
    @Override
    public long getItemId(int position) {
        switch (this.mode) {
            case 2:
                return position;
            default:
                return super.getItemId(position);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 0:
                SelectionViewHolder selectionHolder = (SelectionViewHolder)holder;
                List labels = (List)this.items;
                selectionHolder.label.setText((CharSequence)labels.get(position));
                break;
            case 1:
                MovieProgressViewHolder progressHolder = (MovieProgressViewHolder)holder;
                List movies = (List)this.items;
                // Playback is looked up by movie id on every bind. A null entry or a null position
                // hides the bar.
                PlayBackEntity playBack = ((PlaybackHelper)this.selection).loadPlayBack(((MovieEntity)movies.get(position)).getId());
                if (playBack != null && playBack.getPlayBackPosition() != null) {
                    progressHolder.progressBar.setVisibility(View.VISIBLE);
                    long minutes = TimeUnit.MILLISECONDS.toMinutes(playBack.getPlayBackPosition());
                    // Watched minutes as a percentage of runtime minutes, truncated. For example,
                    // 45 minutes of a 90-minute runtime gives 4500 / 90 = 50. The int cast happens
                    // before the division. A runtime of 0 or less gives 0 instead of dividing by zero.
                    int runtime = ((MovieEntity)movies.get(position)).getRuntime();
                    int progress = runtime > 0 ? (int)(minutes * 100L) / runtime : 0;
                    progressHolder.progressBar.setProgress(progress);
                } else {
                    progressHolder.progressBar.setVisibility(View.GONE);
                }

                String title = ((MovieEntity)movies.get(position)).getTitle();
                progressHolder.titleView.setText(title);
                // Shows at most one decimal and drops a trailing zero, so 7.46 shows as 7.5 and
                // 8.0 shows as 8.
                String pattern = "##.#";
                DecimalFormat format = new DecimalFormat(pattern);
                String rating = format.format(((MovieEntity)movies.get(position)).getVoteAverage());
                progressHolder.ratingView.setText(rating);
                String posterUrl = "https://image.tmdb.org/t/p/w300" + ((MovieEntity)movies.get(position)).getPosterPath();
                Context glideContext = (Context)this.context;
                Glide.with(glideContext).load(posterUrl).into(progressHolder.posterImage);
                break;
            default:
                controls.SettingViewHolder settingHolder = (controls.SettingViewHolder)holder;
                boolean available;
                // A row the player can't perform is still bound but sized to zero, so positions
                // keep matching the three arrays.
                available = this.isSettingAvailable(position);
                View itemView = settingHolder.itemView;
                if (available) {
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
                    RecyclerView.LayoutParams fullParams = new RecyclerView.LayoutParams(-1, -2);
                    itemView.setLayoutParams(fullParams);
                } else {
                    RecyclerView.LayoutParams hiddenParams = new RecyclerView.LayoutParams(0, 0);
                    itemView.setLayoutParams(hiddenParams);
                }

                String text = ((String[])this.items)[position];
                settingHolder.mainTextView.setText((CharSequence)text);
                CharSequence subText = (CharSequence)((String[])this.selection)[position];
                TextView subTextView = settingHolder.subTextView;
                if (subText != null) {
                    subTextView.setText(subText);
                } else {
                    subTextView.setVisibility(View.GONE);
                }

                Drawable icon = (Drawable)((Drawable[])this.context)[position];
                ImageView iconView = settingHolder.iconView;
                if (icon != null) {
                    iconView.setImageDrawable(icon);
                } else {
                    iconView.setVisibility(View.GONE);
                }

                return;
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.mode) {
            case 0:
                LayoutInflater selectionInflater = LayoutInflater.from(parent.getContext());
                // Mode 0 inflates from the parent's context, mode 1 from the stored Context, and
                // mode 2 from the control view's context.
                return new SelectionViewHolder(this, selectionInflater.inflate(R.layout.interest_item, parent, false), (SettingsItemListener)this.clickListener);
            case 1:
                LayoutInflater movieInflater = LayoutInflater.from((Context)this.context);
                return new MovieProgressViewHolder(this, movieInflater.inflate(R.layout.movie_card_item, parent, false), (SettingsItemListener)this.clickListener);
            default:
                Object listener = this.clickListener;
                controls.PlayerControlView controlView = (controls.PlayerControlView)listener;
                Context viewContext = controlView.getContext();
                LayoutInflater settingInflater = LayoutInflater.from(viewContext);
                View settingView = settingInflater.inflate(2131558480, parent, false);
                return new controls.SettingViewHolder(controlView, settingView);
        }
    }

    /**
     * Row 0 needs the speed-and-pitch command. Row 1 needs both reading tracks and setting track
     * selection parameters. Every other row is reported available. With no player attached, every
     * row is reported unavailable.
     */
    public boolean isSettingAvailable(int position) {
        controls.PlayerControlView controlView = (controls.PlayerControlView)this.clickListener;
        Player player = controlView.player;
        if (player == null) {
            return false;
        } else {
            switch (position) {
                case 0:
                    return player.isCommandAvailable(Player.COMMAND_SET_SPEED_AND_PITCH);
                case 1:
                    boolean canGetTracks = player.isCommandAvailable(Player.COMMAND_GET_TRACKS);
                    if (canGetTracks) {
                        return controlView.player.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS);
                    }

                    return false;
                default:
                    return true;
            }
        }
    }
}
