package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import e1.x0_2;

/**
 * Fields stay null until ColorAdapter assigns them after inflating.
 */
public final class ColorViewHolder extends x0_2 {

  public RelativeLayout container;
  public ImageView checkBox;

  public ColorViewHolder(View itemView) {
    super(itemView);
  }
}
