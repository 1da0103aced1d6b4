/*
 * Shows the settings as a grid of icon tiles, three columns wide. onCreate inflates the layout,
 * wires the back button and sets up the grid for TV or touch. It then attaches a SettingsAdapter
 * whose clicks go to a CastListener, and finally calls populateItems. populateItems fills the
 * adapter with fourteen SettingItemModel entries and refreshes it. dispatchKeyEvent sends D-pad up
 * from the grid's top row to the back button.
 */
package tv.vivo.player.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import listeners.CastListener;
import listeners.DialogClickListener;

import iptv.vivo.player.R;

import java.util.ArrayList;

import app.callbacks.SettingsItem;

import app.adapter.SettingsAdapter;

import app.util.AppUtils;

import base.BaseActivity;

import tv.vivo.player.apps.LiveVerticalGridView;
import tv.vivo.player.models.SettingItemModel;

import app.settings.SettingsStore;

public class SettingsSecondaryActivity extends BaseActivity {

    public SettingsStore helper;
    public static final int DEFAULT_VALUE = 0;
    public TextView titleView;
    public ImageView backButton;
    public LiveVerticalGridView gridList;
    public SettingsAdapter adapter;
    /**
     * Used both as the TV column count and for the touch layout manager. dispatchKeyEvent
     * hard-codes 3 as its top-row limit, so changing one means changing the other.
     */
    public final int columnCount = 3;
    /**
     * Starts at -1, which dispatchKeyEvent treats as being on the top row.
     */
    public int selectedPosition = -1;


    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();//get the code of the pressed key

        // Only the key press of D-pad up is intercepted, not its release.
        if (action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {

            // With three columns, positions 0 to 2 are the top row. There, up moves focus to the
            // back button and returning true consumes the event, so the grid does not also handle
            // it.
            if (gridList.hasFocus() && selectedPosition < 3) {
                backButton.requestFocus();
                return true;
            }
        }

        return super.dispatchKeyEvent(event);   //Give super a chance
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_secondary);
        helper = new SettingsStore(this);
        AppUtils.enableImmersiveMode(this);
        setupViews();
        titleView = findViewById(R.id.txt_title);

        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(new DialogClickListener(this, 4));

        gridList = findViewById(R.id.grid_list);
        gridList.setLoop(false);

        // On TV the grid's own column count is used. On touch devices a GridLayoutManager with the
        // same count replaces it, and setHasFixedSize tells the list that adapter changes do not
        // change its size.
        if (AppUtils.isTvDevice(this)) {
            gridList.setNumColumns(columnCount);
        } else {

            gridList.setLayoutManager(new GridLayoutManager(this, columnCount));
            gridList.setHasFixedSize(true);
        }

        gridList.setOnChildViewHolderSelectedListener(new androidx.leanback.widget.OnChildViewHolderSelectedListener() {});

        CastListener clickListener = new CastListener(this, 4);
        adapter = new SettingsAdapter();
        // Set to false here, then overwritten by populateItems with its argument, which is true
        // when called from onCreate.
        adapter.interactive = false;
        adapter.context = this;
        adapter.listener = clickListener;
        gridList.setAdapter(adapter);

        populateItems(true);
    }

    /**
     * liveMode only sets adapter.interactive; the item list is the same either way. The adapter's
     * list is replaced as a whole before refresh is called.
     */
    public final void populateItems(boolean liveMode) {

        titleView.setText("Configurações");

        ArrayList<SettingItemModel> items;

        items = new ArrayList<>();

        // The order here is the tile order, so the first three items form the top row that
        // dispatchKeyEvent checks.
        items.add(new SettingItemModel(SettingsItem.PARENT_CONTROL, "Controle dos pais", R.drawable.lock));
        items.add(new SettingItemModel(SettingsItem.GENERAL_SETTINGS, "Configurações Gerais", R.drawable.ic_settings));
        items.add(new SettingItemModel(SettingsItem.LIVE_SETTINGS, "Configurações ao Vivo", R.drawable.icon_live));
        items.add(new SettingItemModel(SettingsItem.TIME_FORMAT, "Formato de hora", R.drawable.ic_clock));
        items.add(new SettingItemModel(SettingsItem.AUTOMATIC, "Automático", R.drawable.ic_automatic));
        items.add(new SettingItemModel(SettingsItem.BUILT_IN_PLAYER_SETTINGS, "Configurações do Player", R.drawable.icon_settings));
        items.add(new SettingItemModel(SettingsItem.SUBTITLE_SETTINGS, "Configurações de Legenda", R.drawable.ic_subtitle));
        items.add(new SettingItemModel(SettingsItem.HIDE_LIVE, "Ocultar categorias ao vivo", R.drawable.ic_hide));
        items.add(new SettingItemModel(SettingsItem.HIDE_VOD, "Ocultar categorias filmes", R.drawable.ic_hide));
        items.add(new SettingItemModel(SettingsItem.HIDE_SERIES, "Ocultar categorias séries", R.drawable.ic_hide));
        items.add(new SettingItemModel(SettingsItem.CLEAR_CHANNELS, "Ordenar categorias", R.drawable.sort_icon));
        items.add(new SettingItemModel(SettingsItem.CLEAR_MOVIES, "Limpar histórico", R.drawable.clear_cache));
        items.add(new SettingItemModel(SettingsItem.CLEAR_SERIES, "Limpar séries", R.drawable.clear_cache));
        items.add(new SettingItemModel(SettingsItem.CLEAR_CACHE, "Limpar Cache", R.drawable.clear_cache));

        adapter.interactive = liveMode;
        adapter.items = items;
        adapter.refresh();
    }


}
