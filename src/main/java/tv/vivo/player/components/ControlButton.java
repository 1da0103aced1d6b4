/*
 * Builds a focusable vertical control out of two child views created in code, an ImageView and a
 * TextView, and fills them from the layout's src and text attributes. Focus changes go to a
 * ViewFocusListener in mode 1.
 */
package tv.vivo.player.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.ViewFocusListener;

/**
 * A player control: an icon with its label under it (android:src and android:text in the
 * layout). The label scrolls while the control has the focus.
 */
public class ControlButton extends LinearLayout {
    public final TextView label;

    public ControlButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setFocusable(true);
        setClickable(true);

        // Index 0 of the TypedArray is src and index 1 is text, in the order of this array; a
        // missing attribute gives a null drawable or null text.
        TypedArray values = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(values.getDrawable(0));
        addView(icon);
        label = new TextView(context);
        label.setText(values.getText(1));
        // Recycling after both reads returns the array to the pool, so it must not be read after
        // this line.
        values.recycle();
        label.setTextColor(Color.WHITE);
        label.setSingleLine(true);
        // A marquee scrolls only on a single-line TextView, so the call above is needed for this
        // one to work.
        label.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        addView(label);

        setOnFocusChangeListener(new ViewFocusListener(this, 1));
    }
}
