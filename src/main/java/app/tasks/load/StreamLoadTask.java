/*
 * run filters the parsed playlist entries to one type and turns them into unsaved channel, movie
 * or series rows, numbered from 1 in playlist order. It also collects this type's group titles in
 * the activity's groupMap. It then stores the rows, adds the category tab and items for the
 * collected groups, and updates the ids of this type's non-special categories. groupMap is shared
 * with the activity and replaced at each run, so runs for different types must not overlap.
 */
package app.tasks.load;

import app.tasks.CategoryIdUpdate;
import app.tasks.ListEvent;
import app.tasks.LoaderActivity;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.EpisodeModel;
import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeriesModel;

/**
 * Stores the playlist entries of one type: 0 live channels, 1 movies (URLs with "/movie/"), 2
 * series (URLs with "/series/"). The type is also CategoryIdUpdate's mode and the index of the
 * category type in AppUtils.CATEGORY_TYPES. An M3U stream has no id of its own, so its URL is used.
 */
public final class StreamLoadTask {
    /** ListEvent kinds of the three types, as CategoryCallback passes them. */
    public static final int[] LIST_KINDS = {5, 2, 4};
    /** "Name S01 E02": the series name, season and episode of a series entry. */
    public static final Pattern EPISODE = Pattern.compile("(.*?)\\s*[Ss](\\d+)\\s*[Ee](\\d+).*");

    public final LoaderActivity activity;
    public final int type;

    public StreamLoadTask(LoaderActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    /**
     * The checks run in this order, so a URL containing both /movie/ and /series/ counts as a
     * movie; anything else is live.
     */
    public static int typeOf(String url) {
        return url.contains("/movie/") ? 1 : url.contains("/series/") ? 2 : 0;
    }

    /**
     * Groups are keyed "00000!@#%name" in order of first appearance, so addCategoryItems numbers
     * them in playlist order; a series is one row for all its episodes.
     */
    public final void run(List<String[]> entries) {
        // A fresh map on each run, so each type numbers its groups from 0.
        activity.groupMap = new HashMap();
        List items = new ArrayList();
        Map<String, SeriesModel> series = new LinkedHashMap<>();
        List<EpisodeModel> episodes = new ArrayList<>();
        for (String[] entry : entries) {
            String name = entry[0];
            String group = entry[2];
            String url = entry[3];
            if (typeOf(url) != type) {
                continue;
            }
            // Empty groups get no category. The key pads the current count to five digits: the
            // first group, News, gives 00000!@#%News, so sorting the keys keeps playlist order for
            // up to 100000 groups.
            if (!group.isEmpty() && activity.findCategoryKey(group) == null) {
                activity.groupMap.put(String.format(Locale.US, "%05d!@#%%%s", activity.groupMap.size(), group), group);
            }
            // The same group in another case files under its category, named as it first came.
            group = group.isEmpty() ? group : (String) activity.groupMap.get(activity.findCategoryKey(group));
            if (type == 0) {
                EPGChannel channel = new EPGChannel();
                // num is the 1-based position among this type's rows.
                channel.num = items.size() + 1;
                channel.name = name;
                // The URL doubles as stream_id, so the favourite and recent lists key on it.
                channel.stream_id = url;
                channel.stream_icon = entry[1];
                channel.category_name = group;
                channel.url = url;
                items.add(channel);
            } else if (type == 1) {
                MovieModel movie = new MovieModel();
                movie.num = items.size() + 1;
                movie.name = name;
                movie.stream_id = url;
                movie.stream_icon = entry[1];
                movie.category_name = group;
                movie.url = url;
                items.add(movie);
            } else {
                // For Lost S02 E05 the series is Lost and the season is 2, with parseInt dropping
                // the leading zero. A name without the pattern becomes a series of its own with
                // season 1. A season too long for an int throws NumberFormatException, which ends
                // the run.
                Matcher matcher = EPISODE.matcher(name);
                boolean numbered = matcher.matches();
                String seriesName = numbered ? matcher.group(1).trim() : name;
                // Only the first episode of a series creates its row, so the row takes that
                // episode's logo and group.
                if (!series.containsKey(seriesName)) {
                    SeriesModel model = new SeriesModel();
                    model.num = items.size() + 1;
                    model.name = seriesName;
                    model.series_id = seriesName;
                    model.stream_icon = entry[1];
                    model.category_name = group;
                    series.put(seriesName, model);
                    items.add(model);
                }
                EpisodeModel episode = new EpisodeModel();
                episode.series_name = seriesName;
                episode.title = name;
                episode.url = url;
                episode.season = numbered ? String.valueOf(Integer.parseInt(matcher.group(2))) : "1";
                episodes.add(episode);
            }
        }
        activity.realm.executeTransaction(new ListEvent(LIST_KINDS[type], items));
        activity.realm.copyToRealm(episodes);

        String categoryType = AppUtils.CATEGORY_TYPES[type];
        activity.addCategoryTabs(categoryType);
        activity.addCategoryItems(new TreeSet<String>(activity.groupMap.keySet()), categoryType);
        for (CategoryModel category : activity.realm.where(CategoryModel.class).equalTo("type", categoryType).findAll()) {
            // Special category ids are left as they are; every other category of this type gets
            // its own transaction, with the type as its mode.
            if (!AppUtils.isSpecialCategoryId(category.getId())) {
                activity.realm.executeTransaction(new CategoryIdUpdate(category, type));
            }
        }
    }
}
