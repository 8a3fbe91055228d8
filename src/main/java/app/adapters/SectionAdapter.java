/*
 * Adapter with three modes: 0 lists episodes with a rating, overview, still image and watch
 * progress; 1 lists titled sections, each holding a horizontal child list backed by a mode 1
 * ContentAdapter; 2 lists settings rows whose icon is picked from the title. It also implements
 * SettingsItemListener, so child movie cards call back into openDetails, which opens
 * MovieDetailScreen for the movie's id. The callback field holds a PlaybackHelper in modes 0 and 1
 * and a SettingsItemListener in mode 2. The no-argument constructor picks mode 2 and leaves every
 * other field for the caller to set.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.SettingsItemListener;
import app.media.PlaybackHelper;

import com.bumptech.glide.Glide;
import com.renrenor.foxmovie.R;
import com.renrenor.foxmovie.models.ParentRecyclerViewModel;
import com.renrenor.foxmovie.models.SettingModel;
import com.renrenor.foxmovie.roomdatabase.entity.EpisodeEntity;
import com.renrenor.foxmovie.roomdatabase.entity.MovieEntity;
import com.renrenor.foxmovie.roomdatabase.entity.PlayBackEntity;
import com.renrenor.foxmovie.screens.MovieDetailScreen;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class SectionAdapter extends RecyclerView.Adapter implements SettingsItemListener {
    /**
     * Fixed for the adapter's lifetime. The constructor with arguments takes the value as given,
     * and every method treats any value other than 0 or 1 as mode 2.
     */
    public final int mode;
    public Context context ;
    /**
     * Holds EpisodeEntity elements in mode 0, ParentRecyclerViewModel in mode 1 and SettingModel
     * in mode 2.
     */
    public List items ;
    /**
     * A PlaybackHelper in modes 0 and 1, which mode 1 hands on to each child adapter. In mode 2 it
     * is the SettingsItemListener that every settings row forwards its clicks to.
     */
    public Object callback ;

    /**
     * Context, items and callback all stay null here. They must be assigned before the list is
     * shown, because counting, binding and inflation all read them.
     */
    public SectionAdapter() {
        this.mode = 2;
    }

    public SectionAdapter(Context context, ArrayList items, PlaybackHelper callback, int mode) {
        this.mode = mode;
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return this.items.size();
            case 1:
                List list = this.items;
                return list != null ? list.size() : -1;
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 0:
                EpisodeViewHolder episodeHolder = (EpisodeViewHolder)holder;
                List episodes = this.items;
                int episodeId = ((EpisodeEntity)episodes.get(position)).getId();
                // Saved playback is looked up once per bind by episode id. The result decides
                // below whether the bar is shown.
                PlayBackEntity playBack = ((PlaybackHelper)this.callback).loadPlayBack(episodeId);
                String name = ((EpisodeEntity)episodes.get(position)).getName();
                episodeHolder.title.setText(name);
                // At most one decimal with a trailing zero dropped: 6.85 shows as 6.8 or 6.9
                // depending on its binary value, and 9.0 shows as 9.
                String pattern = "##.#";
                DecimalFormat format = new DecimalFormat(pattern);
                String rating = format.format(((EpisodeEntity)episodes.get(position)).getVoteAverage());
                episodeHolder.rating.setText(rating);
                String overview = ((EpisodeEntity)episodes.get(position)).getOverview();
                episodeHolder.overview.setText(overview);
                String stillUrl = "https://image.tmdb.org/t/p/w300" + ((EpisodeEntity)episodes.get(position)).getStillPath();
                Context glideContext = this.context;
                Glide.with(glideContext).load(stillUrl).into(episodeHolder.posterImage);
                ProgressBar progressBar = episodeHolder.progressBar;
                if (playBack != null && playBack.getPlayBackPosition() != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    long minutes = TimeUnit.MILLISECONDS.toMinutes(playBack.getPlayBackPosition());
                    // Same percentage as movie rows: 30 minutes watched of a 60-minute runtime
                    // gives 3000 / 60 = 50, and a runtime of 0 or less gives 0.
                    int runtime = ((EpisodeEntity)episodes.get(position)).getRuntime();
                    int progress = runtime > 0 ? (int)(minutes * 100L) / runtime : 0;
                    progressBar.setProgress(progress);
                } else {
                    progressBar.setVisibility(View.GONE);
                }

                // A new listener is made on each bind with this position, so a recycled row opens
                // the episode it now shows.
                PositionClickListener episodeClickListener = new PositionClickListener(this, position, 0);
                episodeHolder.itemView.setOnClickListener(episodeClickListener);
                break;
            case 1:
                SectionViewHolder sectionHolder = (SectionViewHolder)holder;
                TextView titleView = sectionHolder.titleView;
                List sections = this.items;
                String sectionTitle = ((ParentRecyclerViewModel)sections.get(position)).getTitle();
                titleView.setText(sectionTitle);
                // Each section scrolls sideways.
                LinearLayoutManager layoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false);
                RecyclerView childList = sectionHolder.childList;
                childList.setLayoutManager(layoutManager);
                // Collections.shuffle reorders the returned list in place, and it runs on every
                // bind of this row, so the order can change each time the section is rebound.
                List children = ((ParentRecyclerViewModel)sections.get(position)).getChildRecyclerViewList();
                String firstTitle = ((ParentRecyclerViewModel)sections.get(position)).getTitle();
                // Matching is a case-sensitive substring test: a title containing "Latest" or
                // "Recently" keeps its order, while a title with "latest" in lower case is
                // shuffled.
                if (!firstTitle.contains("Latest")) {
                    String secondTitle = ((ParentRecyclerViewModel)sections.get(position)).getTitle();
                    if (!secondTitle.contains("Recently")) {
                        Collections.shuffle(children);
                    }
                }

                PlaybackHelper playbackHelper = (PlaybackHelper)this.callback;
                Context childContext = this.context;
                // A new child adapter is built on each bind, with this adapter as its click
                // listener, so taps on cards come back to openDetails.
                ContentAdapter childAdapter = new ContentAdapter(childContext, children, this, playbackHelper);
                childList.setAdapter(childAdapter);
                break;
            default:
                ClickableTextHolder clickableHolder = (ClickableTextHolder)holder;
                TextView textView = clickableHolder.label;
                // The title is compared in a fixed order against each localized setting string
                // with contains, and the first match sets the left icon and the right arrow. A
                // title that contains two of these strings gets the first one's icon. A title
                // matching none leaves the drawables as they were.
                String title = ((SettingModel)this.items.get(position)).getTitle();
                textView.setText(title);
                String rowTitle = ((SettingModel)this.items.get(position)).getTitle();
                String settingName = this.context.getString(R.string.share_app);
                if (rowTitle.contains(settingName)) {
                    // The four arguments are left, top, right and bottom, and 0 means no drawable.
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_settings_share, 0, R.drawable.ic_settings_arrow, 0);
                } else {
                    rowTitle = ((SettingModel)this.items.get(position)).getTitle();
                    settingName = this.context.getString(R.string.feedback);
                    if (rowTitle.contains(settingName)) {
                        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_settings_feedback, 0, R.drawable.ic_settings_arrow, 0);
                    } else {
                        rowTitle = ((SettingModel)this.items.get(position)).getTitle();
                        settingName = this.context.getString(R.string.privacy_policy);
                        if (rowTitle.contains(settingName)) {
                            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_settings_privacy, 0, R.drawable.ic_settings_arrow, 0);
                        } else {
                            rowTitle = ((SettingModel)this.items.get(position)).getTitle();
                            settingName = this.context.getString(R.string.update);
                            if (rowTitle.contains(settingName)) {
                                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_settings_feedback, 0, R.drawable.ic_settings_arrow, 0);
                            } else {
                                rowTitle = ((SettingModel)this.items.get(position)).getTitle();
                                settingName = this.context.getString(R.string.telegram_member);
                                if (rowTitle.contains(settingName)) {
                                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_settings_telegram, 0, R.drawable.ic_settings_arrow, 0);
                                } else {
                                    rowTitle = ((SettingModel)this.items.get(position)).getTitle();
                                    settingName = this.context.getString(R.string.about);
                                    if (rowTitle.contains(settingName)) {
                                        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_settings_about, 0, R.drawable.ic_settings_arrow, 0);
                                    } else {
                                        rowTitle = ((SettingModel)this.items.get(position)).getTitle();
                                        settingName = this.context.getString(R.string.delete_account);
                                        if (rowTitle.contains(settingName)) {
                                            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_settings_delete, 0, R.drawable.ic_settings_arrow, 0);
                                        } else {
                                            rowTitle = ((SettingModel)this.items.get(position)).getTitle();
                                            settingName = this.context.getString(R.string.logout);
                                            if (rowTitle.contains(settingName)) {
                                                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_settings_logout, 0, R.drawable.ic_settings_arrow, 0);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.mode) {
            case 0:
                // Each episode view is looked up here and stored on the holder, because the
                // holder's own constructor sets none of them.
                LayoutInflater episodeInflater = LayoutInflater.from(this.context);
                View episodeView = episodeInflater.inflate(R.layout.episode_item, parent, false);
                EpisodeViewHolder episodeHolder = new EpisodeViewHolder(episodeView);
                episodeHolder.posterImage = episodeView.findViewById(R.id.episode_image);
                episodeHolder.title = episodeView.findViewById(R.id.episode_name);
                episodeHolder.overview = episodeView.findViewById(R.id.episode_overview);
                episodeHolder.rating = episodeView.findViewById(R.id.episode_rating);
                episodeHolder.progressBar = episodeView.findViewById(R.id.episode_progress);
                return episodeHolder;
            case 1:
                LayoutInflater sectionInflater = LayoutInflater.from(this.context);
                return new SectionViewHolder(this, sectionInflater.inflate(R.layout.section_item, parent, false));
            default:
                // Settings rows inflate from the parent's context. The holder itself becomes the
                // row's click listener, and the callback is its target.
                LayoutInflater settingInflater = LayoutInflater.from(parent.getContext());
                View settingView = settingInflater.inflate(R.layout.settings_item, parent, false);
                ClickableTextHolder clickableHolder = new ClickableTextHolder(settingView);
                clickableHolder.label = settingView.findViewById(R.id.settings_title);
                Object listener = this.callback;
                clickableHolder.listener = (SettingsItemListener)listener;
                settingView.setOnClickListener(clickableHolder);
                return clickableHolder;
        }
    }

    /**
     * Called by child movie cards in mode 1 with the card's position and the child's movie list.
     * It casts that entry to MovieEntity and starts MovieDetailScreen from this adapter's context,
     * passing the id as movieId.
     */
    @Override
    public void openDetails(int position, List list) {
        Context context = this.context;
        Intent intent = new Intent(context, MovieDetailScreen.class);
        intent.putExtra("movieId", ((MovieEntity)list.get(position)).getId());
        context.startActivity(intent);
    }
}
