/*
 * Holds a title and an icon for one row; ItemFocusListener type 1 casts MixedListAdapter holders
 * to this class.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageTextViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public ImageView icon;
    public ImageTextViewHolder(View view) {
        super(view);
    }
}
