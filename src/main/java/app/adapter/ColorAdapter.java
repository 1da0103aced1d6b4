/*
 * Shows color swatches from the strings in items, draws each with the shared alpha, and shows a
 * check mark on the swatch equal to selectedValue. While focusLocked is false, binding the
 * selected swatch records its position in focusedIndex and focuses it. Focus and click listeners
 * get the adapter, the position and the color string.
 */
package app.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import iptv.vivo.player.R;

import java.util.List;

import listeners.CastListener;

public final class ColorAdapter extends RecyclerView.Adapter {

  /**
   * Color strings as accepted by Color.parseColor; a string it can't parse throws
   * IllegalArgumentException during bind.
   */
  public List items;
  public CastListener listener;
  public boolean focusLocked;
  public int focusedIndex;
  public String selectedValue;
  /**
   * Alpha from 0 to 255, applied to every swatch.
   */
  public int alpha;

  @Override public final int getItemCount() {
    return (items != null) ? items.size() : 0;
  }

  @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final ColorViewHolder colorHolder = (ColorViewHolder) holder;
    final String colorValue = (String) items.get(position);

    final View container = colorHolder.container;
    int alpha = this.alpha;

    // Only the red, green and blue channels of the parsed color are kept. For example, "#80FF0000"
    // with alpha 255 draws opaque red, because the string's own alpha is replaced.
    int parsedColor = Color.parseColor(colorValue);
    container.setBackground(
        new ColorDrawable(
            Color.argb(alpha, Color.red(parsedColor), Color.green(parsedColor), Color.blue(parsedColor))
        )
    );

    final View itemView = colorHolder.itemView;
    itemView.setOnFocusChangeListener(new ItemSelectedFocusListener(this, position, colorHolder));
    itemView.setOnClickListener(new ItemClickListener(position, 2, this, colorValue));

    colorHolder.checkBox.setVisibility(colorValue.equals(selectedValue) ? View.VISIBLE : View.INVISIBLE);

    // This runs on every bind, so rebinding the selected swatch moves focus back to it unless
    // focusLocked is set.
    if (colorValue.equals(selectedValue) && !focusLocked) {
      this.focusedIndex = position;
      itemView.requestFocus();
    }
  }

  @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, parent, false);
    ColorViewHolder holder = new ColorViewHolder(view);

    holder.container = (RelativeLayout) view.findViewById(R.id.card_view);
    holder.checkBox = (ImageView) view.findViewById(R.id.checkbox);
    return holder;
  }
}
