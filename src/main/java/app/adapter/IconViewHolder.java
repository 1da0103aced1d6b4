/*
 * Holder with a title text and an icon image; the constructor leaves both null for the creating
 * adapter to assign.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class IconViewHolder extends RecyclerView.ViewHolder {

  public TextView titleText;
  public ImageView iconView;

  public IconViewHolder(View itemView) {
    super(itemView);
  }
}
