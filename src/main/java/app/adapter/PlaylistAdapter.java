/*
 * ListView adapter for saved playlist URLs. selectedIndex marks the current entry, and only that
 * row shows its expiry text and an enabled active-state icon. Callers must set inflater, helper
 * and items before the list asks for views, because getCount doesn't check items for null.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import iptv.vivo.player.R;

import java.util.List;

import app.settings.SettingsStore;
import tv.vivo.player.models.AppInfoModel;
import app.util.AccountUtils;

public final class PlaylistAdapter extends BaseAdapter {

  public int selectedIndex;
  public SettingsStore helper;
  /**
   * Replaced by each row's text view in getView, so after a layout pass it refers to the last row
   * built, which need not be the selected one.
   */
  public TextView expiredText;
  public LayoutInflater inflater;
  public List items;

  @Override public final int getCount() {
    return items.size();
  }

  @Override public final Object getItem(int position) {
    return items.get(position);
  }

  @Override public final long getItemId(int position) {
    return position;
  }

  @Override public final View getView(int position, View convertView, ViewGroup parent) {

    TextView name;
    TextView url;
    ImageView activeState;

    View view = convertView;
    // Reuses convertView when the list supplies one. Views are looked up again on each call
    // because no holder is kept.
    if (view == null) {
      view = inflater.inflate(R.layout.item_playlist, parent, false);
    }

    final AppInfoModel.UrlModel item = (AppInfoModel.UrlModel) items.get(position);
    boolean isSelected = position == selectedIndex;

    name = view.findViewById(R.id.txt_name);
    name.setText(item.getName());
    expiredText = view.findViewById(R.id.txt_expired_time);
    expiredText.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);

    // The expiry text, "Expired: " followed by helper.formatUrl of the URL, is set on every row
    // but is shown only on the selected one.
    String expiredTime = helper.formatUrl(item.getUrl());
    expiredText.setText("Expired: " + expiredTime);

    url = view.findViewById(R.id.txt_url);
    // Protected entries show the literal "Protected" in place of the account username.
    String value = item.getIsProtect() ? "Protected" : AccountUtils.getAccountUsername(item);
    url.setText(value);

    activeState = view.findViewById(R.id.active_state);
    // The enabled state drives the icon's look, so only the selected row appears active.
    activeState.setEnabled(isSelected);

    return view;
  }
}
