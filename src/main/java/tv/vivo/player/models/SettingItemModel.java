/*
 * Pairs a settings action with the label and icon resource shown for it. All three fields are
 * final, so an entry is fixed once built.
 */
package tv.vivo.player.models;

import java.io.Serializable;

import app.callbacks.SettingsItem;

/**
 * An entry of the settings grid: what it does, its label and its icon.
 */
public class SettingItemModel implements Serializable {
    public final SettingsItem item;
    public final String name;
    public final int icon;

    public SettingItemModel(SettingsItem item, String name, int icon) {
        this.item = item;
        this.name = name;
        this.icon = icon;
    }

    public SettingsItem getItem() {
        return item;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
