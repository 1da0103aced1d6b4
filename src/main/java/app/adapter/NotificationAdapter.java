/*
 * Lists app notifications. Each row shows a title, a message, a creation time shifted by the app's
 * server offset and formatted with its time format, and an icon chosen from the notification type.
 * Rows are inflated from notification_item into a TextAndImageViewHolder, whose rating field holds
 * the message and whose favoriteIcon field holds the type icon. A null items gives an empty list.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import iptv.vivo.player.R;

import java.util.List;

import listeners.DialogClickListener;
import tv.vivo.player.apps.XtreamPlayerAPP;
import tv.vivo.player.models.AppInfoModel;
import app.util.AppUtils;

public final class NotificationAdapter extends RecyclerView.Adapter {

  public List items;

  @Override public final int getItemCount() {
    return items == null ? 0 : items.size();
  }

  @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final TextAndImageViewHolder viewHolder = (TextAndImageViewHolder) holder;
    final AppInfoModel.NotificationModel item = (AppInfoModel.NotificationModel) items.get(position);

    final TextView title = viewHolder.title;
    final View itemView = viewHolder.itemView;

    title.setText(item.getTitle());
    viewHolder.rating.setText(item.getMessage());

    // created_at is parsed with the pattern "yyyy-MM-dd HH:mm:ss".
    String rawDate = item.getCreated_at();
    // getTime() is in milliseconds, so serverTimeOffset is too: an offset of 3600000 shows the time one
    // hour later.
    long timestamp = AppUtils.parseDate("yyyy-MM-dd HH:mm:ss", rawDate).getTime();
    timestamp += XtreamPlayerAPP.serverTimeOffset;
    // The date part is fixed; only the time part follows timeFormat.
    String finalDate = "yyyy-MM-dd ".concat(XtreamPlayerAPP.timeFormat);
    viewHolder.subtitle.setText(AppUtils.formatDate(timestamp, finalDate));

    int icon;
    // The type is lower-cased before matching, so "Warning" gets the warning icon. Any unmatched
    // type, including "success", gets the success icon, and a null type throws
    // NullPointerException.
    switch (item.getType().toLowerCase()) {
      case "error":
        icon = R.drawable.ic_error;
        break;
      case "info":
        icon = R.drawable.ic_info;
        break;
      case "warning":
        icon = R.drawable.ic_warning;
        break;
      default:
        icon = R.drawable.ic_success;
        break;
    }
    viewHolder.favoriteIcon.setBackgroundResource(icon);

    // Focus listener kind 0 and click listener kind 6 both get the holder, so they act on this
    // row's views.
    itemView.setOnFocusChangeListener(new ViewFocusListener(viewHolder, 0));
    itemView.setOnClickListener(new DialogClickListener(viewHolder, 6));
  }

  @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
    final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_item, parent, false);
    final TextAndImageViewHolder holder = new TextAndImageViewHolder(view);
    holder.title = (TextView) view.findViewById(R.id.txt_name);
    holder.rating = (TextView) view.findViewById(R.id.txt_message);
    holder.subtitle = (TextView) view.findViewById(R.id.txt_time);
    holder.favoriteIcon = (ImageView) view.findViewById(R.id.icon);
    return holder;
  }
}
