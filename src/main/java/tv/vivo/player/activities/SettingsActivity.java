/*
 * Shows the main settings screen as a column of Menu rows. onCreate inflates the layout and
 * creates the SettingsStore. It then binds the back button and each of the 18 rows to a
 * SettingsClickListener that gets this activity and its own number from 0 to 18, and gives first
 * focus to the parental-control row. setMenuNames writes the display labels at the end. The
 * listener receives only the activity and that number, so renumbering these calls changes what
 * each row does.
 */
package tv.vivo.player.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import iptv.vivo.player.R;

import app.callbacks.SettingsClickListener;

import app.util.AppUtils;

import base.BaseActivity;

import tv.vivo.player.components.Menu;

import app.settings.SettingsStore;

public class SettingsActivity extends BaseActivity {

    /**
     * Created in onCreate, before any row is bound.
     */
    public SettingsStore helper;
    public static final int DEFAULT_VALUE = 0;
    public TextView titleView;
    /**
     * Every row is looked up by id in onCreate. setMenuNames sets labels for all of them except
     * changeLanguage, changeTheme, updateNow and contactUs.
     */
    public Menu parentalControl,
            liveChannelSettings,
            changeLanguage,
            generalSettings,
            clearCache,
            changeTheme,
            updateNow,
            subtitleSettings,
            hideLiveCategories,
            hideVodCategories,
            hideSeriesCategories,
            clearHistoryChannels,
            clearHistoryMovies,
            clearHistorySeries,
            timeFormat,
            automatic,
            contactUs,
            builtInPlaySettings;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before any findViewById call below, or the lookups return null.
        setContentView(R.layout.activity_settings);
        helper = new SettingsStore(this);
        AppUtils.enableImmersiveMode(this);
        setupViews();
        titleView = findViewById(R.id.txt_title);

        ImageView backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(new SettingsClickListener(this, 0));

        parentalControl = findViewById(R.id.parental_control);
        parentalControl.setOnClickListener(new SettingsClickListener(this, 1));
        // Gives D-pad navigation a starting point on the first row.
        parentalControl.requestFocus();

        liveChannelSettings = findViewById(R.id.live_channel_settings);
        liveChannelSettings.setOnClickListener(new SettingsClickListener(this, 2));

        generalSettings = findViewById(R.id.general_settings);
        generalSettings.setOnClickListener(new SettingsClickListener(this, 3));

        clearCache = findViewById(R.id.clear_cache);
        clearCache.setOnClickListener(new SettingsClickListener(this, 4));

        changeLanguage = findViewById(R.id.change_language);
        changeLanguage.setOnClickListener(new SettingsClickListener(this, 5));

        changeTheme = findViewById(R.id.change_theme);
        changeTheme.setOnClickListener(new SettingsClickListener(this, 6));

        updateNow = findViewById(R.id.update_now);
        updateNow.setOnClickListener(new SettingsClickListener(this, 7));

        subtitleSettings = findViewById(R.id.subtitle_settings);
        subtitleSettings.setOnClickListener(new SettingsClickListener(this, 8));

        hideLiveCategories = findViewById(R.id.hide_live_categories);
        hideLiveCategories.setOnClickListener(new SettingsClickListener(this, 9));

        hideVodCategories = findViewById(R.id.hide_vod_categories);
        hideVodCategories.setOnClickListener(new SettingsClickListener(this, 10));

        hideSeriesCategories = findViewById(R.id.hide_series_categories);
        hideSeriesCategories.setOnClickListener(new SettingsClickListener(this, 11));

        clearHistoryChannels = findViewById(R.id.clear_history_channels);
        clearHistoryChannels.setOnClickListener(new SettingsClickListener(this, 12));

        clearHistoryMovies = findViewById(R.id.clear_history_movies);
        clearHistoryMovies.setOnClickListener(new SettingsClickListener(this, 13));

        clearHistorySeries = findViewById(R.id.clear_history_series);
        clearHistorySeries.setOnClickListener(new SettingsClickListener(this, 14));

        timeFormat = findViewById(R.id.time_format);
        timeFormat.setOnClickListener(new SettingsClickListener(this, 15));

        automatic = findViewById(R.id.automatic);
        automatic.setOnClickListener(new SettingsClickListener(this, 16));

        contactUs = findViewById(R.id.contact_us);
        contactUs.setOnClickListener(new SettingsClickListener(this, 17));

        builtInPlaySettings = findViewById(R.id.built_in_play_settings);
        builtInPlaySettings.setOnClickListener(new SettingsClickListener(this, 18));

        // Runs last because it writes into titleView and the Menu rows, which are null until the
        // lookups above have run.
        setMenuNames();
    }

    /**
     * Every line dereferences a view bound in onCreate, so this must not run before those lookups.
     * The labels are fixed Portuguese strings, not string resources, so they do not change with
     * the device language.
     */
    public final void setMenuNames() {

        titleView.setText("Configurações");

        parentalControl.setName("Controle dos pais");

        liveChannelSettings.setName("Configurações ao Vivo");

        generalSettings.setName("Configurações Gerais");

        clearCache.setName("Limpar Cache");

        subtitleSettings.setName("Configurações de Legenda");

        hideLiveCategories.setName("Ocultar categorias ao vivo");

        hideVodCategories.setName("Ocultar categorias filmes");

        hideSeriesCategories.setName("Ocultar categorias séries");

        clearHistoryChannels.setName("Ordenar categorias");

        clearHistoryMovies.setName("Limpar histórico");

        clearHistorySeries.setName("Limpar séries");

        timeFormat.setName("Formato de hora");

        automatic.setName("Automático");

        builtInPlaySettings.setName("Configurações do Player");
    }


}
