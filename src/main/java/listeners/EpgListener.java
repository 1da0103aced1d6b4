/*
 * Routes channel row events to one of two screens, casting target by kind. Focus and click both
 * reach onChannelSelected, so the clicked flag alone separates them. On the contents screen the
 * activity handles both, while on the catch-up screen focus only records the position.
 */
package listeners;

import android.content.Intent;

import tv.vivo.player.activities.CatchUpChannelsActivity;
import tv.vivo.player.activities.CatchUpEpgActivity;
import tv.vivo.player.activities.ContentsActivity;
import tv.vivo.player.models.EPGChannel;

/**
 * Channel rows: onChannelEvent on focus changes (clicked false), onChannelSelected on clicks. Kind 0
 * is the contents screen, any other kind the catch-up channels screen.
 */
public final class EpgListener {
    public final Object target;
    public final int kind;

    public EpgListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public final void onChannelEvent(EPGChannel channel, int position, boolean clicked) {
        onChannelSelected(channel, position, clicked);
    }

    public final void onChannelSelected(EPGChannel channel, int position, boolean clicked) {
        switch (kind) {
            case 0:
                ((ContentsActivity) target).onItemEvent(channel, position, clicked);
                return;
            default:
                // Focus is tracked for the D-pad up move; a chosen channel opens its programme guide.
                CatchUpChannelsActivity activity = (CatchUpChannelsActivity) target;
                activity.focusIndex = position;
                if (clicked) {
                    // The guide screen gets the channel's stream id and name as extras, which
                    // CatchUpEpgActivity reads into streamId and channelName.
                    activity.startActivity(new Intent(activity, CatchUpEpgActivity.class)
                            .putExtra("stream_id", channel.getStream_id())
                            .putExtra("channel_name", channel.getName()));
                }
                return;
        }
    }
}
