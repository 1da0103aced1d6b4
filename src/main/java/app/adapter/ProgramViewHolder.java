/*
 * Holder for a catch-up program row with time, description, live badge, title and catch-up icon,
 * all assigned by MixedListAdapter after construction.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ProgramViewHolder extends RecyclerView.ViewHolder {

  public TextView timeText;
  public TextView descriptionText;
  public TextView liveBadge;
  public TextView programText;
  public ImageView catchupIcon;

  public ProgramViewHolder(View itemView) {
    super(itemView);
  }
}
