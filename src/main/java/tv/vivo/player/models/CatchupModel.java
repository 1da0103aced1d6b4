/*
 * A mutable serializable holder that groups the programmes of one day under a date label and a
 * weekday name. Every field has a setter, so code can build it up piece by piece.
 */
package tv.vivo.player.models;

import java.io.Serializable;
import java.util.List;

/**
 * One day of a channel's programmes: its date text, weekday and events.
 */
public class CatchupModel implements Serializable {
    public String name;
    public String dayofweek;
    /**
     * The programmes of that day; the list is not created here, so it is null until setEpgEvents
     * is called.
     */
    public List<CatchUpEpg> epgEvents;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDayofweek() {
        return dayofweek;
    }

    public void setDayofweek(String dayofweek) {
        this.dayofweek = dayofweek;
    }

    public List<CatchUpEpg> getEpgEvents() {
        return epgEvents;
    }

    public void setEpgEvents(List<CatchUpEpg> epgEvents) {
        this.epgEvents = epgEvents;
    }
}
