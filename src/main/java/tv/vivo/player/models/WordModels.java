/*
 * Holds every on-screen word as a public String field. The fields are filled from a JSON file, so
 * each one stays null when its key is absent. Most members are plain getters. `getCategoryName` is
 * the one place where words replace data: it maps the four fixed category ids onto their localised
 * labels and leaves every other name untouched.
 */
package tv.vivo.player.models;

import java.io.Serializable;

/**
 * The words the screens show, read from assets/words_pt.json by PtWords.
 */
public class WordModels implements Serializable {
    public String cancel;
    public String current_expired;
    public String current_playlist;
    public String device_key;
    public String epg;
    public String find_movie;
    public String hide_live_category;
    public String hide_series_category;
    public String hide_vod_category;
    public String live_setting;
    public String live_sort;
    public String live_stream_format;
    public String mac_address;
    public String no_recently_movies;
    public String no_recently_series;
    public String noNotifications;
    public String notifications;
    public String ok;
    public String order_by_added;
    public String order_by_name;
    public String order_by_number;
    public String order_by_rating;
    public String search;
    public String sort_a_z;
    public String sort_z_a;
    public String string_default;
    public String visible_archive_icon;
    public String watch_trailer;
    public String recently_viewed;
    public String all;
    public String favorites;
    public String resume_to_watch;

    public String getCancel() {
        return cancel;
    }

    public String getCurrent_expired() {
        return current_expired;
    }

    public String getCurrent_playlist() {
        return current_playlist;
    }

    public String getDevice_key() {
        return device_key;
    }

    public String getEpg() {
        return epg;
    }

    public String getFind_movie() {
        return find_movie;
    }

    public String getHide_live_category() {
        return hide_live_category;
    }

    public String getHide_series_category() {
        return hide_series_category;
    }

    public String getHide_vod_category() {
        return hide_vod_category;
    }

    public String getLive_setting() {
        return live_setting;
    }

    public String getLive_sort() {
        return live_sort;
    }

    public String getLive_stream_format() {
        return live_stream_format;
    }

    public String getMac_address() {
        return mac_address;
    }

    public String getNo_recently_movies() {
        return no_recently_movies;
    }

    public String getNo_recently_series() {
        return no_recently_series;
    }

    public String getNoNotifications() {
        return noNotifications;
    }

    public String getNotifications() {
        return notifications;
    }

    public String getOk() {
        return ok;
    }

    public String getOrder_by_added() {
        return order_by_added;
    }

    public String getOrder_by_name() {
        return order_by_name;
    }

    public String getOrder_by_number() {
        return order_by_number;
    }

    public String getOrder_by_rating() {
        return order_by_rating;
    }

    public String getSearch() {
        return search;
    }

    public String getSort_a_z() {
        return sort_a_z;
    }

    public String getSort_z_a() {
        return sort_z_a;
    }

    public String getString_default() {
        return string_default;
    }

    public String getVisible_archive_icon() {
        return visible_archive_icon;
    }

    public String getWatch_trailer() {
        return watch_trailer;
    }

    /**
     * The word for the fixed tabs LoaderActivity.addCategoryTabs adds (1000 recent, 2000 all,
     * 3000 favourites, 4000 resume); any other category keeps its own name.
     */
    public String getCategoryName(String id, String name) {
        String word = null;
        // `String.valueOf` makes a null id into "null", which matches no case, so the category
        // keeps the name passed in instead of throwing.
        switch (String.valueOf(id)) {
            case "1000": word = recently_viewed; break;
            case "2000": word = all; break;
            case "3000": word = favorites; break;
            case "4000": word = resume_to_watch; break;
        }
        // The caller's name is also the fallback when the word for a fixed tab is missing. For
        // example, id "2000" with a null `all` returns the given name, and id "2000" with `all`
        // set returns that word.
        return word != null ? word : name;
    }
}
