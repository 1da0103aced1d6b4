/*
 * Fills the info dialog from whichever model the screen set. initView checks seriesModel first;
 * without one it uses selectedChannel and the optional catchUpEpg and hides the poster.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.util.AppUtils;

import iptv.vivo.player.R;

import tv.vivo.player.components.RemoteImageView;
import tv.vivo.player.models.CatchUpEpg;
import tv.vivo.player.models.SelectedChannel;
import tv.vivo.player.models.SeriesModel;

/**
 * Information on what a player screen plays: the series (seriesModel) or else the channel and
 * its programme. The caller sets the content view (dlg_movie_info) before initView.
 */
public final class MovieInfoDialog extends Dialog {
    public SeriesModel seriesModel;
    public SelectedChannel selectedChannel;
    public CatchUpEpg catchUpEpg;

    public MovieInfoDialog(Context context) {
        super(context);
    }

    public final void initView() {
        TextView titleView = findViewById(R.id.txt_title);
        TextView descriptionView = findViewById(R.id.txt_description);
        RemoteImageView imageView = findViewById(R.id.image_movie);
        // A series fills all three views and returns, so the channel fields are then ignored.
        if (seriesModel != null) {
            titleView.setText(seriesModel.getName());
            descriptionView.setText(seriesModel.getPlot());
            imageView.setAttributes(seriesModel.getStream_icon());
            return;
        }
        // Without a series, selectedChannel must be set, because it is read without a check.
        titleView.setText(selectedChannel.getChannel_name());
        // A programme's title and description come Base64-encoded from the provider.
        descriptionView.setText(catchUpEpg == null ? ""
                : AppUtils.decodeBase64(catchUpEpg.getTitle()) + "\n" + AppUtils.decodeBase64(catchUpEpg.getDescription()));
        imageView.setVisibility(View.GONE);
    }
}
