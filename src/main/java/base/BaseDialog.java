/*
 * Base for dialogs without a title; bindView tints the root of the set layout with the colour
 * string stored under current_theme_modal_color in the PREF preferences.
 */
package base;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Base of the app's dialogs: no title bar, and the panel takes the theme's modal colour.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        // requestWindowFeature must come before any content is set, so it is called in the
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Binds the content view set before it. The panel (the layout's root) is tinted with the modal
     * colour of the chosen theme; without a chosen theme it keeps the layout's colour.
     */
    public void bindView() {
        String modalColor = getContext().getSharedPreferences("PREF", Context.MODE_PRIVATE)
                .getString("current_theme_modal_color", null);
        ViewGroup content = findViewById(android.R.id.content);
        if (modalColor != null && content.getChildCount() > 0) {
            // Color.parseColor throws IllegalArgumentException for a stored value it cannot read.
            content.getChildAt(0).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(modalColor)));
        }
    }
}
