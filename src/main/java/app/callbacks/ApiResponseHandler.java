/*
 * Routes Retrofit results and dialog button presses back to the activity that created the handler,
 * with the int kind choosing both the activity class the owner is cast to and the work done. For
 * responses, kind 0 parses a series JSON payload into seasons with their episodes for a
 * SeasonActivity, kind 1 groups catch-up EPG listings into one model per run of days for a
 * CatchUpEpgActivity, and any other kind hands off to PlayListActivity. Failures hide that same
 * activity's progress bar, and kind 1 and the default also show a toast. The branches cast owner
 * without checking, so a kind that does not match the owner's real class ends in a
 * ClassCastException.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.adapter.CatchUpAdapter;
import base.BaseActivity;
import app.dialog.DialogCallback;
import app.util.AppUtils;

import tv.vivo.player.activities.CatchUpEpgActivity;
import tv.vivo.player.activities.ContentsActivity;
import tv.vivo.player.activities.HomeActivity;
import tv.vivo.player.activities.PlayListActivity;
import tv.vivo.player.activities.SeasonActivity;
import tv.vivo.player.models.CatchUpEpg;
import tv.vivo.player.models.CatchUpEpgResponse;
import tv.vivo.player.models.CatchupModel;
import tv.vivo.player.models.EpisodeInfoModel;
import tv.vivo.player.models.EpisodeModel;
import tv.vivo.player.models.SeasonModel;

public final class ApiResponseHandler implements Callback, DialogCallback {
    /**
     * Both fields are fixed at construction; kind picks the branch in each callback and in the
     * focus helpers' expectations about owner.
     */
    public final BaseActivity owner;
    public final int kind;

    public ApiResponseHandler(BaseActivity activity, int i) {
        this.kind = i;
        this.owner = activity;
    }

    private void releaseResources() {
    }

    private void reset() {
    }

    /**
     * Kind 3 writes 0 to the stored "last_loaded_time" and then reloads the home screen; every
     * other kind finishes the owner activity.
     */
    @Override
    public void onPrimary() {
        switch (kind) {
            case 3:
                HomeActivity homeActivity = (HomeActivity) owner;
                homeActivity.settings.putLong(0L, "last_loaded_time");
                homeActivity.reload();
                break;
            default:
                owner.finish();
                break;
        }
    }

    /**
     * Casts owner to ContentsActivity, so it may only be called on a handler built for one; logs
     * the current position and then moves focus to the live button.
     */
    public void focusLiveButton() {
        ContentsActivity contentsActivity = (ContentsActivity) owner;
        Log.e("onFocusLive", "" + contentsActivity.currentPosition);
        contentsActivity.liveButton.requestFocus();
    }

    /**
     * Same cast rule as focusLiveButton; logs the current position and then moves focus to the
     * search button.
     */
    public void focusSearchButton() {
        ContentsActivity contentsActivity = (ContentsActivity) owner;
        Log.e("onFocusSearch", "" + contentsActivity.currentPosition);
        contentsActivity.searchButton.requestFocus();
    }

    @Override
    public void onSecondary() {
        int kind = this.kind;
    }

    /**
     * Each failure path hides the owner's progress bar first; kind 0 stops there, kind 1 adds a
     * "No EPG" toast and returns focus to the default view, and others show a generic retry toast.
     */
    @Override
    public void onFailure(Call call, Throwable th) {
        switch (kind) {
            case 0:
                ((SeasonActivity) owner).progressBar.setVisibility(View.GONE);
                break;
            case 1:
                CatchUpEpgActivity catchUpEpgActivity = (CatchUpEpgActivity) owner;
                catchUpEpgActivity.progressBar.setVisibility(View.GONE);
                Toast.makeText(catchUpEpgActivity, "No EPG", Toast.LENGTH_SHORT).show();
                new ArrayList();
                catchUpEpgActivity.getClass();
                catchUpEpgActivity.defaultFocusView.requestFocus();
                break;
            default:
                PlayListActivity playListActivity = (PlayListActivity) owner;
                playListActivity.progressBar.setVisibility(View.GONE);
                Toast.makeText(playListActivity, "Something went wrong, please try again later", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * The body is cast per kind, a String for kind 0 and a CatchUpEpgResponse for kind 1, so each
     * call must be built with a converter that yields that type.
     */
    @Override
    public void onResponse(Call call, Response response) {
        switch (kind) {
            case 0:
                SeasonActivity seasonActivity = (SeasonActivity) owner;
                // A non-success HTTP status only hides the progress bar and returns, leaving any
                // seasons already shown untouched.
                if (response.isSuccessful()) {
                    String str = (String) response.body();
                    int unused = SeasonActivity.DEFAULT_VALUE;
                    try {
                        // Invalid JSON text throws here and is caught by the outermost catch,
                        // which hides the progress bar.
                        JSONObject jsonObject = new JSONObject(str);
                        com.google.gson.Gson parser = new com.google.gson.Gson();
                        try {
                            // Series info is set only while none is stored yet, so an existing one
                            // is kept; when it is needed and "info" is absent, the catch below
                            // hides the progress bar.
                            if (seasonActivity.seriesInfo == null) {
                                seasonActivity.setSeriesInfo(jsonObject.getJSONObject("info"));
                            }
                            // A missing "seasons" array throws here, before any season is built,
                            // and ends in the catch that only hides the progress bar.
                            JSONArray jSONArray = jsonObject.getJSONArray("seasons");
                            // The list is replaced rather than appended to, so each response
                            // rebuilds the seasons from scratch.
                            seasonActivity.seasonModels = new ArrayList();
                            // seasons holds the parsed season descriptions that findSeason
                            // searches by key for both episode layouts below.
                            ArrayList<SeasonModel> seasons = new ArrayList<>(
                                    (Collection<SeasonModel>) parser.fromJson(jSONArray.toString(), new SeasonListType().getType()));
                            try {
                                // In the object layout each key is a season key mapping to that
                                // season's episode array, e.g. {"1": [e1, e2]} gives the season
                                // found for "1" two episodes and a total of 2.
                                JSONObject jSONObject = jsonObject.getJSONObject("episodes");
                                Iterator<String> keys = jSONObject.keys();
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    // findSeason gets a fresh copy of seasons on every call;
                                    // seasonModels gains one entry per key, in the order keys()
                                    // yields them, not in the order of the seasons array.
                                    SeasonModel seasonModel = SeasonActivity.findSeason(key,
                                            new ArrayList<>(seasons));
                                    try {
                                        JSONArray jSONArray2 = jSONObject.getJSONArray(key);
                                        ArrayList<EpisodeModel> episodeModels = new ArrayList<>();
                                        for (int j = 0; j < jSONArray2.length(); j++) {
                                            try {
                                                JSONObject jSONObject2 = jSONArray2.getJSONObject(j);
                                                // Gson builds the episode from the whole object, and
                                                // the nested "info" object is parsed on its own into
                                                // an EpisodeInfoModel.
                                                EpisodeModel episodeModel = parser.fromJson(
                                                        jSONObject2.toString(), EpisodeModel.class);
                                                try {
                                                    episodeModel.setEpisodeInfoModel(parser.fromJson(
                                                            jSONObject2.getJSONObject("info").toString(),
                                                            EpisodeInfoModel.class));
                                                } catch (JSONException ignored) {
                                                    // an episode without info is still listed
                                                }
                                                episodeModels.add(episodeModel);
                                            } catch (JSONException ignored) {
                                                // malformed episodes are skipped
                                            }
                                        }
                                        // The total counts only episodes that parsed, so skipped
                                        // entries lower it; 10 entries with 2 malformed give a
                                        // total of 8.
                                        seasonModel.setEpisodeModels(episodeModels);
                                        seasonModel.setTotal(episodeModels.size());
                                    } catch (JSONException ignored) {
                                        // the season is still added without episodes
                                    }
                                    seasonActivity.seasonModels.add(seasonModel);
                                }
                                // The seasons are shown once, after every key has been handled.
                                seasonActivity.showSeasons(seasonActivity.seasonModels);
                            } catch (JSONException e) {
                                // "episodes" may come as an array of seasons instead of an object
                                e.printStackTrace();
                                try {
                                    // In the array layout the index, turned into a string, is the
                                    // season key: entry 0 looks up season "0", entry 1 season "1".
                                    JSONArray jSONArray3 = jsonObject.getJSONArray("episodes");
                                    for (int k = 0; k < jSONArray3.length(); k++) {
                                        SeasonModel seasonModel2 = SeasonActivity.findSeason("" + k,
                                                new ArrayList<>(seasons));
                                        try {
                                            JSONArray jSONArray4 = jSONArray3.getJSONArray(k);
                                            ArrayList<EpisodeModel> episodeModels2 = new ArrayList<>();
                                            for (int i2 = 0; i2 < jSONArray4.length(); i2++) {
                                                try {
                                                    JSONObject seasonObject = jSONArray4.getJSONObject(i2);
                                                    EpisodeModel episodeModel2 = parser.fromJson(
                                                            seasonObject.toString(), EpisodeModel.class);
                                                    try {
                                                        episodeModel2.setEpisodeInfoModel(
                                                                parser.fromJson(
                                                                        seasonObject.getJSONObject("info")
                                                                                .toString(),
                                                                        EpisodeInfoModel.class));
                                                    } catch (JSONException ignored) {
                                                        // an episode without info is still listed
                                                    }
                                                    episodeModels2.add(episodeModel2);
                                                } catch (JSONException ignored) {
                                                    // malformed episodes are skipped
                                                }
                                            }
                                            seasonModel2.setEpisodeModels(episodeModels2);
                                            // As in the object layout, the total is the number of
                                            // episodes that parsed.
                                            seasonModel2.setTotal(episodeModels2.size());
                                        } catch (JSONException e2) {
                                            // A season whose entry is not an array is still added
                                            // below, without episodes.
                                            e2.printStackTrace();
                                        }
                                        seasonActivity.seasonModels.add(seasonModel2);
                                    }
                                    seasonActivity.showSeasons(seasonActivity.seasonModels);
                                } catch (JSONException e2) {
                                    // Reached when "episodes" is neither an object nor an array;
                                    // only the progress bar is hidden and no seasons are shown.
                                    seasonActivity.progressBar.setVisibility(View.GONE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            seasonActivity.progressBar.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        // Catches everything the inner catches do not, such as a Gson parse error
                        // or invalid JSON text, and likewise just hides the progress bar.
                        ex.printStackTrace();
                        seasonActivity.progressBar.setVisibility(View.GONE);
                    }
                } else {
                    seasonActivity.progressBar.setVisibility(View.GONE);
                    return;
                }
                break;
            case 1:
                CatchUpEpgActivity catchUpEpgActivity = (CatchUpEpgActivity) owner;
                // An absent body or an empty listing list takes the else branch, which shows "No
                // EPG" instead.
                if (response.body() != null && ((CatchUpEpgResponse) response.body()).getEpg_listings()
                        .size() != 0) {
                    catchUpEpgActivity.epgListings = ((CatchUpEpgResponse) response.body()).getEpg_listings();
                    // One Calendar is reused for every listing; start timestamps are in seconds
                    // and are multiplied by 1000 for milliseconds, e.g. 3600 becomes 3600000.
                    Calendar instance = Calendar.getInstance();
                    catchUpEpgActivity.catchupModels = new ArrayList();
                    // format and day hold the date and weekday text of the run being built, and
                    // list collects that run's listings.
                    String format = null;
                    String day = null;
                    List<CatchUpEpg> list = new ArrayList();
                    // Listings are grouped into runs of consecutive entries sharing the same
                    // dateFormat text; a new date closes the current run as a CatchupModel. Dates
                    // A, A, B, A give three models, A with 2, B with 1 and A with 1, so a date
                    // gets a single model only when its listings are adjacent.
                    for (CatchUpEpg catchUpEpg : (List<CatchUpEpg>) catchUpEpgActivity.epgListings) {
                        instance.setTimeInMillis(catchUpEpg.getStart_timestamp() * 1000L);
                        String format2 = catchUpEpgActivity.dateFormat.format(instance.getTime());
                        String format3 = catchUpEpgActivity.dayFormat.format(instance.getTime());
                        // The first listing opens the first run.
                        if (format == null) {
                            list = new ArrayList();
                            format = format2;
                            day = format3;
                        }
                        if (format2.equals(format)) {
                            list.add(catchUpEpg);
                        } else {
                            CatchupModel catchupModel = new CatchupModel();
                            catchupModel.setName(format);
                            catchupModel.setDayofweek(day);
                            catchupModel.setEpgEvents(list);
                            catchUpEpgActivity.catchupModels.add(catchupModel);
                            list = new ArrayList();
                            list.add(catchUpEpg);
                            format = format2;
                            day = format3;
                        }
                    }
                    // The last run of dates closes with the listings.
                    CatchupModel lastModel = new CatchupModel();
                    lastModel.setName(format);
                    lastModel.setDayofweek(day);
                    lastModel.setEpgEvents(list);
                    catchUpEpgActivity.catchupModels.add(lastModel);
                    catchUpEpgActivity.progressBar.setVisibility(View.GONE);
                    // Finds the first model whose name matches today's date text, ignoring case;
                    // if none matches, i falls back to 0, e.g. listings covering only other days
                    // select the first model.
                    List<CatchupModel> arrayList2 = catchUpEpgActivity.catchupModels;
                    int i = 0;
                    while (true) {
                        if (i >= arrayList2.size()) {
                            i = 0;
                            break;
                        } else if (catchUpEpgActivity.dateFormat.format(new Date())
                                .equalsIgnoreCase(arrayList2.get(i).getName())) {
                            break;
                        } else {
                            i++;
                        }
                    }
                    // The same index is stored on the activity and the adapter before the new list
                    // is handed to the adapter and redrawn.
                    catchUpEpgActivity.selectedDatePosition = i;
                    CatchUpAdapter catchUpAdapter = catchUpEpgActivity.adapter;
                    ArrayList catchupModels = catchUpEpgActivity.catchupModels;
                    catchUpAdapter.selectedPosition = i;
                    catchUpAdapter.items = catchupModels;
                    catchUpAdapter.notifyDataSetChanged();
                    // Only when i is a valid index into the new list is that item marked, redrawn
                    // and passed on.
                    if (AppUtils.isIndexInRange(catchupModels.size(), i)) {
                        CatchupModel selectedModel = (CatchupModel) catchUpAdapter.items.get(i);
                        int previousPosition = catchUpAdapter.selectedPosition;
                        catchUpAdapter.selectedPosition = i;
                        if (previousPosition != -1) {
                            catchUpAdapter.notifyItemChanged(previousPosition);
                        }
                        catchUpAdapter.notifyItemChanged(catchUpAdapter.selectedPosition);
                        // The adapter's listener receives the selected day model, its index and
                        // TRUE.
                        catchUpAdapter.listener.apply(selectedModel, i, Boolean.TRUE);
                    }
                    // The date grid is moved to the chosen position last, after the adapter
                    // already holds the new items.
                    catchUpEpgActivity.dateGridView.setSelectedPosition(catchUpEpgActivity.selectedDatePosition);
                    break;
                } else {
                    new ArrayList();
                    catchUpEpgActivity.getClass();
                    // With no listings the progress bar is hidden and a "No EPG" toast shown,
                    // leaving the adapter's items as they were.
                    catchUpEpgActivity.progressBar.setVisibility(View.GONE);
                    Toast.makeText(catchUpEpgActivity, "No EPG", Toast.LENGTH_SHORT).show();
                    break;
                }
            default:
                // Every other kind passes the owner and 0 to PlayListActivity.onPlaylistResponse;
                // the response itself is not read here.
                PlayListActivity.onPlaylistResponse((PlayListActivity) owner, 0);
                break;
        }
    }
}
