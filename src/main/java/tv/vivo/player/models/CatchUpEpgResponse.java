/*
 * A serializable wrapper that Gson fills from the EPG table JSON; its one list holds the
 * programmes and is null when the key is absent.
 */
package tv.vivo.player.models;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of Xtream get_simple_data_table.
 */
public class CatchUpEpgResponse implements Serializable {
    public List<CatchUpEpg> epg_listings;

    public List<CatchUpEpg> getEpg_listings() {
        return epg_listings;
    }
}
