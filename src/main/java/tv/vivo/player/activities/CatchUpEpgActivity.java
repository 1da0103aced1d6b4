/*
 * Loads one channel's catch-up guide and shows it as two linked lists, the days and that day's
 * programmes. onCreate reads the stream id and name from the intent, builds both adapters around
 * one CatchUpClickHandler and starts the guide request. Clicks on both lists go through that
 * handler, and showPrograms and playCatchUp are the entry points for a chosen day and a chosen
 * programme.
 */
package tv.vivo.player.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import api.ApiClient;

import app.adapter.CatchUpAdapter;
import app.adapter.MixedListAdapter;
import app.callbacks.ApiResponseHandler;
import app.callbacks.CatchUpClickHandler;
import app.util.AppUtils;

import base.BaseActivity;

import iptv.vivo.player.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tv.vivo.player.models.CatchUpEpg;
import tv.vivo.player.models.CatchupModel;

/**
 * <code>Activity</code> implementation to render a channel's programme guide by day, from which a
 * past programme is played by the stream player.
 */
public class CatchUpEpgActivity extends BaseActivity {
    /**
     * Starting day position, which stays the selected one until a day is chosen.
     */
    public static final int DEFAULT_VALUE = 0;

    // Views
    public TextView titleText;
    public View progressBar;
    /** Takes the focus back when the guide could not be loaded. */
    public View defaultFocusView;
    public VerticalGridView dateGridView;
    public VerticalGridView programGridView;

    // Adapters
    public CatchUpAdapter adapter;
    public MixedListAdapter programAdapter;

    // Data collections and models; ApiResponseHandler kind 1 fills them
    public List epgListings;
    public ArrayList catchupModels = new ArrayList();
    public int selectedDatePosition = DEFAULT_VALUE;
    /** Groups the listings by day; today's group is the one named by today's date. */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public final SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE", Locale.getDefault());

    public String streamId;
    public String channelName;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catch_up_epg);
        AppUtils.enableImmersiveMode(this);
        applyTheme();

        // Both extras come from the catch-up channels screen; streamId later builds the guide
        // request and each programme's play URL.
        streamId = getIntent().getStringExtra("stream_id");
        channelName = getIntent().getStringExtra("channel_name");

        defaultFocusView = findViewById(R.id.btn_back);

        titleText = findViewById(R.id.txt_title);
        titleText.setSelected(true);
        titleText.setText(channelName);

        progressBar = findViewById(R.id.progress_bar);

        /* Days and their programmes; one handler takes the clicks of both lists */
        CatchUpClickHandler handler = new CatchUpClickHandler(this);
        adapter = new CatchUpAdapter(handler);
        dateGridView = findViewById(R.id.date_list);
        dateGridView.setAdapter(adapter);

        programAdapter = new MixedListAdapter(1);
        programAdapter.activity = handler;
        // The archive icon preference defaults to false when it was never saved.
        programAdapter.archiveEnabled = settings.prefs.getBoolean("visible_archive_icon", false);
        // The programme grid starts with an empty list and fills when a day is chosen.
        programAdapter.items = new ArrayList();
        programGridView = findViewById(R.id.program_list);
        programGridView.setAdapter(programAdapter);

        setupToolbar();

        // The answer goes to ApiResponseHandler kind 1, which groups it by day.
        progressBar.setVisibility(View.VISIBLE);
        // The progress bar is shown before the request because the answer arrives later through
        // enqueue.
        ApiClient.create(settings.getBaseUrl())
                .getCatchUpEpg(settings.getUsername(), settings.getPassword(), streamId)
                .enqueue(new ApiResponseHandler(this, 1));
    }

    /**
     * Shows the programmes of the chosen day.
     */
    public final void showPrograms(CatchupModel day, int position) {
        // The programme list is replaced by the day's events as a whole, not merged, and the day's
        // position is kept.
        selectedDatePosition = position;
        programAdapter.items = day.getEpgEvents();
        programAdapter.notifyDataSetChanged();
    }

    /**
     * Plays a programme that has already started from the provider's archive, in the stream
     * player: its URL is built from the saved account and this channel's stream id.
     */
    public final void playCatchUp(CatchUpEpg epg) {
        // start_timestamp is in seconds and the clock in milliseconds, hence the factor of 1000; a
        // programme starting 60 s from now is 60000 ms ahead and is ignored, while one that has
        // already started plays.
        if (epg.getStart_timestamp() * 1000L > System.currentTimeMillis()) {
            return;
        }
        String url = epg.getUrl(settings.getUsername(), settings.getPassword(), settings.getBaseUrl(), streamId);
        // The player receives the URL, the channel name and the stream id under futebol_ keys.
        startActivity(new Intent(this, FutebolPlayerActivity.class)
                .putExtra("futebol_url", url)
                .putExtra("futebol_name", channelName)
                .putExtra("futebol_stream_id", streamId));
    }
}
