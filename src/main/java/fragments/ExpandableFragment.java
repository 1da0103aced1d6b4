/*
 * A dialog fragment that the player screens fill through public fields before showing it: player,
 * the stream texts and, for series, callback. onCreateView draws the title and play state and
 * toggles the player. It hands info to the host screen and, when callback is set, previous and
 * next episode to the callback. Each navigation button closes the overlay first. onStart stretches
 * the window to full width, and dismissInternal closes the overlay only while it is attached.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import callbacks.PlayerActivity;
import callbacks.PlayerBaseActivity;

import iptv.vivo.player.R;

import media.Player;

/**
 * Control overlay of the player screens: title, stream info, play/pause and info, plus previous
 * and next episode when a series screen hands over its callback. Its bottom panel (rootLayout's
 * guide_line_bottom) widens while it has the focus, see ViewFocusListener.
 */
public abstract class ExpandableFragment extends DialogFragment {
    /**
     * Layout that onCreateView inflates, given by each concrete overlay.
     */
    public final int layoutId;
    public ConstraintLayout rootLayout;
    public ImageView arrowIcon;
    public Player player;
    public PlayerBaseActivity callback;
    public String title;
    public String channelName;
    public String streamInfo;

    public ExpandableFragment(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        rootLayout = view.findViewById(R.id.root_layout);
        arrowIcon = view.findViewById(R.id.image_arrow);
        ((TextView) view.findViewById(R.id.txt_title)).setText(title != null ? title : channelName);
        ((TextView) view.findViewById(R.id.txt_stream_info)).setText(streamInfo);

        ImageView playButton = view.findViewById(R.id.btn_play);
        // The icon starts from the player's state, and shows play when there is no player.
        playButton.setImageResource(player != null && player.isPlaying() ? R.drawable.ic_pause : R.drawable.ic_play);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The channel screen drops its player when playback ends.
                if (player == null) return;
                if (player.isPlaying()) player.pause();
                else player.play();
                // The icon is read back from the player after the toggle rather than assumed from
                // the click.
                playButton.setImageResource(player.isPlaying() ? R.drawable.ic_pause : R.drawable.ic_play);
            }
        });
        view.findViewById(R.id.btn_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ((PlayerActivity) requireActivity()).showMovieInfoDialog();
            }
        });

        // Only the series screen hands over a callback, so a channel shows no episode buttons.
        View previousButton = view.findViewById(R.id.btn_previous);
        View nextButton = view.findViewById(R.id.btn_next);
        previousButton.setVisibility(callback != null ? View.VISIBLE : View.GONE);
        nextButton.setVisibility(callback != null ? View.VISIBLE : View.GONE);
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reached only when a callback is set, since the buttons are hidden otherwise.
                dismiss();
                callback.playPreviousEpisode();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.playNextEpisode();
            }
        });
        return view;
    }

    /** The overlay's window takes the screen's width, so the title and the buttons have room. */
    @Override
    public void onStart() {
        super.onStart();
        // Set after super.onStart, which shows the dialog, so the layout applies to the shown
        // window.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Closes the overlay; one already closed by the screen's toggle is left as it is. */
    public void dismissInternal(boolean allowStateLoss, boolean fromOnDismiss) {
        // A fragment that is no longer added has nothing to close, so the call returns.
        if (!isAdded()) return;
        // dismissAllowingStateLoss also works after the host has saved its state, where dismiss
        // would throw.
        if (allowStateLoss) dismissAllowingStateLoss();
        else dismiss();
    }
}
