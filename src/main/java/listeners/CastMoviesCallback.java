/*
 * Handles the two TMDB requests of the cast movies screen, parsing the string body with org.json
 * and mapping the pieces with Gson. The credits answer replaces the adapter's list and pushes the
 * first credit through the adapter's castListener as a focus event, so the details panel fills
 * without user input. The videos answer always ends in AppUtils.openTrailer, with a key or with
 * null, and a failed request does the same.
 */
package listeners;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.vivo.player.activities.CastMoviesActivity;
import tv.vivo.player.models.CastMovieModel;
import tv.vivo.player.models.VideoModel;

/**
 * TMDB answers for the cast movies screen. Kind 0 is the person's movie credits: they fill the
 * list and the first one's details. Any other kind is a movie's videos: the first YouTube one is
 * kept as the video and its trailer opens.
 */
public final class CastMoviesCallback implements Callback {
    public final CastMoviesActivity activity;
    public final int kind;

    public CastMoviesCallback(CastMoviesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Gson gson = new Gson();
        switch (kind) {
            case 0: {
                List<CastMovieModel> movies = new ArrayList<>();
                try {
                    // The body must be a String holding a JSON object with a cast array; a cast or
                    // parse error keeps the empty list created above.
                    movies = gson.fromJson(new JSONObject((String) response.body()).getJSONArray("cast").toString(),
                            new TypeToken<List<CastMovieModel>>() {}.getType());
                } catch (Exception ignored) {
                    // a missing or malformed answer leaves the list empty
                }
                activity.progressLayout.setVisibility(View.GONE);
                activity.adapter.casts = movies;
                // Focus state is reset to row 0 before the list is rebound.
                activity.adapter.focusPosition = 0;
                activity.adapter.pendingFocus = true;
                activity.adapter.notifyDataSetChanged();
                // This check is needed because get(0) on an empty list would throw.
                if (!movies.isEmpty()) {
                    activity.adapter.castListener.onItemEvent(movies.get(0), 0, false);
                }
                return;
            }
            default: {
                // Cleared first so that a video from an earlier answer cannot be reused.
                activity.video = null;
                try {
                    JSONArray results = new JSONObject((String) response.body()).getJSONArray("results");
                    // The loop stops at the first YouTube entry: for results Vimeo, YouTube A,
                    // YouTube B it keeps A, found at index 1.
                    for (int i = 0; i < results.length() && activity.video == null; i++) {
                        VideoModel video = gson.fromJson(results.getJSONObject(i).toString(), VideoModel.class);
                        if ("YouTube".equalsIgnoreCase(video.getSite())) {
                            activity.video = video;
                        }
                    }
                } catch (Exception ignored) {
                    // no videos: openTrailer tells that there is no trailer
                }
                AppUtils.openTrailer(activity, activity.video == null ? null : activity.video.getKey());
                return;
            }
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        switch (kind) {
            case 0:
                // A failed credits request only hides the progress; the list keeps whatever it
                // held.
                activity.progressLayout.setVisibility(View.GONE);
                return;
            default:
                AppUtils.openTrailer(activity, null);
                return;
        }
    }
}
