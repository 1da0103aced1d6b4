/*
 * Binds category rows in a RecyclerView, names each row through the word models from
 * SettingsStore, and shows either an item count or an EPG channel count. Selection lives in
 * selectedIndex. selectPosition moves it and rebinds the old and new rows. onBindViewHolder
 * highlights the selected row and, when focusPending is set, focuses that row once. Click and
 * focus listeners are rebuilt on each bind with the adapter, holder, item and position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import iptv.vivo.player.R;

import java.util.AbstractList;
import java.util.List;

import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.WordModels;

import handlers.SelectionListener;
import app.settings.SettingsStore;
import app.util.AppUtils;

public class CategoryAdapter extends RecyclerView.Adapter {

  /**
   * Word models read once in the constructor; each bind uses them to look up a display name by
   * category id.
   */
  public final WordModels repository;
  public final Context context;
  public final SelectionListener listener;
  /**
   * Starts at 0, so the first row is selected; selectPosition treats -1 as "no previous row to
   * refresh".
   */
  public int selectedIndex;
  // Request focus on the selected row at its next bind
  public boolean focusPending;
  // Show the EPG channel count instead of the category item count
  public boolean showEpgCount;
  /**
   * May be null, in which case getItemCount reports 0 and nothing is bound.
   */
  public List items;

  public CategoryAdapter(Context context, AbstractList categories, SelectionListener listener) {
    selectedIndex = 0;
    focusPending = false;
    showEpgCount = false;
    this.context = context;
    this.items = categories;
    this.listener = listener;
    SettingsStore settingsHelper = new SettingsStore(context);
    repository = settingsHelper.getWordModels();
  }

  @Override public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
    return new CategoryViewHolder(
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false)
    );
  }

  @Override public final int getItemCount() {
    return items == null ? 0 : items.size();
  }

  @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
    final CategoryModel item = (CategoryModel) items.get(position);

    final TextView nameText = viewHolder.nameText;
    final TextView sizeText = viewHolder.sizeText;
    final View itemView = viewHolder.itemView;

    final String catId = item.getId();
    final String fallbackName = item.getName();
    // The model's own name is passed as the fallback for ids the word models don't rename.
    String finalName = repository.getCategoryName(catId, fallbackName);
    nameText.setText(finalName);

    // Setting a TextView selected is what starts its marquee scrolling when the layout enables it;
    // here that happens only on non-TV devices.
    if (AppUtils.isNotTvDevice(context)) {
      nameText.setSelected(true);
    }

    if (showEpgCount) {
      String count = String.valueOf(item.getEpg_channels());
      sizeText.setText(count);
    } else {
      sizeText.setText(AppUtils.getCategoryItemCount(item));
    }

    // Listeners are recreated on every bind so that they carry the holder's current position and
    // item.
    itemView.setOnFocusChangeListener(new ItemFocusListener(this, viewHolder, item, position, 2));
    itemView.setOnClickListener(new RowSelectClickListener(this, viewHolder, item, position));
    // The row and its name are both set from the same test on every bind, so a recycled holder
    // loses the highlight when it is rebound at another position.
    itemView.setSelected(selectedIndex == position);
    nameText.setActivated(selectedIndex == position);

    // The flag is cleared before focus is requested, so later rebinds of the same row don't pull
    // focus back to it.
    if (selectedIndex == position && focusPending) {
      focusPending = false;
      itemView.requestFocus();
    }
  }

  /**
   * Example: with selectedIndex 2, selectPosition(5, true) sets focusPending and rebinds rows 2
   * and 5, so row 2 loses the highlight and row 5 gains it and takes focus. With fromFocus false,
   * only the highlight moves.
   */
  public final void selectPosition(int position, boolean fromFocus) {
    focusPending = fromFocus;
    int oldIndex = selectedIndex;
    selectedIndex = position;

    // Skips the refresh when the previous value is -1, which marks "no earlier selection".
    if (oldIndex != -1) {
      notifyItemChanged(oldIndex);
    }
    notifyItemChanged(selectedIndex);
  }
}
