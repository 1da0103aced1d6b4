/*
 * Shows the movies a cast member appeared in, with a detail panel (image, name, date, description,
 * rating) and buttons to find the movie or watch its trailer. onCreate binds the views, labels the
 * buttons from words and applies the theme. It then starts an asynchronous fetch of the person's
 * movie credits in the device language, and CastMoviesCallback receives the reply. The horizontal
 * list gets a CastMoviesAdapter built around an empty list, with CastListener handling item
 * events, while a loading GIF plays.
 */
package tv.vivo.player.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.CastMoviesAdapter;
import api.ApiClient;
import listeners.ButtonClickListener;
import listeners.CastMoviesCallback;
import app.util.AppUtils;

import listeners.CastListener;

import iptv.vivo.player.R;

import java.util.ArrayList;

import tv.vivo.player.apps.HorizontalGridView;
import tv.vivo.player.components.RemoteImageView;
import tv.vivo.player.models.CastMovieModel;
import tv.vivo.player.models.VideoModel;

import base.BaseActivity;

/**
 * <code>BaseActivity</code> implementation to list cast movies from api.themoviedb.org
 */
public class CastMoviesActivity extends BaseActivity {
    /**
     * Used both as the callback's second argument and as the GridLayoutManager orientation, where
     * 0 equals RecyclerView.HORIZONTAL.
     */
    public static final int DEFAULT_VALUE = 0;

    // Views
    public View overlay;
    public ConstraintLayout contentLayout;
    public RelativeLayout progressLayout;
    public ImageView themeBackground;

    public RemoteImageView movieImage;
    public TextView nameText;
    public TextView dateAddedText;
    public TextView descriptionText;
    public RatingBar ratingBar;
    public TextView ratingText;

    public AppCompatButton findMovieButton;
    public AppCompatButton watchTrailerButton;

    public HorizontalGridView moviesList;

    // Data Models
    public CastMovieModel castMovie;
    public VideoModel video;

    public CastMoviesAdapter adapter;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cast_movies);
        AppUtils.enableImmersiveMode(this);

        // Views
        contentLayout = findViewById(R.id.content_lay);
        overlay = findViewById(R.id.overlay);
        progressLayout = findViewById(R.id.progress_bar);

        movieImage = findViewById(R.id.image_movie);

        // ButtonClickListener codes 0, 1 and 2 tell apart back, find movie and watch trailer on
        // this activity.
        findViewById(R.id.btn_back).setOnClickListener(new ButtonClickListener(this, 0));

        themeBackground = findViewById(R.id.theme_background);

        nameText = findViewById(R.id.txt_name);
        dateAddedText = findViewById(R.id.txt_date_added);
        descriptionText = findViewById(R.id.txt_description);
        ratingBar = findViewById(R.id.rating_bar);
        ratingText = findViewById(R.id.txt_rating);

        findMovieButton = findViewById(R.id.btn_find_movie);
        findMovieButton.setText(words.getFind_movie());
        findMovieButton.setOnClickListener(new ButtonClickListener(this, 1));

        watchTrailerButton = findViewById(R.id.btn_watch_trailer);
        watchTrailerButton.setText(words.getWatch_trailer());
        watchTrailerButton.setOnClickListener(new ButtonClickListener(this, 2));

        moviesList = findViewById(R.id.movies_list);
        moviesList.setLoop(false);

        applyTheme();

        // The person id comes from the cast_id extra, and a missing extra is joined into the path
        // as the text null. The language parameter follows the device's language code.
        ApiClient.create("https://api.themoviedb.org/3/").fetch("person/" + getIntent().getStringExtra("cast_id") + "/movie_credits?api_key=" + "YOUR_TMDB_API_KEY" + "&language=" + AppUtils.getLanguageCode(this))
                .enqueue(new CastMoviesCallback(this, DEFAULT_VALUE));

        /* Movies list adapter */
        final ArrayList casts = new ArrayList<>();
        final CastListener castListener = new CastListener(this, 1);
        final CastMoviesAdapter castMoviesAdapter = new CastMoviesAdapter();
        // Focus starts at position 0 with no pending focus. casts is the list object the adapter
        // reads from.
        castMoviesAdapter.focusPosition = 0;
        castMoviesAdapter.pendingFocus = Boolean.FALSE;
        castMoviesAdapter.activity = this;
        castMoviesAdapter.castListener = castListener;
        castMoviesAdapter.casts = casts;
        this.adapter = castMoviesAdapter;
        // Non-TV devices get a one-span horizontal grid, which is a single scrolling row. On TV
        // the HorizontalGridView keeps its own layout.
        if (!AppUtils.isTvDevice(this)) {
            moviesList.setLayoutManager(new GridLayoutManager(this, 1, DEFAULT_VALUE, false));
        }
        moviesList.setAdapter(adapter);

        final ImageView imageView = findViewById(R.id.ic_loading);
        com.bumptech.glide.Glide.with(this).asGif()
                .load(R.drawable.ic_loading).into(imageView);
    }
}
