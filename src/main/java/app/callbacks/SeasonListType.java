package app.callbacks;

import java.util.List;

import reflect.TypeHolder;

import tv.vivo.player.models.SeasonModel;

/**
 * Subclassing fixes the type argument List<SeasonModel> in the class signature, where it survives
 * erasure. Its type field drives parsing of "seasons".
 */
class SeasonListType extends TypeHolder<List<SeasonModel>> {
    public SeasonListType() {
    }
}
