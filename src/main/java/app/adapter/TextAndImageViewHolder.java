/*
 * Holds title, rating, subtitle and favourite icon views; ViewFocusListener type 0 switches the
 * rating between one line and wrapping on focus.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextAndImageViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView rating;
    public TextView subtitle;
    public ImageView favoriteIcon;
    public TextAndImageViewHolder(View view) {
        super(view);
    }
}
