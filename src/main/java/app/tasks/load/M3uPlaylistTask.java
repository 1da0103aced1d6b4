/*
 * Runs on the background thread. It downloads the playlist and parses it into entries, then builds
 * three StreamLoadTasks on the loading activity and runs them in the order live, movies, series
 * before recording the load date. The outcome is reported from the same thread by executing one
 * UiTask. url and the three callbacks must be set before execute.
 */
package app.tasks.load;

import android.os.AsyncTask;

import app.tasks.LoaderActivity;
import app.tasks.UiTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Downloads an M3U playlist in the background and stores its channels, movies and series with
 * their group-title categories (one StreamLoadTask each). The outcome goes to one of the three
 * UiTasks, whose activity is the one loading; a download error also shows the network error toast.
 * A cancelled task reports nothing, as a newer load has taken over.
 */
public final class M3uPlaylistTask extends AsyncTask<Object, Void, Void> {
    public String url;
    public UiTask successCallback;
    public UiTask errorCallback;
    public UiTask connectionCallback;
    /**
     * Both flags are volatile, so a write from another thread is seen here at once.
     */
    public volatile boolean finished;
    public volatile boolean cancelRequested;

    @Override
    protected final Void doInBackground(Object... params) {
        // successCallback must be set, because its activity is the one loaded into even when
        // another outcome is reported.
        LoaderActivity activity = successCallback.activity;
        UiTask outcome = successCallback;
        try {
            List<String[]> entries = download();
            activity.liveTask = new StreamLoadTask(activity, 0);
            activity.movieTask = new StreamLoadTask(activity, 1);
            activity.seriesTask = new StreamLoadTask(activity, 2);
            activity.liveTask.run(entries);
            activity.movieTask.run(entries);
            activity.seriesTask.run(entries);
            // Only reached when every step succeeded, so a failed load keeps the previous date.
            activity.settings.setLastLoadedDate(activity.dateFormat.format(new Date()));
        } catch (IOException e) {
            outcome = connectionCallback;
        } catch (Exception e) {
            outcome = errorCallback;
        }
        finished = true;
        if (!cancelRequested) {
            if (outcome == connectionCallback) {
                new UiTask(activity, 1).execute();
            }
            outcome.execute();
        }
        return null;
    }

    /**
     * Each "#EXTINF" line gives the next URL line its name (after the attributes' comma), tvg-logo
     * and group-title: one {name, logo, group, url} entry per stream.
     */
    public final List<String[]> download() throws IOException {
        List<String[]> entries = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8))) {
            String info = null;
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("#EXTINF")) {
                    info = line;
                } else if (info != null && !line.isEmpty() && !line.startsWith("#")) {
                    // The comma is searched from the last quote, so commas inside attributes are
                    // skipped: for #EXTINF:-1 group-title="A, B",News 24 the name is News 24.
                    // Without quotes the search starts at 0 and takes the first comma; with no
                    // comma at all indexOf gives -1 and the whole line becomes the name.
                    String name = info.substring(info.indexOf(',', Math.max(info.lastIndexOf('"'), 0)) + 1).trim();
                    entries.add(new String[]{name, attribute(info, "tvg-logo"), attribute(info, "group-title"), line});
                    // Cleared so that a second URL line without its own #EXTINF is dropped.
                    info = null;
                }
            }
        }
        return entries;
    }

    /**
     * Returns the first name="value" match, trimmed; an absent attribute gives an empty string.
     * name is put into the pattern unescaped.
     */
    public static String attribute(String info, String name) {
        Matcher matcher = Pattern.compile(name + "=\"([^\"]*)\"").matcher(info);
        return matcher.find() ? matcher.group(1).trim() : "";
    }
}
