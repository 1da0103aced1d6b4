/*
 * Plays the episodes of one season of a series. onCreate finds the series by the id passed in the
 * intent and loads the episode list, either from the local store or from the settings cache. It
 * then checks the start index and hands it to playEpisode, which builds a one-item media list for
 * that episode and passes it to the base player. Each episode switch first goes through
 * releasePlayer, which writes the series' resume record to shared preferences before the player is
 * freed. The control dialogs, search dialog and next/previous handlers all read episodes,
 * episodeIndex and currentEpisode, so playEpisode must have set currentEpisode before they run.
 */
package tv.vivo.player.activities;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.db.BoxStoreHolder;
import app.tasks.SeriesStateUpdate;

import com.google.common.collect.ImmutableList;

import media.ClippingConfiguration;
import media.MediaEntry;
import media.MediaMetadata;
import media.MediaSourceFactory;
import media.MetadataBuilder;
import media.Player;
import media.PlaybackType;
import media.SourceFactory;
import media.UriItem;

import mediautil.UriUtils;

import io.realm.RealmQuery;

import iptv.vivo.player.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import callbacks.PlayerBaseActivity;

import app.util.AppUtils;

import dialog.MovieInfoDialog;

import app.widget.ToastFactory;

import tv.vivo.player.models.EpisodeModel;
import tv.vivo.player.models.SeriesModel;
import tv.vivo.player.models.SeriesPositionModel;

import fragments.ChoiceDialog;
import fragments.PhoneControlFragment;
import fragments.TvControlFragment;

import app.settings.SettingsStore;

public class SeriesPlayActivity extends PlayerBaseActivity {

    public static final int DEFAULT_VALUE = 0;
    public List<EpisodeModel> episodes;
    public int episodeIndex;
    public String seriesId;
    public String seriesName;
    public String seasonName;
    public TvControlFragment tvControlFragment;
    public PhoneControlFragment phoneControlFragment;
    public SeriesModel series;
    public EpisodeModel currentEpisode;

    /**
     * Releases the old player before changing the index and episode, so the resume record it saves
     * belongs to the episode that was playing, not the new one. An index outside episodes throws
     * from get. playNextEpisode and playPreviousEpisode wrap the index around and onKeyCode clamps
     * it, but onEpisodeSelected passes its index straight through.
     */
    public final void playEpisode(int index) {
        releasePlayer();

        this.episodeIndex = index;

        this.currentEpisode = episodes.get(episodeIndex);

        // In database mode each episode already carries a full URL. Otherwise the URL is assembled
        // from the "series" section, the episode's stream id and its container extension.
        this.streamUrl = settings.isDatabaseMode() ? currentEpisode.getUrl() :
                AppUtils.buildStreamUrl(this, "series",
                        this.currentEpisode.getStream_id(),
                        this.currentEpisode.getContainer_extension());

        mediaItems = new ArrayList<>();
        String mime = UriUtils.normalizeMimeType(UriUtils.getContentType(Uri.parse(streamUrl)));
        MetadataBuilder metadataBuilder = new MetadataBuilder();
        metadataBuilder.title = "title";
        // Only one item is queued, so moving to another episode always goes back through
        // playEpisode. The clipping configuration leaves every time field unset.
        mediaItems.add(
                new MediaEntry(
                        "",
                        new MediaSourceFactory(new SourceFactory()),
                        new UriItem(
                                Uri.parse(streamUrl),
                                mime,
                                null,
                                Collections.EMPTY_LIST,
                                ImmutableList.of()
                        ),
                        new ClippingConfiguration(Player.TIME_UNSET, Player.TIME_UNSET, Player.TIME_UNSET, -Float.MAX_VALUE, -Float.MAX_VALUE),
                        new MediaMetadata(
                                metadataBuilder
                        ), PlaybackType.DEFAULT
                )
        );

        setMediaItems(mediaItems);
    }

    /**
     * Returns at once when there is no player. Because the player is set to null at the end, a
     * second call does nothing.
     */
    @Override
    public final void releasePlayer() {
        if (player == null)
            return;

        // currentEpisode is null until playEpisode first runs, and then no record is written.
        // Example with a 60 s episode: at 3 s, or at 57 s (57000 + 5000 is not below 60000), the
        // stored position is 0; at 30 s it is 30000 ms.
        if (this.currentEpisode != null) {
            // only keep a resume point when away from both the start and the end
            boolean savePosition = player.getCurrentPosition() > 5000L
                    && (player.getCurrentPosition() + 5000L < player.getDuration());

            SeriesPositionModel model = settings.getSeriesPosition(seriesName);
            if (model == null) {
                model = new SeriesPositionModel();
            }

            model.setRecentEpisodeData(this.seriesName, this.seasonName, this.currentEpisode.getTitle(), this.episodeIndex,
                    savePosition ? player.getCurrentPosition() : 0L,
                    player.getDuration());

            // Drops every entry whose series name equals the updated record's, before the record
            // is appended.
            List<SeriesPositionModel> entries = settings.getPositionModels();
            for (Iterator<SeriesPositionModel> it = entries.iterator(); it.hasNext(); ) {
                SeriesPositionModel entry = it.next();
                if (entry.getSeriesName().equals(model.getSeriesName())) {
                    it.remove();
                }
            }

            entries = settings.getPositionModels();
            entries.add(model);

            // The whole list is stored as one JSON string under the key plus
            // SettingsStore.keySuffix. commit writes synchronously, so the data is stored before
            // player.release runs.
            SharedPreferences.Editor editor = settings.prefs.edit();
            editor.putString("series_position_model" + SettingsStore.keySuffix, settings.gson.toJson(entries));
            editor.commit();
        }
        player.release();
        player = null;
        playerView = null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing episode position falls back to 0, the first episode.
        this.episodeIndex = getIntent().getIntExtra("episode_pos", 0);
        this.seasonName = getIntent().getStringExtra("season_name");

        this.seriesId = getIntent().getStringExtra("series_id");
        RealmQuery query = (BoxStoreHolder.boxStore = BoxStoreHolder.getBoxStore(this)).where(SeriesModel.class);
        query.equalTo("series_id", seriesId);

        this.series = (SeriesModel) query.findFirst();

        this.seriesName = series.getName();
        if (settings.isDatabaseMode()) {
            episodes = BoxStoreHolder.loadEpisodes(this, seriesName, seasonName);
        } else {
            episodes = settings.getCachedEpisodes();
        }

        // When the index is out of range, a toast is shown and nothing plays, but the activity
        // stays open.
        boolean validIndex = AppUtils.isIndexInRange(episodes.size(), episodeIndex);

        if (!validIndex) {
            ToastFactory.create(this, "Incorrect episode index").show();
            return;
        }

        EpisodeModel episode;

        if (this.settings.isDatabaseMode()) {
            episode = episodes.get(episodeIndex);
            episode.getTitle();
        } else {
            episodes = settings.getCachedEpisodes();
        }

        playEpisode(episodeIndex);
    }

    /**
     * Works as a toggle. If the control dialog for this device type is already showing, it is
     * removed and the method returns. Otherwise a new dialog gets the current title, callback and
     * player. The TV variant also receives the episode list, index and season; the phone variant
     * receives the favorite flag instead.
     */
    @Override
    public final void showControlFragment() {

        if (AppUtils.isTvDevice(this)) {

            FragmentManager fm = getSupportFragmentManager();

            FragmentTransaction ft = fm.beginTransaction();
            Fragment prev = fm.findFragmentByTag("fragment_series_video_player_tv_control");
            if (prev != null) {
                ft.remove(prev);
                ft.commit();
                return;
            }

            TvControlFragment fragment = new TvControlFragment();
            fragment.title = currentEpisode.getTitle();
            fragment.callback = callback;
            fragment.episodeIndex = episodeIndex;
            fragment.episodes = episodes;
            fragment.seasonName = seasonName;
            fragment.player = player;
            this.tvControlFragment = fragment;

            tvControlFragment.show(fm, "fragment_series_video_player_tv_control");

        } else {

            FragmentManager fm = getSupportFragmentManager();

            FragmentTransaction ft = fm.beginTransaction();
            Fragment prev = fm.findFragmentByTag("fragment_series_video_player_phone_control");
            if (prev != null) {
                ft.remove(prev);
                ft.commit();
                return;
            }

            PhoneControlFragment fragment = new PhoneControlFragment();
            fragment.title = currentEpisode.getTitle();
            fragment.isFavorite = series.isIs_favorite();
            fragment.callback = callback;
            fragment.player = player;
            this.phoneControlFragment = fragment;

            phoneControlFragment.show(fm, "fragment_series_video_player_phone_control");
        }
    }

    @Override
    public final void showMovieInfoDialog() {

        // The series model and layout are set before initView runs. requireNonNull throws if the
        // dialog has no window.
        SeriesModel info = series;
        MovieInfoDialog dialog = new MovieInfoDialog(this);
        new com.google.gson.Gson();
        new SimpleDateFormat("yyyy-MM-dd");
        getSharedPreferences("PREF", 0);
        dialog.seriesModel = info;
        dialog.setContentView(R.layout.dlg_movie_info);
        Window window = dialog.getWindow();
        Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.initView();
        dialog.show();
    }

    /**
     * Uses the same toggle pattern under the tag fragment_search. The dialog gets the episode list
     * and current index, and a SeriesStateUpdate with code 13 bound to this activity and the
     * dialog as its selection listener.
     */
    @Override
    public final void showSearch() {

        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("fragment_search");
        if (prev != null) {
            ft.remove(prev);
            ft.commit();
            return;
        }

        ChoiceDialog dialog = new ChoiceDialog();
        dialog.episodes = episodes;
        dialog.seasonName = seasonName;
        dialog.episodeIndex = episodeIndex;
        dialog.selectionListener = new SeriesStateUpdate(13, this, dialog);

        dialog.show(fm, "fragment_search");
    }

    @Override
    public final void onEpisodeSelected(int episodeIndex) {
        playEpisode(episodeIndex);
    }

    /**
     * Returns -1 when the series has no stored record. Otherwise the record is looked up by season
     * name and the current episode's title.
     */
    @Override
    public final long getResumePosition() {
        SeriesPositionModel model = settings.getSeriesPosition(this.seriesName);
        if (model != null) {
            return model.getCurrentPosition(seasonName, currentEpisode.getTitle());
        }
        return -1L;
    }

    /**
     * The toast describes the state before the update: a series already marked favorite shows the
     * removal message. The update itself runs in a store transaction through SeriesStateUpdate
     * with code 15 and this series id.
     */
    @Override
    public final void toggleFavorite() {

        if (series.isIs_favorite()) {
            ToastFactory.create(this, "This series removed from favorite").show();
        } else {
            ToastFactory.create(this, "This series added to favorite").show();
        }

        BoxStoreHolder.boxStore = BoxStoreHolder.getBoxStore(this);

        BoxStoreHolder.boxStore.executeTransaction(new SeriesStateUpdate(15, this.seriesId, this));
    }

    /**
     * Wraps around. With 10 episodes, index 9 goes to 0.
     */
    @Override
    public final void playNextEpisode() {
        playEpisode(episodeIndex < (episodes.size() - 1) ? episodeIndex + 1 : 0);
    }

    @Override
    public final void playPreviousEpisode() {
        // Wraps around. With 10 episodes, index 0 goes to 9.
        playEpisode(episodeIndex > 0 ? episodeIndex - 1 : (episodes.size() - 1));
    }

    /**
     * Unlike playNextEpisode, this clamps at the last episode instead of wrapping. With 10
     * episodes, index 9 restarts index 9.
     */
    @Override
    public final void onKeyCode(int keyCode) {
        super.onKeyCode(keyCode);
        switch (keyCode) {
            case 4:
                //go to the next episode
                playEpisode(episodeIndex < (episodes.size() - 1) ? episodeIndex + 1 : episodeIndex);
                break;
        }
    }

    /**
     * Closes whichever control dialog this activity created, then finishes the activity.
     */
    @Override
    public final void dismissFragments() {

        if (phoneControlFragment != null) {
            phoneControlFragment.dismissInternal(false, false);
        }

        if (tvControlFragment != null) {
            tvControlFragment.dismissInternal(false, false);
        }

        finish();
    }

}
