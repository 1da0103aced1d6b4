/*
 * Wraps the leanback vertical grid so D-pad focus can wrap around the ends of a list.
 * dispatchKeyEvent steps in only for key-down presses on an edge item and passes every other key
 * to VerticalGridView.
 */
package tv.vivo.player.apps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.leanback.widget.VerticalGridView;

/**
 * The vertical grid of the list screens. With loop on, D-pad down on the last item goes to the
 * first and up on the first goes to the last.
 */
public class LiveVerticalGridView extends VerticalGridView {
    public boolean loop = true;

    public LiveVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is checked, so the matching ACTION_UP takes the normal path.
        if (loop && event.getAction() == KeyEvent.ACTION_DOWN && getAdapter() != null) {
            // For ten items, last is 9: down on position 9 selects 0, and up on position 0 selects
            // 9.
            int last = getAdapter().getItemCount() - 1;
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && getSelectedPosition() == last) {
                setSelectedPosition(0);
                // Returning true consumes the key, so leanback does not also move the focus off
                // the list.
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && getSelectedPosition() == 0) {
                setSelectedPosition(last);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
