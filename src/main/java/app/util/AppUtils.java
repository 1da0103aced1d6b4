/*
 * Stateless helpers shared across the player: time and duration formatting, lenient number
 * parsing, stream, playlist and QR URL building, device detection, and mapping stored sort indexes
 * to sort keys or labels. The preference readers open the PREF shared preferences on each call, so
 * they see whatever was last written there. needsPlaylistReload also opens the object store and
 * leaves it in BoxStoreHolder.boxStore.
 */
package app.util;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;

import api.ApiClient;

import app.text.TextSplitter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import app.tasks.LoaderActivity;

import app.collect.ValueIterator;

import app.db.BoxStoreHolder;

import app.widget.ToastFactory;

import app.text.StringUtils;

import app.cache.LruCache;

import app.settings.SettingsStore;

import tv.vivo.player.apps.XtreamPlayerAPP;
import tv.vivo.player.models.AppInfoModel;
import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeriesModel;
import tv.vivo.player.models.WordModels;

import app.collect.PartSource;

public abstract class AppUtils {
    /**
     * Matched as lowercase substrings by containsAdultKeyword, which reads exactly five entries,
     * so this array must keep at least five.
     */
    public static final String[] ADULT_KEYWORDS = {
            "porn", "xxx", "adult", "18+", "19+"
    };
    /**
     * Category ids treated as special by isSpecialCategoryId; 1000 and 3000 are also the ids
     * isHiddenCategoryId treats as hidden.
     */
    public static final String[] SPECIAL_CATEGORY_IDS = {
            "2000", "3000", "1000", "4000"
    };
    public static final String[] CATEGORY_TYPES = {
        "live_category","vod_category", "series_category"
    };
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private static final SimpleDateFormat TIME_FORMAT_12H = new SimpleDateFormat("hh:mm a", Locale.getDefault());

    /**
     * The string is parsed in the device default time zone, and serverTimeOffset is added in
     * milliseconds. On a parse failure, parseDate returns the current time, so the result is "now"
     * plus the offset.
     */
    public static String formatTimestamp(String str) {
        return formatDate((XtreamPlayerAPP.serverTimeOffset) + parseDate("yyyy-MM-dd HH:mm:ss", str).getTime(), XtreamPlayerAPP.timeFormat);
    }

    /**
     * Strips every colon, slash, dot, question mark, equals sign and ampersand, so a.b/c?d=1
     * becomes abcd1. A null input throws inside the try and is returned as null.
     */
    public static String sanitizeFileName(String str) {
        try {
            return str.replaceAll(":", "").replaceAll("/", "").replaceAll("\\.", "").replaceAll("\\?", "").replaceAll("=", "").replaceAll("\\&", "");
        } catch (Exception e) {
            return str;
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds; 3,725,000 gives 1 hour, 125,000 ms
     * left, 2 minutes and 5 seconds. The hour part with its colon appears only when hours exceed
     * zero, and minutes and seconds below 10 get a 0 prefix through StringUtils.withPrefix.
     */
    public static String formatDuration(long duration) {
        if (duration < 0) return "00:00";
        else {
            int mod = (int) (duration / 3600000);
            long n = duration % 3600000;
            int mod2 = (int) n / 60000;
            int mod1 = (int) (n % 60000 / 1000);
            String time0 = "";
            if (mod > 0) time0 = mod + ":";
            String time1;
            if (mod1 < 10) time1 = StringUtils.withPrefix(mod1, "0");
            else time1 = StringUtils.withPrefix(mod1, "");
            String time;
            if (mod2 < 10) time = StringUtils.withPrefix(mod2, "0");
            else time = StringUtils.withPrefix(mod2, "");
            return (time0 + time) + ":" + time1;
        }
    }

    /**
     * Accepts a comma as the decimal separator, so 3,5 parses as 3.5; null, empty or unparsable
     * text yields 0.
     */
    public static float parseFloatSafe(String str) {
        try {
            if (isBlank(str)) return 0.0f;
            else return Float.parseFloat(str.replace(",", "."));
        } catch (NumberFormatException e) {
            return 0.0f;
        }
    }

    /**
     * Rounds to one decimal using the default locale, so 7.25 gives 7.3; text that is not a number
     * is logged and returned unchanged.
     */
    public static String formatRating(String rating) {
        try {
            return String.format("%.1f", Float.parseFloat(rating));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return rating;
        }
    }

    /**
     * Joins the saved server URL, type, username, password and id with slashes, then a dot and the
     * extension. With type movie, id 42 and ext mp4 the tail is movie/USER/PASS/42.mp4. Missing
     * preferences become empty segments, but the separators are always present.
     */
    public static String buildStreamUrl(Context context, String type, String id, String ext) {
        new com.google.gson.Gson();
        new SimpleDateFormat("yyyy-MM-dd");
        SharedPreferences prefs = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        StringBuilder sb = new StringBuilder();
        String serverUrl = "";
        try {
            serverUrl= prefs.getString("server_url", "");
            if (serverUrl == null) serverUrl = "";
        } catch (Exception e) {
        }
        String username ="";
        try {
            username= prefs.getString("username", "");
            if (username == null) username = "";
        } catch (Exception e) {
        }
        String password = "";
        try {
            password= prefs.getString("password", "");
            if (password == null) password = "";
        } catch (Exception e) {
        }
        sb.append(serverUrl).append("/").append(type).append("/").append(username).append("/").append(password).append("/").append(id).append(".").append(ext);
        return sb.toString();
    }

    /**
     * A blank id shows a toast and opens nothing. Amazon devices go straight to the web watch
     * page; others try the YouTube app scheme first and fall back to the web page only when no
     * activity handles it.
     */
    public static void openTrailer(Context context, String trailerId) {
        if (isBlank(trailerId)) {
            ToastFactory.create(1, context, "This movie does not have trailer").show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + trailerId));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        String browserFallbackUrl = "http://www.youtube.com/watch?v=" + trailerId;
        if (isAmazonDevice()) {
            openExternalUrl(context, browserFallbackUrl);
            return;
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openExternalUrl(context, browserFallbackUrl);
        }
    }

    /**
     * The flags let this start from a non-activity context; an ActivityNotFoundException is not
     * caught here and reaches the caller.
     */
    public static void openExternalUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static boolean isAmazonDevice() {
        // The manufacturer check ignores case, while AFT is matched case-sensitively anywhere in
        // the model string.
        return Build.MANUFACTURER.toLowerCase().contains("amazon") || Build.MODEL.contains("AFT");
    }

    public static boolean containsAdultKeyword(String text) {
        for (int i = 0; i < 5; i++) {
            StringBuilder sb = new StringBuilder();
            sb.append(ADULT_KEYWORDS[i]);
            sb.append("");
            if(text.toLowerCase().contains(sb.toString()))
                return true;
        }
        return false;
    }

    /**
     * Sets fullscreen and keep-screen-on on the window, then hides the navigation bar with sticky
     * immersive behaviour so it hides again after a swipe.
     */
    public static void enableImmersiveMode(Activity activity) {
        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * A new formatter per call means no SimpleDateFormat instance, which is not thread-safe, is
     * shared; the default locale and time zone apply.
     */
    public static String formatDate(long timestamp, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
        return formatter.format(new Date(timestamp));
    }

    /**
     * Takes the first 12 characters of the Android id and iterates the parts that the
     * TextSplitter's source yields for them, using a splitter backed by a 20-entry LruCache. The
     * parts are joined with colons, and the trailing colon the loop leaves is removed at the end.
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id").substring(0, 12);
        TextSplitter pool = new TextSplitter(new LruCache(20));
        // Joins the split parts of the id with colons
        StringBuilder builder = new StringBuilder();
        Iterator iterator = ((PartSource) pool.source).iterator(pool, androidId);
        while (true) {
            ValueIterator values = (ValueIterator) iterator;
            if (!values.hasNext()) {
                break;
            }
            builder.append(values.next());
            builder.append(":");
        }
        String deviceId = builder.toString();
        return deviceId != null && deviceId.length() > 0 && deviceId.charAt(deviceId.length() - 1) == ':'
                ? deviceId.substring(0, deviceId.length() - 1) : deviceId;
    }

    /**
     * Leanback or television UI mode returns true at once. Otherwise an HDMI switch state above
     * zero counts as TV. Failing that, the configuration UI mode decides, then an Amazon device,
     * then the ethernet feature on API 24 and above. A missing or unreadable state file is
     * ignored.
     */
    public static boolean isTvDevice(Context context) {
        boolean leanback = context.getPackageManager().hasSystemFeature("android.software.leanback");
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        boolean tvMode = uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
        if (!(leanback || tvMode)) {
            File hdmiStateFile = new File("/sys/devices/virtual/switch/hdmi/state");
            // Falls back to the second sysfs path when the first does not exist.
            if (!hdmiStateFile.exists()) {
                hdmiStateFile = new File("/sys/class/switch/hdmi/state");
            }
            try {
                Scanner scanner = new Scanner(hdmiStateFile);
                int state = scanner.nextInt();
                scanner.close();
                if (state > 0) {
                    return true;
                }
            } catch (Exception ignored) {
            }
            return (
                    context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION
                    || isAmazonDevice() ||
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && context.getPackageManager().hasSystemFeature("android.hardware.ethernet"
                    );
        }
        return true;
    }

    /**
     * On a parse failure the current time is returned instead of null, so callers always get a
     * Date.
     */
    public static Date parseDate(String pattern, String dateString) {
        Date date = new Date();
        DateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            return format.parse(dateString);
        } catch (ParseException ignored) {
        }
        return date;
    }

    /**
     * Decodes standard Base64 into UTF-8 text; malformed input is logged and gives an empty
     * string.
     */
    public static String decodeBase64(String encoded) {
        try {
            return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Hex colour strings for text colour; Arrays.asList makes the list fixed-size, so adding or
     * removing entries throws.
     */
    public static List getTextColorOptions() {
        return Arrays.asList("#FFFFFF", "#000000", "#FFFF00", "#D3D3D3", "#A9A9A9", "#FF0000", "#008000", "#0000FF", "#00FFFF", "#FF00FF", "#FFA500", "#FFC0CB", "#ADD8E6", "#90EE90", "#800080");
    }

    /**
     * Labels in index order 0 default, 1 A to Z, 2 Z to A, matching the indexes getLiveSortOrder
     * maps.
     */
    public static ArrayList getChannelSortOptions(Context context) {
        WordModels lang = new SettingsStore(context).getWordModels();
        ArrayList options = new ArrayList<String>();
        options.add(lang.getString_default());
        options.add(lang.getSort_a_z());
        options.add(lang.getSort_z_a());
        return options;
    }

    public static String getLiveSortOrder(Context context) {
        new com.google.gson.Gson();
        new SimpleDateFormat("yyyy-MM-dd");
        SharedPreferences prefs = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        int index = 0;
        try {
            index= prefs.getInt("live_channel_sort", 0);
        } catch (Exception e) {
        }
        // A to Z and Z to A both map to name, so direction is not part of this key; index 0 and
        // unknown indexes give num.
        if (index == 1 || index == 2) {
            return "name";
        }
        return "num";
    }

    /**
     * Label order matches the indexes getMovieSortOrder and getSeriesSortOrder map: 0 added, 1
     * number, 2 rating, 3 name.
     */
    public static ArrayList getVodSortOptions(Context context) {
        WordModels lang = new SettingsStore(context).getWordModels();
        ArrayList options = new ArrayList<String>();
        options.add(lang.getOrder_by_added());
        options.add(lang.getOrder_by_number());
        options.add(lang.getOrder_by_rating());
        options.add(lang.getOrder_by_name());
        return options;
    }

    public static String getMovieSortOrder(Context context) {
        new com.google.gson.Gson();
        new SimpleDateFormat("yyyy-MM-dd");
        SharedPreferences prefs = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        int index = 0;
        try {
            index= prefs.getInt("movie_sort", 0);
        } catch (Exception e) {
        }
        // Index 0 and any out-of-range value both map to added.
        switch (index) {
            case 1:  return "num";
            case 2:  return "rating";
            case 3:  return "name";
            default: return "added";
        }
    }

    public static String getSeriesSortOrder(Context context) {
        new com.google.gson.Gson();
        new SimpleDateFormat("yyyy-MM-dd");
        SharedPreferences prefs = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        int index = 0;
        try {
            index= prefs.getInt("series_sort", 0);
        } catch (Exception e) {
        }
        // Unlike movies, the default key here is last_modified.
        switch (index) {
            case 1:  return "num";
            case 2:  return "rating";
            case 3:  return "name";
            default: return "last_modified";
        }
    }

    /**
     * Returns the localised label, not the sort key: type 1 reads movie_sort, any other type reads
     * series_sort.
     */
    public static String getSortOrder(Context context,int type) {
        ArrayList sortOptions = getVodSortOptions(context);
        new com.google.gson.Gson();
        new SimpleDateFormat("yyyy-MM-dd");
        SharedPreferences prefs = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        int index = 0;
        try {
            if(type==1)  index= prefs.getInt("movie_sort", 0);
            else   index= prefs.getInt("series_sort", 0);
        } catch (Exception e) {
        }
        // A stored index past the four labels, say 5, resets both movie_sort and series_sort to 0
        // so the lookup below stays in range.
        if ((sortOptions.size() - 1) < index) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("movie_sort", 0);
            editor.apply();
            SharedPreferences.Editor editor1 = prefs.edit();
            editor1.putInt("series_sort", 0);
            editor1.apply();
            index = 0;
        }
        return (String) sortOptions.get(index);
    }

    /**
     * The stored MAC address and device key are appended as query parameters without encoding.
     */
    public static String buildPlaylistUrl(Context context) {
        AppInfoModel info = new SettingsStore(context).getAppInfo();
        return "https://playlists.example/playlists.php?mac_address=" + info.getMacAddress() + "&device_key=" + info.getDevice_key();
    }

    /**
     * The playlist URL is percent-encoded so its own query string survives inside the data
     * parameter; the base address passes through ApiClient.url first.
     */
    public static String buildQrCodeUrl(String playlistUrl) {
        return ApiClient.url("http://api.qrserver.com/") + "v1/create-qr-code/?data=" + Uri.encode(playlistUrl) + "&size=100x100";
    }

    /**
     * Opening the store also assigns BoxStoreHolder.boxStore as a side effect. The method returns
     * true when no channel, movie or series is stored yet, or when the URL differs from the saved
     * one.
     */
    public static boolean needsPlaylistReload(LoaderActivity loaderActivity, String url) {
        new com.google.gson.Gson();
        new SimpleDateFormat("yyyy-MM-dd");
        SharedPreferences sharedPrefHelper = loaderActivity.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        // The assignment opens the store once and reuses it for the movie and series checks. Any
        // stored channel, movie or series leads on to the URL and age check.
        if ((BoxStoreHolder.boxStore = BoxStoreHolder.getBoxStore(loaderActivity)).where(EPGChannel.class).findFirst() != null
            || BoxStoreHolder.boxStore.where(MovieModel.class).findFirst() != null
            || BoxStoreHolder.boxStore.where(SeriesModel.class).findFirst() != null) {
                String m3uUrl = "";
                try {
                    m3uUrl= sharedPrefHelper.getString("m3u_url", "");
                    if (m3uUrl == null) m3uUrl = "";
                } catch (Exception e) {
                }
                // URLs compare ignoring case; a different URL forces a reload.
                if (m3uUrl.equalsIgnoreCase(url)) {
                    // With automatic_pos 1, a reload is due once more than 86,400,000 ms have
                    // passed since last_loaded_time. A missing timestamp reads as 0 and so always
                    // reloads.
                    long lastLoadedTime = 1;
                    try {
                        lastLoadedTime= sharedPrefHelper.getLong("last_loaded_time", 0);
                    } catch (Exception e) {
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    int reloadAfterDays = 1;
                    try {
                        reloadAfterDays= sharedPrefHelper.getInt("automatic_pos", 1);
                    } catch (Exception e) {
                    }
                    return currentTimeMillis > (((long) reloadAfterDays) * 86400000) + lastLoadedTime;
                }
        }
        return true;
    }

    public static ArrayList getAspectRatioOptions() {
        ArrayList items = new ArrayList<String>();
        items.add("Fill");
        items.add("Default");
        items.add("16:9");
        items.add("16:10");
        items.add("4:3");
        items.add("3:2");
        return items;
    }

    /**
     * Case-insensitive match against SPECIAL_CATEGORY_IDS; categoryId must not be null.
     */
    public static boolean isSpecialCategoryId(String categoryId) {
        for (final String specialCategoryId : SPECIAL_CATEGORY_IDS) {
            if (categoryId.equalsIgnoreCase(specialCategoryId)) return true;
        }
        return false;
    }

    public static boolean isHiddenCategoryId(String categoryId) {
        return categoryId.equalsIgnoreCase("1000") || categoryId.equalsIgnoreCase("3000");
    }

    /**
     * The number of items the category lists, recently viewed and favourites included.
     */
    public static String getCategoryItemCount(CategoryModel category) {
        int itemsSize = category.getItems_size();
        return String.valueOf(itemsSize);
    }

    /**
     * Falls back to pt when nothing is stored and reduces the three regional codes to their base
     * language; other codes pass through as stored.
     */
    public static String getLanguageCode(Context context) {
        new com.google.gson.Gson();
        new SimpleDateFormat("yyyy-MM-dd");
        SharedPreferences sharedPrefHelper = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        String languageCode = sharedPrefHelper.getString("current_language_code", "pt");
        switch (languageCode) {
            case "zh-Hans":
                return "zh";
            case "sr-Cyr":
                return "sr";
            case "pt-PT":
                return "pt";
        }
        return languageCode;
    }

    /**
     * True only for 0 through size minus 1, so every index is rejected when size is 0.
     */
    public static boolean isIndexInRange(int size, int index) {
        return index >= 0 && index < size;
    }

    public static boolean isNotTvDevice(Context context) {
        return !isTvDevice(context);
    }

    /**
     * Null and empty both count as blank; whitespace-only text does not.
     */
    public static Boolean isBlank(String str) {
        return str == null || str.isEmpty() || str.equals("");
    }

}
