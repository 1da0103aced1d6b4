/*
 * Builds toasts without showing them, so the caller must call show. The plain ones wrap
 * Toast.makeText. The custom one lays an icon and a text side by side in a horizontal layout on a
 * rounded colour panel, sizing everything in dp from the display density.
 */
package app.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The app's toasts: plain ones, and the custom one with an icon on a coloured panel.
 */
public final class ToastFactory {
    /** The custom toast's text font. */
    public static Typeface typeface = Typeface.create("sans-serif", Typeface.NORMAL);

    /** A short plain toast. */
    public static Toast create(Context context, String text) {
        return create(Toast.LENGTH_SHORT, context, text);
    }

    /** A plain toast; duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    public static Toast create(int duration, Context context, String text) {
        return Toast.makeText(context, text, duration);
    }

    /** A toast showing icon and text on a rounded panel of backgroundColor. */
    public static Toast showCustomToast(Context context, String text, Drawable icon, int backgroundColor,
                                        int textColor, int duration) {
        // Sizes scale with density: at 2.0 the side padding is 24 px, the top and bottom padding
        // 12 px, the icon 48 px square and the corner radius 16 px.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable panel = new GradientDrawable();
        panel.setColor(backgroundColor);
        panel.setCornerRadius(8 * density);
        layout.setBackground(panel);

        ImageView iconView = new ImageView(context);
        iconView.setImageDrawable(icon);
        layout.addView(iconView, new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density)));

        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTypeface(typeface);
        // The text has only a left padding, half the panel's side padding, to separate it from the
        // icon.
        textView.setPadding(padding / 2, 0, 0, 0);
        layout.addView(textView);

        Toast toast = new Toast(context);
        // The duration is passed straight through, so it takes the same two values as the plain
        // toast.
        toast.setDuration(duration);
        toast.setView(layout);
        return toast;
    }
}
