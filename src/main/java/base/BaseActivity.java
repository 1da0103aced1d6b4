/*
 * Holds the behaviour all screens share. onCreate creates the settings store and reads the word
 * list from it. Subclasses call setupViews once their layout is set; it paints the theme and wires
 * the back button if the layout has one. The navigation helpers either replace the screen or ask
 * before exiting. settings and words are null until onCreate has run.
 */
package base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.callbacks.ApiResponseHandler;
import app.settings.SettingsStore;

import dialog.ChoiceDialog;

import iptv.vivo.player.R;

import tv.vivo.player.models.WordModels;
import tv.vivo.player.utils.ThemeBackgroundHelper;

/**
 * Base of the app's screens: the settings store and the words, the theme background, the toolbar's
 * back button, opening the next screen and the exit question.
 */
public abstract class BaseActivity extends FragmentActivity {
    public SettingsStore settings;
    /** The screen texts in the app language; also the playlist name and expiry labels. */
    public WordModels words;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The store needs this context and the words are read from it, so these two lines must
        // stay in this order.
        settings = new SettingsStore(this);
        words = settings.getWordModels();
    }

    /** Shows the saved theme (background image and colour) behind the screen's theme_background view. */
    public void applyTheme() {
        // findViewById needs the content view, so this only works after setContentView.
        ThemeBackgroundHelper.apply(this, findViewById(R.id.theme_background));
    }

    /** The views every screen shares: the theme and, where the screen has one, the toolbar. */
    public void setupViews() {
        applyTheme();
        setupBaseViews();
    }

    /** The home screen has no back button; the other screens' toolbars do. */
    public void setupBaseViews() {
        // The check keeps setupToolbar from setting a listener on a view the layout does not have.
        if (findViewById(R.id.btn_back) != null) {
            setupToolbar();
        }
    }

    /** The toolbar's back button closes the screen. */
    public void setupToolbar() {
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** Called when a settings dialog has closed: the theme may have changed. */
    public void refreshUi() {
        applyTheme();
    }

    /** Opens the next screen in place of this one. */
    public void openActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
        // finish is called after starting, so back from the new screen does not return here.
        finish();
    }

    /** Asks whether to leave the app; yes closes this screen, the last one left. */
    public void showExitDialog() {
        ChoiceDialog dialog = new ChoiceDialog(this, 2);
        dialog.listener = new ApiResponseHandler(this, 2);
        dialog.show();
    }

    public void handleBack() {
        finish();
    }
}
