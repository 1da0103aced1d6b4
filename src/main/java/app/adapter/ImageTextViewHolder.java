package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import e1.x0_2;

/**
 * Holder cast by ItemFocusListener type 1. Only its item view is scaled on focus.
 */
public final class ImageTextViewHolder extends x0_2 {
    public TextView title;
    public ImageView icon;
    public ImageTextViewHolder(View view) {
        super(view);
    }
}
