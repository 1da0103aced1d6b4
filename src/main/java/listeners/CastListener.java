package listeners;

import android.app.Dialog;
import android.content.Intent;

import app.callbacks.SecondarySettingsDismissListener;
import app.db.BoxStoreHolder;
import app.dialog.CategoryOrderDialog;
import app.dialog.HiddenCategoriesDialog;
import app.dialog.LiveChannelSettingsDialog;
import app.dialog.SelectionDialog;
import app.dialog.SettingsDialog;
import app.util.AppUtils;
import app.widget.ToastFactory;

import callback.CallbackWrapper;

import dialog.ChoiceDialog;
import dialog.OptionsDialog;
import dialog.PreferenceDialog;
import dialog.SettingsInfoDialog;
import dialog.UpdateDialog;

import handlers.SelectionListener;

import tv.vivo.player.activities.CastMoviesActivity;
import tv.vivo.player.activities.CatchUpActivity;
import tv.vivo.player.activities.CatchUpChannelsActivity;
import tv.vivo.player.activities.ContentsActivity;
import tv.vivo.player.activities.MovieInfoActivity;
import tv.vivo.player.activities.SettingsSecondaryActivity;
import tv.vivo.player.models.AppInfoModel;
import tv.vivo.player.models.CastModel;
import tv.vivo.player.models.CastMovieModel;
import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.SettingItemModel;

/**
 * Row listener of several lists; kind picks the owner that target holds. The last argument is
 * true for a click and false for a focus change.
 */
public final class CastListener implements SelectionListener {
    public final Object target;
    public final int kind;

    public CastListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onSelected(Object item, int position, boolean clicked) {
        onItemEvent(item, position, clicked);
    }

    public final void onItemSelected(Object item, int position, boolean clicked) {
        onItemEvent(item, position, clicked);
    }

    @Override
    public final void onItemEvent(Object item, int position, boolean clicked) {
        switch (kind) {
            case 1: {
                // A focused or clicked credit shows its details above the list.
                CastMoviesActivity activity = (CastMoviesActivity) target;
                CastMovieModel movie = (CastMovieModel) item;
                activity.castMovie = movie;
                activity.nameText.setText(movie.get_Title());
                activity.dateAddedText.setText(movie.getRelease_date());
                activity.descriptionText.setText(movie.getOverview());
                activity.ratingBar.setRating((float) movie.getRating_5based());
                activity.ratingText.setText(AppUtils.formatRating(String.valueOf(movie.getRating_5based())));
                activity.movieImage.setAttributes(movie.getPoster_path());
                return;
            }
            case 2: {
                // Focus is tracked for the D-pad up move; a chosen category lists its channels.
                CatchUpActivity activity = (CatchUpActivity) target;
                activity.focusIndex = position;
                if (clicked) {
                    CategoryModel category = (CategoryModel) item;
                    activity.startActivity(new Intent(activity, CatchUpChannelsActivity.class)
                            .putExtra("title", category.getName())
                            .putExtra("category_id", category.getId()));
                }
                return;
            }
            case 3:
                if (clicked) {
                    ((MovieInfoActivity) target).openCastMovies((CastModel) item);
                }
                return;
            case 4:
                openSetting((SettingsSecondaryActivity) target, (SettingItemModel) item, position, clicked);
                return;
            case 5:
                ((ContentsActivity) target).onItemEvent(item, position, clicked);
                return;
            case 6:
                if (clicked) {
                    ((UpdateDialog) target).selectColor((String) item);
                }
                return;
            default:
                if (clicked) {
                    ((PreferenceDialog) target).selectTheme((AppInfoModel.ThemeModel) item);
                }
                return;
        }
    }

    /**
     * The grid entry runs the same dialog as its SettingsActivity entry; closing it refreshes the
     * grid screen. Focus only records the position for the D-pad up move.
     */
    public static void openSetting(SettingsSecondaryActivity activity, SettingItemModel model, int position, boolean clicked) {
        activity.selectedPosition = position;
        if (!clicked) {
            return;
        }
        Dialog dialog;
        switch (model.getItem()) {
            case PARENT_CONTROL:
                dialog = new SettingsDialog(activity, new SelectionCallback(18));
                break;
            case GENERAL_SETTINGS:
                dialog = new SettingsDialog(activity, 0);
                break;
            case LIVE_SETTINGS:
                dialog = new LiveChannelSettingsDialog(activity);
                break;
            case TIME_FORMAT:
                dialog = new OptionsDialog(activity, 2);
                break;
            case AUTOMATIC:
                dialog = new OptionsDialog(activity, 0);
                break;
            case BUILT_IN_PLAYER_SETTINGS:
                dialog = new SettingsInfoDialog(activity);
                break;
            case SUBTITLE_SETTINGS:
                dialog = new UpdateDialog(activity);
                break;
            case HIDE_LIVE:
                dialog = new HiddenCategoriesDialog(activity, "live_category");
                break;
            case HIDE_VOD:
                dialog = new HiddenCategoriesDialog(activity, "vod_category");
                break;
            case HIDE_SERIES:
                dialog = new HiddenCategoriesDialog(activity, "series_category");
                break;
            case CLEAR_CHANNELS:
                dialog = new CategoryOrderDialog(activity);
                break;
            case CLEAR_MOVIES:
                // As in SettingsClickListener, the dialog opens only when there is something to clear.
                if (BoxStoreHolder.getRecentMovies(activity, "", AppUtils.getMovieSortOrder(activity)).size() == 0) {
                    ToastFactory.create(activity, activity.words.getNo_recently_movies()).show();
                    return;
                }
                dialog = new SelectionDialog(activity, 1);
                break;
            case CLEAR_SERIES:
                if (BoxStoreHolder.getRecentSeries(activity, AppUtils.getSeriesSortOrder(activity)).size() == 0) {
                    ToastFactory.create(activity, activity.words.getNo_recently_series()).show();
                    return;
                }
                dialog = new SelectionDialog(activity, 2);
                break;
            default:
                ChoiceDialog choiceDialog = new ChoiceDialog(activity, 0);
                choiceDialog.listener = new CallbackWrapper(24, activity, choiceDialog);
                dialog = choiceDialog;
                break;
        }
        dialog.setOnDismissListener(new SecondarySettingsDismissListener(activity, 0));
        dialog.show();
    }
}
