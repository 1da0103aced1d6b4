/*
 * Builds a horizontal settings row out of a name TextView and a Switch. The row owns the focus and
 * the clicks, and performClick turns each click into a toggle of the switch; focus changes go to a
 * ViewFocusListener in mode 3.
 */
package tv.vivo.player.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.adapter.ViewFocusListener;

/**
 * A settings row with its name (android:text in the layout) and a switch; a click flips the
 * switch, which shows activated while the row has the focus.
 */
public class SwitchButton extends LinearLayout {
    public final Switch switchView;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setFocusable(true);
        setClickable(true);

        TypedArray values = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView name = new TextView(context);
        name.setText(values.getText(0));
        values.recycle();
        name.setTextColor(Color.WHITE);
        // A width of 0 with weight 1 lets the name take all the room the switch leaves, which
        // pushes the switch to the right end.
        addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        switchView = new Switch(context);
        // The switch takes neither focus nor clicks, so the D-pad lands on the row and every click
        // goes through performClick below.
        switchView.setFocusable(false);
        switchView.setClickable(false);
        addView(switchView);

        setOnFocusChangeListener(new ViewFocusListener(this, 3));
    }

    @Override
    public boolean performClick() {
        // The switch is toggled before super.performClick, so an OnClickListener on the row
        // already sees the new checked state.
        switchView.toggle();
        return super.performClick();
    }
}
