/*
 * Builds a movie detail screen from the stored MovieModel first, then refines it with two chained
 * network answers that both arrive in onResponse. The provider's VOD info fills the text fields
 * and stores a backdrop. When that info names a TMDB id, it starts a credits request whose cast
 * list fills the horizontal row. Play, trailer and cast taps leave for other screens, each
 * carrying only the id that screen needs.
 */
package tv.vivo.player.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import api.ApiClient;

import app.adapter.MixedListAdapter;
import app.db.BoxStoreHolder;
import app.tasks.BackdropUpdate;
import app.util.AppUtils;

import base.BaseActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import iptv.vivo.player.R;

import java.util.List;

import listeners.CastListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.vivo.player.apps.HorizontalGridView;
import tv.vivo.player.components.RemoteImageView;
import tv.vivo.player.models.CastModel;
import tv.vivo.player.models.MovieModel;

/**
 * <code>BaseActivity</code> implementation to show a movie's details from its VOD info, with its
 * cast from api.themoviedb.org; from here the movie, its trailer or an actor's movies open.
 * Both answers come to onResponse: the TMDB credits hold a "cast" list, the VOD info an "info".
 */
public class MovieInfoActivity extends BaseActivity implements Callback<String> {

    // Views
    public RemoteImageView movieImage;
    public RemoteImageView backdropImage;
    public TextView nameText;
    public TextView descriptionText;
    public TextView genreText;
    public TextView directorText;
    public TextView releaseDateText;
    public TextView durationText;
    public TextView ratingText;
    public RatingBar ratingBar;
    public AppCompatButton playButton;
    public AppCompatButton trailerButton;
    public HorizontalGridView castList;

    public MixedListAdapter castAdapter;

    // Data Models
    public String streamId;
    public MovieModel movie;
    /**
     * Stays null until a VOD info answer arrives, and optString leaves it empty when the answer
     * has no trailer; the trailer button passes whichever value it holds at the time of the tap.
     */
    public String trailer;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_info);
        AppUtils.enableImmersiveMode(this);
        applyTheme();

        streamId = getIntent().getStringExtra("stream_id");
        // The stream id must match a stored movie, because the views below read it with no null
        // check.
        movie = BoxStoreHolder.getBoxStore(this).where(MovieModel.class).equalTo("stream_id", streamId).findFirst();

        setupToolbar();
        movieImage = findViewById(R.id.image_movie);
        backdropImage = findViewById(R.id.image_backdrop);
        nameText = findViewById(R.id.txt_name);
        descriptionText = findViewById(R.id.txt_description);
        genreText = findViewById(R.id.txt_genre);
        directorText = findViewById(R.id.txt_director);
        releaseDateText = findViewById(R.id.txt_release_date);
        durationText = findViewById(R.id.txt_duration);
        ratingText = findViewById(R.id.txt_rating);
        ratingBar = findViewById(R.id.rating_bar);

        nameText.setText(movie.getName());
        movieImage.setAttributes(movie.getStream_icon());
        backdropImage.setAttributes(movie.getBackdrop_url());
        ratingBar.setRating((float) movie.getRating_5based());
        // The same 5-based rating feeds both the bar and, once formatted, the text.
        ratingText.setText(AppUtils.formatRating(String.valueOf(movie.getRating_5based())));

        playButton = findViewById(R.id.btn_play);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(
                        new Intent(MovieInfoActivity.this, MoviePlayerActivity.class).putExtra("stream_id", streamId));
            }
        });
        trailerButton = findViewById(R.id.btn_trailer);
        trailerButton.setText(words.getWatch_trailer());
        trailerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openTrailer(MovieInfoActivity.this, trailer);
            }
        });
        // Focus starts on Play, so a remote's OK key plays the movie at once.
        playButton.requestFocus();

        /* Cast list: MixedListAdapter's cast rows report to CastListener kind 3 */
        castAdapter = new MixedListAdapter(0);
        castAdapter.activity = this;
        castAdapter.archiveEnabled = new CastListener(this, 3);
        castList = findViewById(R.id.cast_list);
        castList.setLoop(false);
        castList.setAdapter(castAdapter);

        // An M3U playlist has no provider to ask for the VOD info.
        if (!settings.isDatabaseMode()) {
            ApiClient.create(settings.getBaseUrl())
                    .getVodInfo(settings.getUsername(), settings.getPassword(), streamId)
                    .enqueue(this);
        }
    }

    public final void openCastMovies(CastModel cast) {
        // The cast row reaches this through CastListener; only the actor's id travels in the
        // extra.
        startActivity(new Intent(this, CastMoviesActivity.class).putExtra("cast_id", cast.getId()));
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // A null body leaves the stored values in place; a malformed body, or a VOD answer without
        // an "info" object, throws JSONException, which is only logged.
        if (response.body() == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(response.body());
            JSONArray cast = json.optJSONArray("cast");
            // A "cast" array marks the TMDB credits answer; anything else is taken as VOD info.
            // For example, VOD info {"info":{"tmdb_id":"550"}} goes to showVodInfo, which asks for
            // movie/550/credits, and that answer {"id":550,"cast":[...]} then takes this branch.
            if (cast != null) {
                // Gson maps each cast entry onto CastModel, and the whole list replaces the
                // adapter's items.
                castAdapter.items = new Gson().fromJson(cast.toString(), new TypeToken<List<CastModel>>() {}.getType());
                castAdapter.notifyDataSetChanged();
            } else {
                showVodInfo(json.getJSONObject("info"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // the details stay as the stored movie gives them
    }

    /**
     * Fills the details, stores and shows the first backdrop and asks TMDB for the cast.
     */
    public final void showVodInfo(JSONObject info) {
        // The plot wins, the description is the fallback, and an answer with neither shows an
        // empty string.
        descriptionText.setText(info.optString("plot", info.optString("description")));
        genreText.setText(info.optString("genre"));
        directorText.setText(info.optString("director"));
        releaseDateText.setText(info.optString("releasedate"));
        durationText.setText(info.optString("duration"));
        trailer = info.optString("youtube_trailer");

        JSONArray backdrops = info.optJSONArray("backdrop_path");
        if (backdrops != null && backdrops.length() > 0) {
            // Only the first backdrop is kept; BackdropUpdate gets kind 1 here, while the series
            // screen passes 0.
            BoxStoreHolder.getBoxStore(this).executeTransaction(new BackdropUpdate(1, streamId, backdrops.optString(0)));
            // The view is reloaded from the movie object after the transaction has run, not from
            // the JSON string.
            backdropImage.setAttributes(movie.getBackdrop_url());
        }

        String tmdbId = info.optString("tmdb_id");
        if (!AppUtils.isBlank(tmdbId)) {
            // Sent to the same callback, so the credits come back through onResponse; the device
            // language picks the language TMDB answers in, and a blank tmdb_id skips the cast
            // entirely.
            ApiClient.create("https://api.themoviedb.org/3/").fetch("movie/" + tmdbId + "/credits?api_key=" + "YOUR_TMDB_API_KEY" + "&language=" + AppUtils.getLanguageCode(this))
                    .enqueue(this);
        }
    }
}
