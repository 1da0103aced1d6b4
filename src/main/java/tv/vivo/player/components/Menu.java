/*
 * Builds a focusable vertical menu entry out of an ImageView and a TextView created in code, both
 * filled from the layout's src and text attributes. Both children are public, so screens can
 * change the icon, and setName replaces the name at runtime. Focus changes go to a
 * ViewFocusListener in mode 2.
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
 * A menu entry of the home and settings screens: an icon over its name (android:src and
 * android:text in the layout). The name scrolls while the entry has the focus.
 */
public class Menu extends LinearLayout {
    public final ImageView icon;
    public final TextView title;

    public Menu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setFocusable(true);
        setClickable(true);

        // Index 0 is src and index 1 is text, following the order of this array; a missing
        // attribute gives null.
        TypedArray values = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
        icon = new ImageView(context);
        icon.setImageDrawable(values.getDrawable(0));
        addView(icon);
        title = new TextView(context);
        title.setText(values.getText(1));
        // Recycled only after both values have been read; the array must not be touched
        // afterwards.
        values.recycle();
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        addView(title);

        setOnFocusChangeListener(new ViewFocusListener(this, 2));
    }

    /**
     * Replaces the name set from the layout attribute, for example with a translated word.
     */
    public void setName(String name) {
        title.setText(name);
    }
}
