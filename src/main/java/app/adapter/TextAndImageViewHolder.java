package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import e1.x0_2;

/**
 * ViewFocusListener type 0 keeps this holder's rating single-line except while focused.
 */
public final class TextAndImageViewHolder extends x0_2 {
    public TextView title;
    public TextView rating;
    public TextView subtitle;
    public ImageView favoriteIcon;
    public TextAndImageViewHolder(View view) {
        super(view);
    }
}
