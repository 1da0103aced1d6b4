/*
 * An immutable serializable snapshot of a channel, handed to a player screen. All six values are
 * final strings set once in the constructor; only three have getters, and the rest are read as
 * public fields.
 */
package tv.vivo.player.models;

import java.io.Serializable;

/**
 * The channel a player screen plays.
 */
public class SelectedChannel implements Serializable {
    public final String stream_id;
    public final String stream_icon;
    public final String channel_name;
    /**
     * A string here, unlike EPGChannel's int tv_archive, so callers convert the value when they
     * build one.
     */
    public final String tv_archive;
    public final String epg_channel_id;
    public final String category_id;

    /**
     * All six parameters are strings, so swapping two of them still compiles; the order of the
     * arguments must match this list.
     */
    public SelectedChannel(String stream_id, String stream_icon, String channel_name, String tv_archive,
                           String epg_channel_id, String category_id) {
        this.stream_id = stream_id;
        this.stream_icon = stream_icon;
        this.channel_name = channel_name;
        this.tv_archive = tv_archive;
        this.epg_channel_id = epg_channel_id;
        this.category_id = category_id;
    }

    public String getStream_id() {
        return stream_id;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public String getChannel_name() {
        return channel_name;
    }
}
