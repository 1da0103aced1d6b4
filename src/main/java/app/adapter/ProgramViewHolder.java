package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import e1.x0_2;

/**
 * One program row; MixedListAdapter fills these fields right after constructing it.
 */
public final class ProgramViewHolder extends x0_2 {

  public TextView timeText;
  public TextView descriptionText;
  public TextView liveBadge;
  public TextView programText;
  public ImageView catchupIcon;

  public ProgramViewHolder(View itemView) {
    super(itemView);
  }
}
