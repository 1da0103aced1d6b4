/*
 * Holds the name and size text views of a category row, found once when the holder is created so
 * that binding does no view lookups.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import iptv.vivo.player.R;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {

  public final TextView nameText;
  public final TextView sizeText;

  public CategoryViewHolder(View itemView) {
    super(itemView);
    nameText = (TextView) itemView.findViewById(R.id.txt_name);
    sizeText = (TextView) itemView.findViewById(R.id.txt_size);
  }
}
