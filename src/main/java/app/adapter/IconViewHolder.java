package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import e1.x0_2;

/**
 * Holds a title and icon; both stay null until assigned after construction.
 */
public final class IconViewHolder extends x0_2 {

  public TextView titleText;
  public ImageView iconView;

  public IconViewHolder(View itemView) {
    super(itemView);
  }
}
