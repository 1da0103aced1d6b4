/*
 * A serializable root object that Gson fills from a words file; it holds that file's single
 * wordModel object.
 */
package tv.vivo.player.models;

import java.io.Serializable;

/**
 * A words file of assets: {"wordModel": {...}}.
 */
public class LanguageModel implements Serializable {
    public WordModels wordModel;

    public WordModels getWordModel() {
        return wordModel;
    }
}
