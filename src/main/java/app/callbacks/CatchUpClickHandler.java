/*
 * Turns day and programme events from the catch-up screen into calls on its CatchUpEpgActivity.
 * Both apply and onItemSelected funnel into onItemEvent. onItemEvent ignores focus reports and
 * dispatches clicks by model type.
 */
package app.callbacks;

import java.io.Serializable;

import functions.TriFunction;

import tv.vivo.player.activities.CatchUpEpgActivity;
import tv.vivo.player.models.CatchUpEpg;
import tv.vivo.player.models.CatchupModel;

/**
 * Day rows (CatchupModel) and programme rows (CatchUpEpg) of the catch-up guide. A chosen day
 * shows its programmes and a chosen programme plays; focus changes (false) change nothing.
 */
public final class CatchUpClickHandler implements TriFunction {
    public final CatchUpEpgActivity activity;

    public CatchUpClickHandler(CatchUpEpgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object apply(Object model, Object position, Serializable clicked) {
        // position must be an Integer and clicked a Boolean, or these casts throw.
        onItemEvent(model, (Integer) position, (Boolean) clicked);
        return null;
    }

    public final void onItemSelected(Object model, int position, boolean clicked) {
        onItemEvent(model, position, clicked);
    }

    public final void onItemEvent(Object model, int position, boolean clicked) {
        if (!clicked) {
            return;
        }
        // Anything that is not a CatchupModel is cast to CatchUpEpg, so any other model type fails
        // here.
        if (model instanceof CatchupModel) {
            activity.showPrograms((CatchupModel) model, position);
        } else {
            activity.playCatchUp((CatchUpEpg) model);
        }
    }
}
