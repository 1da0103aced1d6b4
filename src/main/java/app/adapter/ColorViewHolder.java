/*
 * Holder for a color swatch; container and checkBox stay null until
 * ColorAdapter.onCreateViewHolder assigns them right after construction.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ColorViewHolder extends RecyclerView.ViewHolder {

  public RelativeLayout container;
  public ImageView checkBox;

  public ColorViewHolder(View itemView) {
    super(itemView);
  }
}
