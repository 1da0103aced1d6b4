/*
 * Exercises the two ways `InfoDialog` is used: as a movie's information sheet from the movie
 * player, and as the notifications list from the home screen. The movie test opens the sheet for
 * stream "201" in M3U mode and in Xtream mode, waiting for Xtream's plot to arrive over HTTP. The
 * notifications test fills the app info with one note per type and checks each row's text, time
 * and icon. It then checks the empty case, where the dialog shows the "no notifications" word
 * instead of a list. Both tests change static app-wide values and reset the time offset
 * afterwards.
 */
package app.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static tv.vivo.player.activities.HomeActivityTest.*;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import iptv.vivo.player.R;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import tv.vivo.player.AppTest;
import tv.vivo.player.activities.*;
import tv.vivo.player.apps.XtreamPlayerAPP;
import tv.vivo.player.models.AppInfoModel;

public class InfoDialogTest extends AppTest {
    private static InfoDialog movieInfo(MoviePlayerActivity player, boolean m3u) {
        // The M3U flag has to be set before the dialog is shown, because the mode decides what the
        // sheet loads. `getLatestDialog` then returns the dialog this call just opened.
        player.settings.setM3uMode(m3u);
        player.showMovieInfoDialog();
        return (InfoDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void movieInfoShowsTheMovieAndItsVodInfo() throws Exception {
        home(new Consumer<AppInfoModel>() {
            public void accept(AppInfoModel info) {
            }
        });
        MoviePlayerActivity player = Robolectric.buildActivity(MoviePlayerActivity.class,
                new Intent().putExtra("stream_id", "201")).setup().get();
        // In M3U mode there is no plot to fetch, so the message stays empty while the title comes
        // from the stored movie. Xtream mode fills the message later, which is why only that
        // dialog is waited on.
        InfoDialog m3u = movieInfo(player, true);
        InfoDialog xtream = movieInfo(player, false);
        assertTrue(idleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return xtream.messageView.length() > 0;
            }
        }));
        assertEquals("A courier runs across the city.", xtream.messageView.getText().toString());
        assertEquals("The Chase", xtream.titleView.getText().toString());
        assertEquals("The Chase", m3u.titleView.getText().toString());
        assertEquals("", m3u.messageView.getText().toString());
    }

    @Test
    public void notificationsListTheirTimeAndIconOrSayThereAreNone() throws Exception {
        String[] types = {"error", "Warning", "info", "news"};
        // Icons are matched to `types` by index. The mixed-case "Warning" is still expected to get
        // the warning icon, and "news" the success icon.
        int[] icons = {R.drawable.ic_error, R.drawable.ic_warning, R.drawable.ic_info, R.drawable.ic_success};
        HomeActivity home = home(new Consumer<AppInfoModel>() {
            public void accept(AppInfoModel info) {
                for (String type : types) {
                    note(info, type);
                }
            }
        }).get();
        // A one-hour offset, 3600000 ms, is applied to every shown time. It is static app state,
        // so it is set back to 0 below to keep later tests unaffected.
        XtreamPlayerAPP.serverTimeOffset = 3600000L;
        XtreamPlayerAPP.timeFormat = "HH:mm";
        click(home, R.id.btn_notification);
        InfoDialog dialog = (InfoDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < types.length; i++) {
            View row = row((RecyclerView) dialog.container, i);
            assertEquals(types[i] + " title|" + types[i] + " message|2024-01-01 11:00",
                    text(row, R.id.txt_name) + "|" + text(row, R.id.txt_message) + "|" + text(row, R.id.txt_time));
            assertEquals(icons[i], shadowOf(row.findViewById(R.id.icon).getBackground()).getCreatedFromResId());
        }
        // With rows present, the empty-state message view is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.txt_message).getVisibility());
        XtreamPlayerAPP.serverTimeOffset = 0;

        // Consumers passed to `home` receive the app info to adjust. This empty one adds no notes,
        // so the dialog has to fall back to its message.
        HomeActivity empty = home(new Consumer<AppInfoModel>() {
            public void accept(AppInfoModel info) {
            }
        }).get();
        click(empty, R.id.btn_notification);
        InfoDialog none = (InfoDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, none.messageView.getVisibility());
        assertEquals(empty.words.getNoNotifications(), none.messageView.getText().toString());
    }
}
