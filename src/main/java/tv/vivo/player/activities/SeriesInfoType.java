/*
 * Gives Gson the reflected SeriesInfoModel type so a JSON answer can be parsed into that class.
 */
package tv.vivo.player.activities;

import tv.vivo.player.models.SeriesInfoModel;

/**
 * Fixes the generic type to SeriesInfoModel and adds no behaviour of its own.
 */
class SeriesInfoType extends com.google.gson.reflect.TypeToken<SeriesInfoModel> {
    public SeriesInfoType() {}
}
