/*
 * A serializable episode record. The JSON key id lands in stream_id through SerializedName, and
 * the nested info object is attached separately through setEpisodeInfoModel, so
 * getEpisodeInfoModel can return null.
 */
package tv.vivo.player.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An episode of a season (Xtream get_series_info "episodes"); in M3U mode it carries its own URL.
 */
public class EpisodeModel implements Serializable {
    /**
     * Code uses stream_id, but the JSON carries this value under id.
     */
    @SerializedName("id")
    public String stream_id;
    public String title;
    /** Season name; with series_name it files an M3U episode in the Realm. */
    public String season;
    public String series_name;
    public String container_extension;
    /**
     * Read for M3U episodes, which have no stream_id-based address to build.
     */
    public String url;
    /** Parsed apart from the episode's "info", which may be missing. */
    public EpisodeInfoModel episodeInfoModel;

    public String getStream_id() {
        return stream_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContainer_extension() {
        return container_extension;
    }

    public String getUrl() {
        return url;
    }

    public EpisodeInfoModel getEpisodeInfoModel() {
        return episodeInfoModel;
    }

    public void setEpisodeInfoModel(EpisodeInfoModel episodeInfoModel) {
        this.episodeInfoModel = episodeInfoModel;
    }
}
