/*
 * Copies a category's id onto every stored row whose category_name equals that category's name,
 * inside one Realm transaction. Mode 0 updates channels, mode 1 movies, and any other mode series.
 */
package app.tasks;

import io.realm.RealmQuery;
import io.realm.internal.OsResults;
import io.realm.RealmResults;
import io.realm.RealmCollectionIterator;
import io.realm.Realm.Transaction;
import io.realm.Realm;

import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeriesModel;

/**
 * Realm transaction that sets the category id on the channels, movies or series of a category
 */
public final class CategoryIdUpdate implements Transaction {
    public final int mode;
    public final CategoryModel category;

    public CategoryIdUpdate(CategoryModel category, int mode) {
        this.mode = mode;
        this.category = category;
    }

    @Override
    public final void execute(Realm realm) {
        switch (this.mode) {
            // Example: a category named News with id 7 sets category_id 7 on each channel whose
            // category_name is News; the match is by name only.
            case 0:
                RealmQuery realmChannelQuery = realm.where(EPGChannel.class);
                realmChannelQuery.equalTo("category_name", category.getName());
                RealmResults channels = realmChannelQuery.findAll();
                // Changing category_id does not affect the category_name filter, so the results
                // keep the same rows while they are walked.
                OsResults.Iterator channelIterator = new RealmCollectionIterator(channels);
                while (channelIterator.hasNext()) {
                    ((EPGChannel) channelIterator.next()).setCategory_id(category.getId());
                }
                return;
            case 1:
                RealmQuery realmVODQuery = realm.where(MovieModel.class);
                realmVODQuery.equalTo("category_name", category.getName());
                RealmResults movies = realmVODQuery.findAll();
                OsResults.Iterator movieIterator = new RealmCollectionIterator(movies);
                while (movieIterator.hasNext()) {
                    ((MovieModel) movieIterator.next()).setCategory_id(category.getId());
                }
                return;
            default:
                RealmQuery realmSeriesQuery = realm.where(SeriesModel.class);
                realmSeriesQuery.equalTo("category_name", category.getName());
                RealmResults series = realmSeriesQuery.findAll();
                OsResults.Iterator seriesIterator = new RealmCollectionIterator(series);
                while (seriesIterator.hasNext()) {
                    ((SeriesModel) seriesIterator.next()).setCategory_id(category.getId());
                }
                return;
        }
    }
}
