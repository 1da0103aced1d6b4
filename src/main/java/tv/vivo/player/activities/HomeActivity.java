/*
 * Home screen: it binds each menu tile and header button to a MenuClickListener with its own
 * numeric code, and fills in the clock, date, playlist name, expiry line, version and banner.
 * onCreate records the language, clock format and theme background, and onResume compares them
 * again to rebuild only what changed. openContents opens ContentsActivity and posts
 * dismissRunnable for two seconds later; onResume and onDestroy cancel that pending call. reload
 * fetches the saved playlist again through the inherited loader, whose result comes back in
 * showProgress. The back key opens the exit dialog instead of leaving.
 */
package tv.vivo.player.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import iptv.vivo.player.R;

import callbacks.DismissRunnable;
import callbacks.MenuClickListener;
import app.tasks.LoaderActivity;
import app.util.AppUtils;

import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.widget.ToastFactory;

import tv.vivo.player.apps.XtreamPlayerAPP;
import tv.vivo.player.components.Menu;
import app.db.BoxStoreHolder;
import tv.vivo.player.models.AppInfoModel;
import tv.vivo.player.utils.ThemeBackgroundHelper;

public class HomeActivity extends LoaderActivity {

    public static final int DEFAULT_POSITION;

    static {
        DEFAULT_POSITION = 0;
    }

    /**
     * Created together with the activity on the main thread, so runnables posted to it run on that
     * thread.
     */
    public final android.os.Handler handler = new android.os.Handler();
    public final DismissRunnable dismissRunnable = new DismissRunnable(this, 0);

    public TextClock clockView;
    public AppInfoModel appInfo;
    /**
     * Language code at the last setup; onResume compares it with the current one to detect a
     * change.
     */
    public String previousLanguage;
    /**
     * Creation time of the newest notification; setupViews compares it with the last time the user
     * saw notifications.
     */
    public long lastNotificationTime;

    /**
     * Copy of XtreamPlayerAPP.timeFormat taken in onCreate; onResume compares it with the global
     * value to see whether the clock needs a new pattern.
     */
    public String clockFormat;
    /**
     * Theme background preference read in onCreate; null when none has been chosen.
     */
    public String themeBgUrl;
    public View coverView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        // oculta status/nav bar
        AppUtils.enableImmersiveMode(this);

        // Must be read before setupViews, which reads the notification time from it.
        appInfo = settings.getAppInfo();
        previousLanguage = AppUtils.getLanguageCode(this);
        clockFormat = XtreamPlayerAPP.timeFormat;
        themeBgUrl = settings.prefs.getString("current_theme_bg_url", null);

        // configura as views da tela inicial
        setupViews();
    }

    @Override
    public final void onDestroy() {
        // Removes a dismiss posted by openContents so it cannot run after the activity is gone.
        handler.removeCallbacks(dismissRunnable);
        super.onDestroy();
    }

    @Override
    public final void showProgress(boolean success) {
        if (success) {
            // On success the user data is restored first, then the reloaded toast is shown.
            restoreUserData();
            Typeface typeface = ToastFactory.typeface;
            ToastFactory.showCustomToast(this,
                    getString(R.string.reloaded),
                    ContextCompat.getDrawable(this, R.drawable.ic_check_white_24dp),
                    ContextCompat.getColor(this, R.color.successColor),
                    ContextCompat.getColor(this, R.color.defaultTextColor),
                    Toast.LENGTH_SHORT
            ).show();
        } else {
            Typeface typeface = ToastFactory.typeface;
            ToastFactory.create(Toast.LENGTH_SHORT,
                    this,
                    getString(R.string.pls_check_your_url)).show();
        }
    }

    /**
     * Loads the saved playlist again: an M3U list is downloaded anew, an Xtream account logs in
     * with the saved credentials. showProgress tells how it went; true first puts the favourites,
     * recents and resume points back, as a load from the splash does.
     */
    public final void reload() {
        BoxStoreHolder.initBoxStore(this);
        String url = settings.getPlaylistUrl();
        // Database mode loads the list from its URL; otherwise the saved username and password are
        // copied into the inherited fields before authenticate reads them.
        if (settings.isDatabaseMode()) {
            loadPlaylist(url);
        } else {
            username = settings.getUsername();
            password = settings.getPassword();
            authenticate(url);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Coming back before the two seconds set in openContents are up cancels the pending
        // dismiss.
        handler.removeCallbacks(dismissRunnable);

        if (coverView != null) {
            // The cover view is hidden again each time the screen returns.
            coverView.setVisibility(View.GONE);
        }

        String currentLanguage = AppUtils.getLanguageCode(this);
        if (!previousLanguage.equals(currentLanguage)) {
            // The new language becomes both the process default and the resource locale; the word
            // models are read again and the whole screen is rebuilt so every label uses it.
            Locale locale = new Locale(currentLanguage);
            Locale.setDefault(locale);
            Resources resources = getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            previousLanguage = AppUtils.getLanguageCode(this);
            words = settings.getWordModels();
            setupViews();
        }

        // A clock format change only updates the TextClock; nothing else is rebuilt.
        if(!clockFormat.equals(XtreamPlayerAPP.timeFormat)){
            clockFormat = XtreamPlayerAPP.timeFormat;
            updateClockFormat();
        }

        // se mudou o tema (background) reaplica
        String newThemeBgUrl = settings.prefs.getString("current_theme_bg_url", null);
        if(themeBgUrl != newThemeBgUrl){
            applyTheme();
        }
    }

    /**
     * Runs from onCreate and again after a language change, so every label, listener and date text
     * is set anew each time.
     */
    public final void setupViews(){
        // 1. aplica o tema selecionado ao abrir a home
        applyTheme();
        setupBaseViews();

        //live tv
        Menu menuLiveTV = (Menu) findViewById(R.id.menu_live);
        // Codes in use: 0 notifications, 1 catch up, 2 playlist, 3 live TV, 4 settings, 5 search,
        // 6 user, 7 refresh, 8 turn off, 9 movies, 10 series, 11 favourites, 12 football; each
        // code appears once.
        menuLiveTV.setOnClickListener(new MenuClickListener(this, 3));

        //clock
        clockView = findViewById(R.id.text_clock);

        //cover view
        coverView = findViewById(R.id.cover_view);
        // The cover starts hidden when the screen is built.
        coverView.setVisibility(View.GONE);

        //time
        updateClockFormat();

        //movie
        Menu menuMovie = (Menu) findViewById(R.id.menu_movie);
        menuMovie.setOnClickListener(new MenuClickListener(this, 9));

        //series
        Menu menuSeries = (Menu) findViewById(R.id.menu_series);
        menuSeries.setOnClickListener(new MenuClickListener(this, 10));

        //favorites
        Menu menuFavorite = (Menu) findViewById(R.id.menu_favorites);
        menuFavorite.setOnClickListener(new MenuClickListener(this, 11));

        // The badge is shown only when a notification is newer than the last seen time; that
        // preference defaults to 0, so any positive creation time shows it when the notifications
        // have never been opened.
        lastNotificationTime = appInfo.getLastNotificationCreatedTime();
        findViewById(R.id.btn_notification).setOnClickListener(new MenuClickListener(this, 0));
        long lastSeenTime = settings.prefs.getLong("last_seen_notification", 0);
        if (lastNotificationTime > lastSeenTime) {
            findViewById(R.id.badge_notification).setVisibility(View.VISIBLE);
        }

        //catch up
        Menu menuCatchUp = (Menu) findViewById(R.id.menu_catch_up);
        menuCatchUp.setOnClickListener(new MenuClickListener(this, 1));

        //playlist
        Menu menuPlaylist = (Menu) findViewById(R.id.menu_playlist);
        menuPlaylist.setOnClickListener(new MenuClickListener(this, 2));

        //football games
        Menu menuFutebol = (Menu) findViewById(R.id.menu_futebol);
        menuFutebol.setOnClickListener(new MenuClickListener(this, 12));

        //Buttons
        //Settings
        findViewById(R.id.btn_settings).setOnClickListener(new MenuClickListener(this, 4));
        //Search view
        findViewById(R.id.btn_search).setOnClickListener(new MenuClickListener(this, 5));
        //User
        findViewById(R.id.btn_user).setOnClickListener(new MenuClickListener(this, 6));
        //Refresh
        findViewById(R.id.btn_refresh).setOnClickListener(new MenuClickListener(this, 7));
        //Turn Off
        findViewById(R.id.btn_turn_off).setOnClickListener(new MenuClickListener(this, 8));



        // Full weekday, short month, day and year in the default locale; since setupViews runs
        // again after a language change, the names follow the new language.
        SimpleDateFormat sdf2 = new SimpleDateFormat("EEEE, MMM d, yyyy", Locale.getDefault());
        dateFormat2 = sdf2;
        ((TextView)findViewById(R.id.txt_current_date)).setText(sdf2.format(new Date()));

        // When there is no saved URL model, the playlist name and expiry values keep whatever the
        // layout shows.
        AppInfoModel.UrlModel urlModel = settings.getUrlModel();

        //playlist name
        ((TextView)findViewById(R.id.str_playlist_name)).setText(words.getCurrent_playlist());
        if(urlModel != null){
            ((TextView)findViewById(R.id.txt_playlist_name)).setText(urlModel.getName());
        }
        //Expire date
        ((TextView)findViewById(R.id.str_expire)).setText(words.getCurrent_expired());
        if(urlModel != null){
            ((TextView)findViewById(R.id.txt_expire)).setText(settings.formatUrl(urlModel.getUrl()));
        }
        //Version Name
        ((TextView)findViewById(R.id.txt_version_name)).setText("V 3.5.0");

        // 2. configura a imagem de banner da home
        ImageView homeBanner = (ImageView) findViewById(R.id.home_banner);
        ThemeBackgroundHelper.applyHomeBanner(this, settings, homeBanner);
    }
    public SimpleDateFormat dateFormat2;
    /**
     * menuType goes into the "selected_menu" extra; dismissRunnable runs 2000 ms later unless
     * onResume or onDestroy removes it first.
     */
    public final void openContents(int menuType){
        startActivity(new Intent(this, ContentsActivity.class)
                .putExtra("selected_menu",
                        menuType));
        handler.postDelayed(dismissRunnable, 2000);
    }

    public final void updateClockFormat() {
        // 1. decide formato (12h ou 24h) baseado na string
        boolean is12Hour = clockFormat.equals("hh:mm a");
        // 2. aplica no TextClock
        clockView.setFormat12Hour(is12Hour ? clockFormat : null);
        clockView.setFormat24Hour(!is12Hour ? clockFormat : null);
        // 3. no android 11 (api 30) precisa forcar update
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            clockView.refreshTime();
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of Back opens the exit dialog; returning true consumes it, so the
        // activity is not closed by the default handling.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            showExitDialog();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

}
