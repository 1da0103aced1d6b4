/*
 * Lists catch-up categories in a two-column grid below a search box. onCreate queries the
 * categories for the current searchQuery and binds them to a CatchUpCategoryAdapter whose item
 * events go to CastListener with code 2. It selects the first category when any exist.
 * SearchTextWatcher with code 0 handles typing, and Up from the grid's top row moves focus to the
 * search box.
 */
package tv.vivo.player.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.CatchUpCategoryAdapter;
import listeners.SearchTextWatcher;
import app.util.AppUtils;

import app.db.BoxStoreHolder;
import listeners.CastListener;

import io.realm.RealmResults;

import iptv.vivo.player.R;

import tv.vivo.player.apps.LiveVerticalGridView;

import base.BaseActivity;

/**
 * <code>Activity</code> implementation to render list of catch up categories.
 */
public class CatchUpActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;

    // Views
    public TextView titleText;
    public EditText searchInput;
    public LiveVerticalGridView gridView;

    // Adapters
    public CatchUpCategoryAdapter categoryAdapter;

    // Data collections and models
    public RealmResults categories;

    // Utility
    public int focusIndex = DEFAULT_VALUE;

    public String searchQuery = "";

    @Override
    public final boolean dispatchKeyEvent(final KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            final int keyCode = keyEvent.getKeyCode();

            // With two columns, focusIndex 0 and 1 are the top row, so Up from there jumps to the
            // search input and the key is consumed. From lower rows the grid moves focus as usual.
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && gridView.hasFocus() && focusIndex < 2) {
                searchInput.requestFocus();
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

        setupToolbar();

        findViewById(R.id.btn_back).setOnClickListener(this);

        titleText = findViewById(R.id.txt_title);
        titleText.setText(words.getEpg());
        titleText.setSelected(true);

        /* Categories */
        gridView = findViewById(R.id.list);

        // The first query uses the empty searchQuery. The result may be null, which the selection
        // check below allows for.
        categories = BoxStoreHolder.getCatchUpCategories(this, searchQuery);

        categoryAdapter = new CatchUpCategoryAdapter(this, categories, new CastListener(this, 2));
        gridView.setAdapter(categoryAdapter);

        // TV uses the grid's own column count and other devices get a two-span GridLayoutManager,
        // so both show two columns.
        if (AppUtils.isTvDevice(this)) {
            gridView.setNumColumns(2);
        } else {
            gridView.setLayoutManager(new GridLayoutManager(this, 2));
            gridView.setHasFixedSize(true);
        }
        gridView.setLoop(false);
        gridView.setPreserveFocusAfterLayout(true);

        // Selecting position 0 is skipped for a null or empty result, where there is no item to
        // select.
        if (categories != null && !categories.isEmpty()) {
            categoryAdapter.selectPosition(0, true);
        }

        /* Search */
        searchInput = findViewById(R.id.search_input);
        searchInput.setHint(words.getSearch());
        searchInput.addTextChangedListener(new SearchTextWatcher(this, 0));
    }
}
