/*
 * Wraps the leanback horizontal grid so D-pad focus can wrap around the ends of the row.
 * dispatchKeyEvent steps in only for key-down presses on an edge item and hands every other key to
 * the leanback grid.
 */
package tv.vivo.player.apps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * A horizontal row of items. With loop on, D-pad right on the last item goes to the first and
 * left on the first goes to the last.
 */
public class HorizontalGridView extends androidx.leanback.widget.HorizontalGridView {
    public boolean loop = true;

    public HorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is checked, so the matching ACTION_UP falls through to the default
        // handling.
        if (loop && event.getAction() == KeyEvent.ACTION_DOWN && getAdapter() != null) {
            // For five items, last is 4: right on position 4 selects 0, and left on position 0
            // selects 4.
            int last = getAdapter().getItemCount() - 1;
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && getSelectedPosition() == last) {
                setSelectedPosition(0);
                // Returning true consumes the key, so leanback does not also move the focus out of
                // the row.
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && getSelectedPosition() == 0) {
                setSelectedPosition(last);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
