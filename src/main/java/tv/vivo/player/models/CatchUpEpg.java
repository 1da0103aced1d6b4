/*
 * A serializable holder for one EPG programme whose getters turn the raw server fields into
 * display text and a playable catch-up address. getStartTime formats the start text through
 * AppUtils, and getUrl builds the timeshift path from the two timestamps and the start text.
 */
package tv.vivo.player.models;

import java.io.Serializable;

import app.util.AppUtils;

/**
 * One programme of a channel's EPG table (Xtream get_simple_data_table); title and description
 * come Base64-encoded.
 */
public class CatchUpEpg implements Serializable {
    public String id;
    public String title;
    public String description;
    /** Server time, yyyy-MM-dd HH:mm:ss. */
    public String start;
    public String end;
    public long start_timestamp;
    public long stop_timestamp;
    public int now_playing;
    public int has_archive;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /** The start in the app's clock format, shifted by the server offset. */
    public String getStartTime() {
        return AppUtils.formatTimestamp(start);
    }

    public long getStart_timestamp() {
        return start_timestamp;
    }

    public boolean getNow_playing() {
        // Only the value 1 counts as playing now; any other number gives false.
        return now_playing == 1;
    }

    public int getHas_archive() {
        return has_archive;
    }

    /**
     * The provider's timeshift URL of this programme, baseUrl ending with "/" as
     * SettingsStore.getBaseUrl gives it: server/timeshift/user/pass/minutes/yyyy-MM-dd:HH-mm/stream_id.ts,
     * the start in server time.
     */
    public String getUrl(String username, String password, String baseUrl, String streamId) {
        // The timestamps are in seconds, so dividing by 60 gives whole minutes. A 5400 s programme
        // gives 90, and any seconds left over are dropped by the integer division.
        long minutes = (stop_timestamp - start_timestamp) / 60;
        // The start is parsed with the same pattern it arrives in and printed again as
        // yyyy-MM-dd:HH-mm, the form the timeshift path uses.
        String startText = AppUtils.formatDate(AppUtils.parseDate("yyyy-MM-dd HH:mm:ss", start).getTime(), "yyyy-MM-dd:HH-mm");
        // baseUrl must already end with a slash, because none is added before timeshift/.
        return baseUrl + "timeshift/" + username + "/" + password + "/" + minutes + "/" + startText + "/" + streamId + ".ts";
    }
}
