/*
 * Drives the settings screen through Robolectric after a home screen has loaded the demo account,
 * and checks which preference keys and side effects each settings dialog leaves behind. Every test
 * calls start() first, because it stores the screen in activity, and prefs() and the dialog
 * helpers read through that field. click() performs a click, drains the main looper and returns
 * the newest dialog, so tests nest click(click(button).findViewById(...)) to open a dialog and
 * press one of its buttons. Preferences are read back from the screen helper's SharedPreferences,
 * and database rows through BoxStoreHolder.boxStore.
 */
package tv.vivo.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CategorySettingsAdapter;
import app.db.BoxStoreHolder;
import app.dialog.CategoryOrderDialog;
import app.dialog.HiddenCategoriesDialog;
import app.dialog.LiveChannelSettingsDialog;
import app.dialog.SelectionDialog;
import app.dialog.SettingsDialog;
import app.settings.SettingsStore;
import app.util.CategoryOrderUtils;

import dialog.ChoiceDialog;
import dialog.OptionsDialog;
import dialog.PreferenceDialog;
import dialog.SettingsInfoDialog;
import dialog.UpdateDialog;
import io.realm.Realm.Transaction;
import io.realm.Realm;

import iptv.vivo.player.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tv.vivo.player.AppTest;
import tv.vivo.player.SplashActivity;
import tv.vivo.player.apps.XtreamPlayerAPP;
import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeriesModel;

public class SettingsActivityTest extends AppTest {
    /**
     * Set by start() and null until then, so prefs() throws a NullPointerException in a test that
     * has not called start().
     */
    private SettingsActivity activity;

    /** The settings screen as the home screen's settings button starts it, after a loaded account. */
    private SettingsActivity start() throws Exception {
        // open(...) supplies the intent HomeActivity is built from; setup() takes it through
        // create, start and resume, so btn_settings exists before it is clicked.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, open(splash(), xtreamUrl("demo", "demo"))).setup().get();
        home.findViewById(R.id.btn_settings).performClick();
        // Robolectric records the started intent instead of launching it, so the settings screen
        // is built by hand from the home shadow's next started activity; the assignment to
        // activity is what prefs() relies on.
        return activity = Robolectric.buildActivity(SettingsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /**
     * The cast to the caller's dialog type is unchecked, so a wrong expected type fails with a
     * ClassCastException at the caller's assignment, not inside this method.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Dialog> T click(View view) {
        view.performClick();
        // Idling the main looper runs what the click posted, such as showing the dialog, before
        // the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns whatever dialog was shown last, which is an earlier one if this click opened
        // none.
        return (T) ShadowDialog.getLatestDialog();
    }

    private static void choose(ListView list, int position) {
        // Passes position as both the position and the id, with a null row view, so the list's
        // listener must work without the view.
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        // Measuring and laying out a 1000 by 1000 box makes the RecyclerView bind its visible
        // rows; without it findViewHolderForAdapterPosition returns null.
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        // Only rows that fit in that box are bound, so a position further down gives null and a
        // NullPointerException here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int background(android.app.Activity screen) {
        // Assumes the theme_background view's background is a ColorDrawable; any other drawable
        // fails the cast.
        return ((ColorDrawable) screen.findViewById(R.id.theme_background).getBackground()).getColor();
    }

    private SharedPreferences prefs() {
        return activity.helper.prefs;
    }

    /**
     * An empty current code suits the first-time dialog, whose current-code field is hidden.
     */
    private void code(SettingsDialog dialog, String current, String code, String confirm) {
        dialog.currentCodeInput.setText(current);
        dialog.newCodeInput.setText(code);
        dialog.confirmCodeInput.setText(confirm);
        click(dialog.findViewById(R.id.btn_ok));
    }

    @Test
    public void parentalCodeGeneralSettingsAndUpdateNow() throws Exception {
        start();
        SettingsDialog dialog = click(activity.parentalControl);
        // With no parental code stored yet, the current-code field is hidden, so only the new code
        // and its confirmation are entered.
        assertEquals(View.GONE, dialog.currentCodeInput.getVisibility());
        code(dialog, "", "1234", "1234");
        assertEquals("1234", prefs().getString("parental_code", ""));
        // Reopened once a code exists, the dialog asks for the current one.
        dialog = click(activity.parentalControl);
        assertEquals(View.VISIBLE, dialog.currentCodeInput.getVisibility());
        // A wrong current code and then a mismatched confirmation are each refused with a toast
        // and keep this dialog open, so the same dialog takes the next attempt; only the third,
        // correct attempt replaces 1234 with 5678 and closes it.
        code(dialog, "0000", "5678", "5678");
        assertEquals("Senha atual incorreta", ShadowToast.getTextOfLatestToast());
        code(dialog, "1234", "5678", "5679");
        assertEquals("As senhas não conferem", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        code(dialog, "1234", "5678", "5678");
        assertEquals("5678", prefs().getString("parental_code", ""));
        assertFalse(dialog.isShowing());

        // The auto-play switch is saved on OK, and the reopened dialog shows it checked again from
        // the stored value.
        dialog = click(activity.generalSettings);
        dialog.autoPlaySwitch.setChecked(true);
        click(dialog.findViewById(R.id.btn_ok));
        assertTrue(prefs().getBoolean("auto_play_next_episode", false));
        assertTrue(((SettingsDialog) click(activity.generalSettings)).autoPlaySwitch.isChecked());

        // Update now asks for confirmation first; OK zeroes last_loaded_time and starts
        // SplashActivity.
        click(click(activity.updateNow).findViewById(R.id.btn_ok));
        assertEquals(0L, prefs().getLong("last_loaded_time", -1));
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void liveChannelSettingsAreSavedOnOkOnly() throws Exception {
        start();
        LiveChannelSettingsDialog dialog = click(activity.liveChannelSettings);
        // Picks format 2 and sort 1 and turns the archive icon on, then cancels, so none of this
        // may reach the preferences.
        choose(dialog.formatList, 2);
        choose(dialog.sortList, 1);
        dialog.archiveSwitch.setChecked(true);
        click(dialog.cancelButton);
        assertFalse(prefs().contains("live_channel_sort"));
        assertFalse(prefs().contains("visible_archive_icon"));
        dialog = click(activity.liveChannelSettings);
        choose(dialog.formatList, 2);
        choose(dialog.sortList, 1);
        dialog.autoPlaySwitch.setChecked(true);
        // Only OK writes; the archive switch was left alone this time, so visible_archive_icon is
        // stored as false.
        click(dialog.okButton);
        // The format key has SettingsStore.keySuffix appended, while the sort and auto-play keys
        // have none.
        assertEquals(2, prefs().getInt("live_stream_format" + SettingsStore.keySuffix, 0));
        assertEquals(1, prefs().getInt("live_channel_sort", 0));
        assertTrue(prefs().getBoolean("live_auto_play", false));
        assertFalse(prefs().getBoolean("visible_archive_icon", true));
        dialog = click(activity.liveChannelSettings);
        // Reopening loads the stored format 2 as the first value of the format adapter.
        assertEquals(2, (int) dialog.formatAdapter.values.get(0));
    }

    @Test
    public void optionListsStoreTheChosenPosition() throws Exception {
        start();
        // Clearing the title lets the next check show that choosing a language fills it in again.
        activity.titleView.setText("");
        OptionsDialog language = click(activity.changeLanguage);
        // Position 1 stores the code en, the title is refilled with Configurações, and the
        // reopened dialog marks position 1 as current.
        choose(language.optionList, 1);
        assertEquals("en", prefs().getString("current_language_code", ""));
        assertEquals("Configurações", activity.titleView.getText().toString());
        assertEquals(1, (int) ((OptionsDialog) click(activity.changeLanguage)).adapter.values.get(0));

        // Position 0 stores 0 and sets the app-wide XtreamPlayerAPP.timeFormat to hh:mm a, the
        // 12-hour pattern with an AM/PM marker.
        choose(((OptionsDialog) click(activity.timeFormat)).optionList, 0);
        assertEquals(0, prefs().getInt("current_time_format", 1));
        assertEquals("hh:mm a", XtreamPlayerAPP.timeFormat);
        choose(((OptionsDialog) click(activity.automatic)).optionList, 3);
        assertEquals(3, prefs().getInt("automatic_pos", 1));

        // Choosing an aspect ratio stores its position and closes the dialog on the choice itself.
        SettingsInfoDialog player = click(activity.builtInPlaySettings);
        choose(player.findViewById(R.id.option_list), 2);
        assertEquals(2, prefs().getInt("player_aspect_ratio", 0));
        assertFalse(player.isShowing());
        assertEquals(2, (int) ((SettingsInfoDialog) click(activity.builtInPlaySettings)).adapter.values.get(0));
    }

    @Test
    public void clearCacheAsksThenEmptiesTheCacheFolder() throws Exception {
        start();
        // The file sits in a subfolder of the cache dir, so the test can see whether clearing
        // removes folders and not only files.
        File cached = new File(activity.getCacheDir(), "image_cache/a.bin");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        // Cancel must leave the file in place.
        click(((ChoiceDialog) click(activity.clearCache)).findViewById(R.id.btn_cancel));
        assertTrue(cached.exists());
        ChoiceDialog dialog = click(activity.clearCache);
        click(dialog.findViewById(R.id.btn_ok));
        // OK removes the whole image_cache folder, then closes the dialog and shows a toast.
        assertFalse(cached.getParentFile().exists());
        assertFalse(dialog.isShowing());
        assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void themeAndSubtitleColoursAreStored() throws Exception {
        start();
        PreferenceDialog themes = click(activity.changeTheme);
        // This click does not go through click(), so the looper is idled by hand; row 0 stores its
        // background image URL under stub.url() and its modal colour, closes the dialog and
        // repaints the screen background with that colour.
        row(themes.themeList, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(stub.url() + "themes/ocean.jpg", prefs().getString("current_theme_bg_url", null));
        assertEquals("#003366", prefs().getString("current_theme_modal_color", null));
        assertFalse(themes.isShowing());
        assertEquals(Color.parseColor("#003366"), background(activity));

        UpdateDialog subtitles = click(activity.subtitleSettings);
        // The text colour row opens a picker; its row 1 matches entry 1 of
        // AppUtils.getTextColorOptions(), which is stored as the subtitle colour, closes the
        // picker and is applied to the sample text.
        Dialog picker = click(subtitles.findViewById(R.id.text_color_lay));
        RecyclerView colors = picker.findViewById(R.id.color_list);
        String color = (String) app.util.AppUtils.getTextColorOptions().get(1);
        row(colors, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(color, prefs().getString("subtitle_text_color", null));
        assertFalse(picker.isShowing());
        assertEquals(Color.parseColor(color), subtitles.sampleText.getCurrentTextColor());
    }

    @Test
    public void hiddenCategoriesAreStoredAsJsonAndShownAgain() throws Exception {
        start();
        // The key has SettingsStore.keySuffix appended, as the live format key does.
        String key = "invisible_live_categories" + SettingsStore.keySuffix;
        HiddenCategoriesDialog dialog = click(activity.hideLiveCategories);
        // The row for id 3000 reads Favoritos 0, its name followed by its item count.
        assertEquals("Favoritos 0", name(dialog.adapter, position(dialog.categories, "3000")));
        // The position of id 1 is reused across reopenings, which holds only while the dialog
        // lists categories in the same order each time.
        int news = position(dialog.categories, "1");
        choose(dialog.listView, news);
        click(dialog.cancelButton);
        // After cancel the stored value is still the empty JSON object.
        assertEquals("{}", prefs().getString(key, null));
        dialog = click(activity.hideLiveCategories);
        choose(dialog.listView, news);
        click(dialog.confirmButton);
        // Hidden categories are kept as a JSON object whose key is the id followed by the name, 1
        // and News here, with the value 1.
        assertEquals("{\"1News\":\"1\"}", prefs().getString(key, null));
        dialog = click(activity.hideLiveCategories);
        // Reopening shows the category as hidden; choosing it again and confirming removes its
        // entry and leaves the empty object.
        assertTrue(((CategoryModel) dialog.categories.get(news)).isHidden());
        choose(dialog.listView, news);
        click(dialog.confirmButton);
        assertEquals("{}", prefs().getString(key, null));

        // Series categories have their own key, so hiding id 3 writes only under it.
        dialog = click(activity.hideSeriesCategories);
        choose(dialog.listView, position(dialog.categories, "3"));
        click(dialog.confirmButton);
        assertEquals("{\"3Drama\":\"1\"}", prefs().getString("invisible_series_categories" + SettingsStore.keySuffix, null));
    }

    /** The name and count that a category dialog's row shows. */
    private static String name(CategorySettingsAdapter adapter, int position) {
        // Inflates a fresh row with no parent and joins its name and count texts, read through
        // HomeActivityTest.text, with a space.
        View row = adapter.getView(position, null, null);
        return HomeActivityTest.text(row, R.id.txt_name) + " " + HomeActivityTest.text(row, R.id.txt_count);
    }

    /**
     * Returns the index of the first category with that id, or -1 if none has it; every entry must
     * be a CategoryModel or the cast fails.
     */
    private static int position(List<?> categories, String id) {
        for (int i = 0; i < categories.size(); i++) {
            if (((CategoryModel) categories.get(i)).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void categoryOrderIsMovedAndSavedPerType() throws Exception {
        start();
        // The button in the field clearHistoryChannels opens the category order dialog.
        CategoryOrderDialog dialog = click(activity.clearHistoryChannels);
        List<String> ids = CategoryOrderUtils.extractCategoryIds(dialog.categories);
        // The row for id 1000 shows 2. Vistos recentemente with a count of 0.
        assertEquals("2. Vistos recentemente 0", name(dialog.adapter, ids.indexOf("1000")));
        // With row 0 selected, up does nothing at the top and down swaps it with row 1, so only
        // the first two ids change places.
        choose(dialog.listView, 0);
        click(dialog.findViewById(R.id.btn_up));
        click(dialog.findViewById(R.id.btn_down));
        List<String> moved = new ArrayList<>(Arrays.asList(ids.get(1), ids.get(0)));
        moved.addAll(ids.subList(2, ids.size()));
        // The new order is saved under live_category and the reopened dialog lists it, while
        // vod_category stays empty, so each type keeps its own order.
        assertEquals(moved, CategoryOrderUtils.getCategoryOrder(activity, "live_category"));
        assertEquals(moved, CategoryOrderUtils.extractCategoryIds(((CategoryOrderDialog) click(activity.clearHistoryChannels)).categories));
        assertTrue(CategoryOrderUtils.getCategoryOrder(activity, "vod_category").isEmpty());

        // Sizes 1, 5 and 9 go to setItems_size; with the saved order b, x, b comes first, the
        // unlisted c and a follow in that order, and x, which names no category, is skipped.
        CategoryModel a = category("a", 1), b = category("b", 5), c = category("c", 9);
        CategoryOrderUtils.saveCategoryOrder(activity, "series_category", Arrays.asList("b", "x"));
        assertEquals(Arrays.asList(b, c, a), CategoryOrderUtils.sortByCategoryOrder(activity, "series_category", Arrays.asList(a, b, c)));
        // The type name other reads back the series order b, x, whereas vod_category above read
        // back an empty list.
        assertEquals(Arrays.asList("b", "x"), CategoryOrderUtils.getCategoryOrder(activity, "other"));
        List<String> order = new ArrayList<>(Arrays.asList("a", "b", "c"));
        // Moving the last item down and the first item up change nothing; moving index 1 up swaps
        // it with index 0, giving b, a, c.
        CategoryOrderUtils.moveCategory(order, 2, false);
        CategoryOrderUtils.moveCategory(order, 0, true);
        assertEquals(Arrays.asList("a", "b", "c"), order);
        CategoryOrderUtils.moveCategory(order, 1, true);
        assertEquals(Arrays.asList("b", "a", "c"), order);
        // With an empty saved order the categories come back in the order given, a, b, c.
        CategoryOrderUtils.saveCategoryOrder(activity, "series_category", new ArrayList<>());
        assertEquals(Arrays.asList(a, b, c), CategoryOrderUtils.sortByCategoryOrder(activity, "series_category", Arrays.asList(a, b, c)));
    }

    private static CategoryModel category(String id, int size) {
        CategoryModel category = new CategoryModel();
        category.id = id;
        category.setItems_size(size);
        return category;
    }

    @Test
    public void recentMoviesAndSeriesAreClearedOrToldNone() throws Exception {
        start();
        // With no recent movies, the button only toasts the words' no-recent-movies text.
        activity.clearHistoryMovies.performClick();
        assertEquals(activity.words.getNo_recently_movies(), ShadowToast.getTextOfLatestToast());
        // Marks the first stored movie and the first stored series as recent inside a transaction,
        // so both clear buttons now open a confirmation; findFirst needs the demo account's loaded
        // data.
        BoxStoreHolder.boxStore.executeTransaction(new Transaction() {
            public void execute(Realm realm) {
                realm.where(MovieModel.class).findFirst().setIs_recent(true);
                realm.where(SeriesModel.class).findFirst().setIs_recent(true);
            }
        });
        click(((SelectionDialog) click(activity.clearHistoryMovies)).confirmButton);
        click(((SelectionDialog) click(activity.clearHistorySeries)).confirmButton);
        // Confirming clears is_recent on every movie and series, after which the series button
        // falls back to its no-recent toast.
        assertNull(BoxStoreHolder.boxStore.where(MovieModel.class).equalTo("is_recent", Boolean.TRUE).findFirst());
        assertNull(BoxStoreHolder.boxStore.where(SeriesModel.class).equalTo("is_recent", Boolean.TRUE).findFirst());
        activity.clearHistorySeries.performClick();
        assertEquals(activity.words.getNo_recently_series(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactUsTogglesAndBackCloses() throws Exception {
        start();
        activity.contactUs.performClick();
        // Fragment transactions are committed asynchronously, so pending ones are run before the
        // fragment is looked up by tag.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("fragment_contact_us"));
        // A second click removes the contact fragment again.
        activity.contactUs.performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("fragment_contact_us"));
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsGridRunsTheSameActions() throws Exception {
        start();
        // The grid screen is built without an intent and reads the same preferences that prefs()
        // writes.
        SettingsSecondaryActivity grid = Robolectric.buildActivity(SettingsSecondaryActivity.class).setup().get();
        assertEquals(14, grid.adapter.getItemCount());
        // The colour is written after the grid was built, so the background check below sees it
        // applied later, not read at start.
        prefs().edit().putString("current_theme_modal_color", "#003366").apply();
        // Tile 3 opens the same time format options as the list screen's timeFormat button.
        OptionsDialog timeFormat = click(row(grid.gridList, 3));
        choose(timeFormat.optionList, 0);
        assertEquals(0, prefs().getInt("current_time_format", 1));
        assertEquals(Color.parseColor("#003366"), background(grid));
        // D-pad up from tile 1 is consumed, and focus moves to the back button.
        row(grid.gridList, 1).requestFocus();
        assertTrue(grid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP)));
        assertTrue(grid.backButton.hasFocus());
        grid.backButton.performClick();
        assertTrue(grid.isFinishing());
    }
}
