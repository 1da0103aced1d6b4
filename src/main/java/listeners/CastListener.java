/*
 * Forwards row focus and click events of several screens to the owner held in target, and kind
 * decides which cast applies; a kind paired with the wrong owner throws ClassCastException. Both
 * interface methods and onItemSelected lead to the same switch, so only the clicked flag separates
 * focus from click. Focus alone updates state for kinds 1, 2, 4 and 5, while kinds 3 and 6 and the
 * default act only on clicks.
 */
package listeners;

import android.content.Intent;

import app.callbacks.SecondarySettingsDismissListener;
import app.callbacks.SettingsClickListener;
import app.util.AppUtils;

import dialog.PreferenceDialog;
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
                // Storing the movie is what lets the buttons of the cast screen act on it; the
                // lines below mirror its fields into the views.
                activity.castMovie = movie;
                activity.nameText.setText(movie.get_Title());
                activity.dateAddedText.setText(movie.getRelease_date());
                activity.descriptionText.setText(movie.getOverview());
                // The same five-based score feeds the bar as a float and the label through
                // AppUtils.formatRating, so a score of 3.5 gives three and a half stars and the
                // formatted string of "3.5".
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
                    // The category's name and id travel as the "title" and "category_id" extras of
                    // the channels screen.
                    activity.startActivity(new Intent(activity, CatchUpChannelsActivity.class)
                            .putExtra("title", category.getName())
                            .putExtra("category_id", category.getId()));
                }
                return;
            }
            case 3:
                // Only a click opens the movies of the chosen cast member; focus changes are
                // ignored.
                if (clicked) {
                    ((MovieInfoActivity) target).openCastMovies((CastModel) item);
                }
                return;
            case 4: {
                // The grid entry runs the same action as its SettingsActivity entry; closing its
                // dialog refreshes the grid screen. Focus only records the position for the D-pad
                // up move.
                SettingsSecondaryActivity activity = (SettingsSecondaryActivity) target;
                activity.selectedPosition = position;
                if (clicked) {
                    // Each click builds a fresh SettingsClickListener and fires it directly with a
                    // null view, so its action must not rely on the view argument.
                    SettingsClickListener listener = new SettingsClickListener(activity,
                            SettingsClickListener.ITEM_KINDS[((SettingItemModel) item).getItem().ordinal()]);
                    listener.dismissListener = new SecondarySettingsDismissListener(activity, 0);
                    listener.onClick(null);
                }
                return;
            }
            // Category rows of the contents screen go straight to ContentsActivity.onItemEvent,
            // which tells categories from items by their type.
            case 5:
                ((ContentsActivity) target).onItemEvent(item, position, clicked);
                return;
            case 6:
                // A clicked colour string goes to the update dialog.
                if (clicked) {
                    ((UpdateDialog) target).selectColor((String) item);
                }
                return;
            default:
                // The default covers every other kind, so any unlisted kind is treated as the
                // theme list of a PreferenceDialog.
                if (clicked) {
                    ((PreferenceDialog) target).selectTheme((AppInfoModel.ThemeModel) item);
                }
                return;
        }
    }
}
