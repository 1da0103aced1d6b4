/*
 * Settings entries whose ordinals index SettingsClickListener.ITEM_KINDS, so reordering them
 * changes what each opens.
 */
package app.callbacks;

public enum SettingsItem {
    PARENT_CONTROL, LIVE_SETTINGS, GENERAL_SETTINGS, CHANGE_LANGUAGE, CHANGE_THEME, SUBTITLE_SETTINGS, TIME_FORMAT, AUTOMATIC, CONTACT_US, HIDE_LIVE, HIDE_VOD, HIDE_SERIES, CLEAR_CHANNELS, CLEAR_MOVIES, CLEAR_SERIES, BUILT_IN_PLAYER_SETTINGS, UPDATE_NOW, CLEAR_CACHE
}
