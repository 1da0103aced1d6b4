/*
 * Lists the catch-up channels of one category in a two-column grid, reusing the catch-up layout,
 * with the title and category id taken from the launching intent. Channels come from a query on
 * the category, the current search text and the live sort order, and item events go to EpgListener
 * with code 1. The back button starts unfocusable and becomes focusable on the first key press.
 * After that, Up from the grid's top row moves focus to it.
 */
package tv.vivo.player.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.CatchUpChannelAdapter;
import listeners.SearchTextWatcher;
import app.util.AppUtils;

import app.db.BoxStoreHolder;
import listeners.EpgListener;

import io.realm.RealmResults;

import iptv.vivo.player.R;

import tv.vivo.player.apps.LiveVerticalGridView;

import base.BaseActivity;

/**
 * <code>Activity</code> implementation to render list of catch up channels for a category
 */
public class CatchUpChannelsActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;

    // Views
    public ImageView backButton;
    public TextView titleText;
    public EditText searchInput;
    /**
     * Replaced in onCreate by the intent extra, which is null when the extra is absent; TextView
     * shows a null text as empty.
     */
    public String title = "";
    public String categoryId;
    public LiveVerticalGridView gridView;

    // Adapters
    public CatchUpChannelAdapter channelAdapter;

    // Data collections and models
    public RealmResults channels;

    // Utility
    public String searchQuery = "";
    public int focusIndex = DEFAULT_VALUE;
    public boolean backFocusEnabled = false;

    @Override
    public final boolean dispatchKeyEvent(final KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            /* The back button becomes focusable on the first key press */
            if (!backFocusEnabled) {
                backButton.setFocusable(true);
                // The flag makes the switch happen once. While the button is unfocusable its
                // requestFocus returns false, and because this branch runs before the Up check,
                // the jump below can always succeed.
                backFocusEnabled = true;
            }

            final int keyCode = keyEvent.getKeyCode();

            // focusIndex below 2 marks the top row of the two columns. Up from there goes to the
            // back button and the key is consumed.
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && gridView.hasFocus() && focusIndex < 2) {
                backButton.requestFocus();
                return true;
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catch_up);
        AppUtils.enableImmersiveMode(this);
        applyTheme();

        title = getIntent().getStringExtra("title");
        categoryId = getIntent().getStringExtra("category_id");

        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        // The button starts unfocusable, so it cannot take the initial focus when the screen
        // opens.
        backButton.setFocusable(false);

        titleText = findViewById(R.id.txt_title);
        titleText.setSelected(true);
        titleText.setText(title);

        /* Channels */
        channels = BoxStoreHolder.getCatchUpChannels(this, categoryId, searchQuery,
                AppUtils.getLiveSortOrder(this));

        gridView = findViewById(R.id.list);

        channelAdapter = new CatchUpChannelAdapter(this, channels, new EpgListener(this, 1));
        gridView.setAdapter(channelAdapter);
        gridView.setLoop(false);

        if (AppUtils.isTvDevice(this)) {
            gridView.setNumColumns(2);
        } else {
            gridView.setLayoutManager(new GridLayoutManager(this, 2));
            gridView.setHasFixedSize(true);
        }
        gridView.setPreserveFocusAfterLayout(true);
        // Rebinds position 0 with the payload TRUE, which the adapter applies to the first
        // channel.
        channelAdapter.notifyItemChanged(0, Boolean.TRUE);

        /* Search */
        searchInput = findViewById(R.id.search_input);
        searchInput.setHint(words.getSearch());
        // SearchTextWatcher with code 1 handles typing on this screen, where the category screen
        // uses code 0.
        searchInput.addTextChangedListener(new SearchTextWatcher(this, 1));

        setupToolbar();
    }
}
