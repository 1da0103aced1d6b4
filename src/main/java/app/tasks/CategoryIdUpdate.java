package app.tasks;

import io.realm.RealmQuery;
import io.realm.internal.r_2;
import io.realm.p0_2;
import io.realm.p_2;
import io.realm.u_2;
import io.realm.v_2;

import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeriesModel;

/**
 * Realm transaction that sets the category id on the channels, movies or series of a category
 */
public final class CategoryIdUpdate implements u_2 {
    /**
     * 0 updates channels, 1 updates movies, and any other value updates series.
     */
    public final int mode;
    public final CategoryModel category;

    public CategoryIdUpdate(CategoryModel category, int mode) {
        this.mode = mode;
        this.category = category;
    }

    @Override
    public final void f(v_2 realm) {
        switch (this.mode) {
            case 0:
                RealmQuery realmChannelQuery = realm.D(EPGChannel.class);
                CategoryModel categoryModel3 = this.category;
                // Matches by category name. Every channel with an equal category_name gets this
                // category's id.
                realmChannelQuery.c("category_name", categoryModel3.getName());
                p0_2 channels = realmChannelQuery.d();
                r_2 channelIterator = new p_2(channels);
                while (channelIterator.hasNext()) {
                    ((EPGChannel) channelIterator.next()).setCategory_id(categoryModel3.getId());
                }
                return;
            case 1:
                RealmQuery realmVODQuery = realm.D(MovieModel.class);
                CategoryModel categoryModel = this.category;
                // Same rule for movies: the name decides which rows receive the id.
                realmVODQuery.c("category_name", categoryModel.getName());
                p0_2 movies = realmVODQuery.d();
                r_2 movieIterator = new p_2(movies);
                while (movieIterator.hasNext()) {
                    ((MovieModel) movieIterator.next()).setCategory_id(categoryModel.getId());
                }
                return;
            default:
                RealmQuery realmSeriesQuery = realm.D(SeriesModel.class);
                CategoryModel categoryModel2 = this.category;
                // Same rule for series. Items filed under other names are left untouched.
                realmSeriesQuery.c("category_name", categoryModel2.getName());
                p0_2 series = realmSeriesQuery.d();
                r_2 seriesIterator = new p_2(series);
                while (seriesIterator.hasNext()) {
                    ((SeriesModel) seriesIterator.next()).setCategory_id(categoryModel2.getId());
                }
                return;
        }
    }
}
