/*
 * Drives one step of the provider download chain in LoaderActivity: each response is stored, then
 * the callback calls the activity method that sends the next request. Its type picks both what to
 * store and which step follows. Types 1 to 5 follow the live category, series category, live
 * stream, VOD stream and series requests, and type 5 stamps the load date and shows the loaded
 * state. A failed request skips storing and moves on to the same next step, so one failing list
 * does not stop the chain.
 */
package app.tasks;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.db.BoxStoreHolder;

import tv.vivo.player.models.CategoryModel;

/**
 * Callback for the category and list requests of LoaderActivity
 */
public final class CategoryCallback implements Callback {
    public final LoaderActivity activity;
    public final int type;

    public CategoryCallback(LoaderActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // Failure of a type calls the same loader that success would, so a failed type 2 request
        // still goes on to loadSeriesCategories, which sends the type 3 request.
        switch (this.type) {
            case 0:
                this.activity.loadVodCategories();
                return;

            case 1:
                this.activity.loadLiveCategories();
                return;

            case 2:
                this.activity.loadSeriesCategories();
                return;

            case 3:
                this.activity.loadSeriesStreams();
                return;

            case 4:
                this.activity.loadFavorites();
                return;

            // Last step: even when the final request fails, the load date is recorded and the
            // loaded state shown.
            case 5:
            default:
                activity.settings.setLastLoadedDate(activity.dateFormat.format(new Date()));
                activity.showProgress(true);
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (this.type) {
            // A null body is saved as an empty list, so the fixed tabs are still added for this
            // category type before the provider's categories are saved.
            case 0: {
                List<CategoryModel> vodCategories = (List<CategoryModel>) response.body();
                if (vodCategories == null) vodCategories = new ArrayList<>();

                activity.addCategoryTabs(LoaderActivity.VOD_CATEGORIES);
                BoxStoreHolder.saveCategories(activity, vodCategories, LoaderActivity.VOD_CATEGORIES);

                this.activity.loadVodCategories();
                break;
            }

            case 1: {
                List<CategoryModel> vodCategories = (List<CategoryModel>) response.body();

                if (vodCategories == null) vodCategories = new ArrayList<>();

                activity.addCategoryTabs(LoaderActivity.LIVE_CATEGORIES);
                BoxStoreHolder.saveCategories(activity, vodCategories, LoaderActivity.LIVE_CATEGORIES);

                this.activity.loadLiveCategories();
                break;
            }

            case 2: {
                List<CategoryModel> vodCategories = (List<CategoryModel>) response.body();
                if (vodCategories == null) vodCategories = new ArrayList<>();

                activity.addCategoryTabs(LoaderActivity.SERIES_CATEGORIES);
                BoxStoreHolder.saveCategories(activity, vodCategories, LoaderActivity.SERIES_CATEGORIES);

                this.activity.loadSeriesCategories();
                break;
            }

            // Stream lists are written only when the body is non-null, each with its own ListEvent
            // code (5 here, 2 and 4 below), and the chain continues either way.
            case 3:

                Object categories = response.body();
                if (categories != null) {

                    List items = (List) response.body();

                    activity.realm.executeTransaction(new ListEvent(5, items));
                }
                this.activity.loadSeriesStreams();
                break;

            case 4:

                Object categories2 = response.body();
                if (categories2 != null) {

                    List items = (List) response.body();

                    activity.realm.executeTransaction(new ListEvent(2, items));
                }
                this.activity.loadFavorites();
                break;

            default:

                Object categories3 = response.body();
                if (categories3 != null) {

                    List items = (List) response.body();
                    activity.realm.executeTransaction(new ListEvent(4, items));
                }
                // Stamps the day the chain finished using the activity's yyyy-MM-dd format.
                activity.settings.setLastLoadedDate(activity.dateFormat.format(new Date()));
                activity.showProgress(true);
        }
    }
}
