/*
 * Shows one stored series and lets the user pick a season tab, then an episode. Seasons come
 * either from grouping the database's episodes by season value or from the provider's answer.
 * seasonModels is the list that selectSeason and playEpisode index, so the tabs showSeasons draws
 * must follow its order. playEpisode caches the shown season's episodes in the settings before it
 * starts the player.
 */
package tv.vivo.player.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import api.ApiClient;

import app.adapter.EpisodeAdapter;
import app.callbacks.ApiResponseHandler;
import app.callbacks.SeasonEpisodeCallback;
import app.db.BoxStoreHolder;
import app.tasks.BackdropUpdate;
import app.util.AppUtils;

import base.BaseActivity;

import com.google.gson.Gson;

import iptv.vivo.player.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.vivo.player.components.RemoteImageView;
import tv.vivo.player.models.EpisodeModel;
import tv.vivo.player.models.SeasonModel;
import tv.vivo.player.models.SeriesInfoModel;
import tv.vivo.player.models.SeriesModel;

/**
 * <code>BaseActivity</code> implementation to show a series with its seasons and episodes, from the
 * provider's series info (ApiResponseHandler kind 0) or, for an M3U playlist, from the database.
 * A chosen episode plays in SeriesPlayActivity.
 */
public class SeasonActivity extends BaseActivity {
    /**
     * Index of the season selected and focused first, and the starting value of both selection
     * fields.
     */
    public static final int DEFAULT_VALUE = 0;

    // Views
    public View progressBar;
    public RemoteImageView coverImage;
    public RemoteImageView backdropImage;
    public TextView nameText;
    public TextView descriptionText;
    public TextView castText;
    public TextView genreText;
    public TextView releaseDateText;
    public RatingBar ratingBar;
    public LinearLayout seasonLayout;
    public VerticalGridView episodeGridView;

    public EpisodeAdapter episodeAdapter;

    // Data Models
    public String seriesId;
    public SeriesModel series;
    public SeriesInfoModel seriesInfo;
    public List<SeasonModel> seasonModels = new ArrayList<>();
    public int selectedSeasonPosition = DEFAULT_VALUE;
    public int selectedEpisodePosition = DEFAULT_VALUE;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_season);
        AppUtils.enableImmersiveMode(this);
        applyTheme();

        seriesId = getIntent().getStringExtra("series_id");
        // The series id must match a stored series, because its name, plot and images are read
        // without a null check.
        series = BoxStoreHolder.getBoxStore(this).where(SeriesModel.class).equalTo("series_id", seriesId).findFirst();

        setupToolbar();
        progressBar = findViewById(R.id.progress_bar);
        coverImage = findViewById(R.id.image_cover);
        backdropImage = findViewById(R.id.image_backdrop);
        nameText = findViewById(R.id.txt_name);
        descriptionText = findViewById(R.id.txt_description);
        castText = findViewById(R.id.txt_cast);
        genreText = findViewById(R.id.txt_genre);
        releaseDateText = findViewById(R.id.txt_release_date);
        ratingBar = findViewById(R.id.rating_bar);
        seasonLayout = findViewById(R.id.season_list);

        nameText.setText(series.getName());
        descriptionText.setText(series.getPlot());
        coverImage.setAttributes(series.getStream_icon());
        backdropImage.setAttributes(series.getBackdrop_url());
        ratingBar.setRating((float) series.getRating_5based());

        // Episode taps come back through SeasonEpisodeCallback, which is built on this activity.
        episodeAdapter = new EpisodeAdapter(new SeasonEpisodeCallback(this));
        episodeGridView = findViewById(R.id.episode_list);
        episodeGridView.setAdapter(episodeAdapter);

        if (settings.isDatabaseMode()) {
            // An M3U playlist keeps its episodes in the database, one season per "season" value.
            for (EpisodeModel episode : BoxStoreHolder.getBoxStore(this).where(EpisodeModel.class)
                    .equalTo("series_name", series.getName()).findAll()) {
                // Episodes arrive in query order, so seasons appear in the order they are first
                // seen. Example: seasons "1", "1", "2" create Season 1 on the first episode, find
                // it on the second, and create Season 2 on the third, giving two tabs.
                SeasonModel season = findSeason(episode.season, new ArrayList<>(seasonModels));
                // A season that findSeason returned new is not yet in the list, so it gets an
                // empty episode list and is appended once.
                if (!seasonModels.contains(season)) {
                    season.setEpisodeModels(new ArrayList<>());
                    seasonModels.add(season);
                }
                season.getEpisodeModels().add(episode);
            }
            // Passing seasonModels itself keeps the tabs and selectSeason's lookups on the same
            // list.
            showSeasons(seasonModels);
            return;
        }
        // Stays shown until showSeasons hides it; the database branch above never shows it.
        progressBar.setVisibility(View.VISIBLE);
        ApiClient.create(settings.getBaseUrl())
                .getSeriesInfo(settings.getUsername(), settings.getPassword(), seriesId)
                .enqueue(new ApiResponseHandler(this, 0));
    }

    /**
     * The season numbered key, or a new one of that number when the list has none.
     */
    public static SeasonModel findSeason(String key, ArrayList<SeasonModel> seasons) {
        for (SeasonModel season : seasons) {
            // Keys are compared with equals, so "01" and "1" make separate seasons, and a null key
            // throws.
            if (key.equals(season.getSeason_number())) {
                return season;
            }
        }
        SeasonModel season = new SeasonModel();
        season.season_number = key;
        // A key of "2" gives the tab name "Season 2"; only seasons built here get their names this
        // way.
        season.name = "Season " + key;
        return season;
    }

    /**
     * Shows the "info" of the series answer; its first backdrop is stored with the series.
     */
    public final void setSeriesInfo(JSONObject info) {
        // Gson maps the whole info object onto SeriesInfoModel through SeriesInfoType's type; the
        // plot set here replaces the stored one shown in onCreate.
        seriesInfo = new Gson().fromJson(info.toString(), new SeriesInfoType().getType());
        descriptionText.setText(seriesInfo.getPlot());
        castText.setText(seriesInfo.getCast());
        genreText.setText(seriesInfo.getGenre());
        releaseDateText.setText(seriesInfo.getReleaseDate());
        ratingBar.setRating((float) seriesInfo.getRating_5based());
        JSONArray backdrops = info.optJSONArray("backdrop_path");
        if (backdrops != null && backdrops.length() > 0) {
            // Only the first backdrop is stored, with kind 0 for a series, and the view then
            // reloads from the series object.
            BoxStoreHolder.getBoxStore(this).executeTransaction(new BackdropUpdate(0, seriesId, backdrops.optString(0)));
            backdropImage.setAttributes(series.getBackdrop_url());
        }
    }

    /**
     * One tab per season; the first season's episodes show.
     */
    public final void showSeasons(List<SeasonModel> seasons) {
        progressBar.setVisibility(View.GONE);
        // Clearing first lets showSeasons run again without doubling the tabs.
        seasonLayout.removeAllViews();
        for (int i = 0; i < seasons.size(); i++) {
            TextView tab = (TextView) LayoutInflater.from(this).inflate(R.layout.item_season, seasonLayout, false);
            tab.setText(seasons.get(i).getName());
            // A final copy of the index is captured, so each tab selects its own season.
            final int position = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectSeason(position);
                }
            });
            seasonLayout.addView(tab);
        }
        // With no seasons there is no tab to focus, and the episode grid keeps its previous items.
        if (!seasons.isEmpty()) {
            selectSeason(DEFAULT_VALUE);
            seasonLayout.getChildAt(DEFAULT_VALUE).requestFocus();
        }
    }

    public final void selectSeason(int position) {
        selectedSeasonPosition = position;
        for (int i = 0; i < seasonLayout.getChildCount(); i++) {
            // Only the chosen tab is activated, and that state is what marks it as the current
            // one.
            seasonLayout.getChildAt(i).setActivated(i == position);
        }
        // Reads from seasonModels, not from the list showSeasons was given.
        episodeAdapter.items = seasonModels.get(position).getEpisodeModels();
        // -1 clears any earlier episode highlight when the season changes.
        episodeAdapter.selectedPosition = -1;
        episodeAdapter.notifyDataSetChanged();
    }

    /**
     * Plays an episode of the shown season. In Xtream mode the player reads the season's episodes
     * from the settings; in M3U mode it loads them by season from the database.
     */
    public final void playEpisode(int position) {
        // position counts within the season on screen, which selectSeason recorded.
        SeasonModel season = seasonModels.get(selectedSeasonPosition);
        settings.setCachedEpisodes(season.getEpisodeModels());
        // The database branch passes the season's number, as stored on each episode; the provider
        // branch passes the season's name.
        startActivity(new Intent(this, SeriesPlayActivity.class)
                .putExtra("series_id", seriesId)
                .putExtra("season_name", settings.isDatabaseMode() ? season.getSeason_number() : season.getName())
                .putExtra("episode_pos", position));
    }
}
