package app.callbacks;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import tv.vivo.player.models.SeasonModel;

/**
 * Subclassing fixes the type argument List<SeasonModel> in the class signature, where it survives
 * erasure. Its type drives parsing of "seasons".
 */
class SeasonListType extends TypeToken<List<SeasonModel>> {
    public SeasonListType() {
    }
}
