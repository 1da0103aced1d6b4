/*
 * One dialog class with two layouts chosen by mode. Mode 0 shows a movie's name and poster and may
 * request its VOD details. Any other mode lists the app's notifications. The caller must set item
 * to a MovieModel and set prefs before mode 0 binds, because bindView reads both without creating
 * them. The other mode creates its own SettingsStore and reuses item to hold the word models.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import app.adapter.NotificationAdapter;

import api.ApiClient;

import base.BaseDialog;

import callback.XtreamCallback;

import iptv.vivo.player.R;

import java.io.Serializable;
import java.util.List;

import app.settings.SettingsStore;

import tv.vivo.player.components.RemoteImageView;
import tv.vivo.player.models.AppInfoModel;
import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.WordModels;

public final class InfoDialog extends BaseDialog {
    public SettingsStore prefs;
    public Serializable item;
    public TextView titleView;
    public TextView messageView;
    public ViewGroup container;
    public final int mode;

    public InfoDialog(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    // --- Overridden Methods ---
    @Override
    public final void bindView() {
        switch (this.mode) {
            case 0: {
                // Only mode 0 calls super.bindView; the notification layout looks up its own
                // views.
                super.bindView();
                titleView = (TextView) findViewById(R.id.txt_title);
                messageView = (TextView) findViewById(R.id.txt_description);
                // container is declared as a ViewGroup, so it can hold the RemoteImageView here or
                // the VerticalGridView in the other mode.
                container = (RemoteImageView) findViewById(R.id.image_movie);
                TextView textView = titleView;
                // If item is not a MovieModel, this cast throws ClassCastException.
                MovieModel movie = (MovieModel) item;
                textView.setText(movie.getName());
                RemoteImageView remoteImageView = (RemoteImageView) container;
                remoteImageView.setAttributes(movie.getStream_icon());
                SettingsStore settingsStore = prefs;
                // The VOD info request is only made when isDatabaseMode() returns false. The response
                // goes to XtreamCallback with code 20.
                if (!settingsStore.isDatabaseMode()) {
                    ApiClient.create(settingsStore.getBaseUrl())
                            .getVodInfo(settingsStore.getUsername(), settingsStore.getPassword(), movie.getStream_id())
                            .enqueue(new XtreamCallback(this, 20));
                }
                return;
            }
            default: {
                this.titleView = (TextView) this.findViewById(R.id.header_text);
                this.container = (VerticalGridView) this.findViewById(R.id.list);
                Context context = this.getContext();
                this.prefs = new SettingsStore(context);
                WordModels wordModels = this.prefs.getWordModels();
                // item now holds the word models, and the empty-list branch below casts it back to
                // WordModels.
                this.item = wordModels;
                this.titleView.setText(wordModels.getNotifications());
                List<AppInfoModel.NotificationModel> notifications = this.prefs.getAppInfo().getNotifications();
                // The adapter gets the notification list once, when it is created.
                NotificationAdapter adapter = new NotificationAdapter();
                adapter.items = notifications;
                ((VerticalGridView) container).setHasFixedSize(true);
                ((VerticalGridView) container).setPreserveFocusAfterLayout(true);
                ((VerticalGridView) container).setAdapter(adapter);

                // If there are no notifications, txt_message is found, given the no-notifications
                // text and made visible. Otherwise that view stays as the layout defines it.
                if (this.prefs.getAppInfo().getNotifications().isEmpty()) {
                    this.messageView = (TextView) this.findViewById(R.id.txt_message);
                    this.messageView.setText(((WordModels) this.item).getNoNotifications());
                    this.messageView.setVisibility(View.VISIBLE);
                }
                return;
            }
        }
    }
}
