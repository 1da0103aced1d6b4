/*
 * Each instance holds the home screen and one menu code, and onClick switches on that code. Codes
 * 3, 9 and 10, and every code without its own case, go through HomeActivity.openContents. Codes 1,
 * 2, 4, 5, 6 and 12 start their screen on top of the home screen without finishing it, so back
 * returns there. The default case makes any unlisted code, such as 11, open the favourites.
 */
package callbacks;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.callbacks.ApiResponseHandler;
import app.dialog.InfoDialog;

import dialog.ChoiceDialog;

import iptv.vivo.player.R;

import tv.vivo.player.activities.CatchUpActivity;
import tv.vivo.player.activities.ContentsActivity;
import tv.vivo.player.activities.FutebolActivity;
import tv.vivo.player.activities.HomeActivity;
import tv.vivo.player.activities.LoginActivity;
import tv.vivo.player.activities.PlayListActivity;
import tv.vivo.player.activities.SearchActivity;
import tv.vivo.player.activities.SettingsActivity;

/**
 * The home screen's menu entries and buttons; kind is the code HomeActivity gives each one.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final int kind;

    public MenuClickListener(HomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        HomeActivity activity = this.activity;
        switch (kind) {
            case 0: {
                // The notifications dialog; the newest notification counts as seen from now on.
                InfoDialog dialog = new InfoDialog(activity, 1);
                dialog.setContentView(R.layout.dlg_notifications);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                // bindView runs after setContentView so it finds the notification layout's views,
                // and before show.
                dialog.bindView();
                dialog.show();
                // putLong takes the value first and the key second, as CallbackWrapper also calls
                // it.
                activity.settings.putLong(activity.lastNotificationTime, "last_seen_notification");
                activity.findViewById(R.id.badge_notification).setVisibility(View.GONE);
                return;
            }
            case 1:
                activity.startActivity(new Intent(activity, CatchUpActivity.class));
                return;
            case 2:
                activity.startActivity(new Intent(activity, PlayListActivity.class));
                return;
            case 3:
                activity.openContents(ContentsActivity.LIVE);
                return;
            case 4:
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                return;
            case 5:
                activity.startActivity(new Intent(activity, SearchActivity.class));
                return;
            case 6:
                // The account screen: user and password login, or the device's MAC.
                activity.startActivity(new Intent(activity, LoginActivity.class)
                        .putExtra("mac_address", activity.appInfo.getMacAddress())
                        .putExtra("dns_list", activity.settings.gson.toJson(activity.appInfo.dns_list)));
                return;
            case 7: {
                // Asks first; yes resets last_loaded_time and reloads (ApiResponseHandler kind 3).
                ChoiceDialog dialog = new ChoiceDialog(activity, 1);
                dialog.listener = new ApiResponseHandler(activity, 3);
                dialog.show();
                return;
            }
            case 8:
                // Inherited from BaseActivity: yes in the exit dialog closes the home screen.
                activity.showExitDialog();
                return;
            case 9:
                activity.openContents(ContentsActivity.MOVIES);
                return;
            case 10:
                activity.openContents(ContentsActivity.SERIES);
                return;
            case 12:
                activity.startActivity(new Intent(activity, FutebolActivity.class));
                return;
            default:
                activity.openContents(ContentsActivity.FAVORITES);
                return;
        }
    }
}
