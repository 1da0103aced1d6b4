/*
 * A serializable model of the backend's answer for one device, with a nested holder type for each
 * list it carries. The lists start out as empty ArrayLists, and those stay in place when nothing
 * replaces them. getLastNotificationCreatedTime scans the notifications for the newest creation
 * time; the nested types are plain value holders with getters, apart from DnsModel, which is read
 * through its public fields.
 */
package tv.vivo.player.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

/**
 * What the backend answers for this device (saved as "app_info"): its MAC and key, the paid flag,
 * the playlists, notifications, themes and DNS list of the panel.
 */
public class AppInfoModel implements Serializable {
    public String macAddress;
    public String device_key;
    /**
     * Exposed through getIsPaid rather than an isIsPaid-style getter.
     */
    public boolean isPaid;
    public long versionCode;
    public String banner_url;
    public String logo_url;
    /**
     * Starts empty, so looping over it on a freshly built instance needs no null check.
     */
    public List<UrlModel> urlList = new ArrayList<>();
    public List<NotificationModel> notifications = new ArrayList<>();
    public List<ThemeModel> themes = new ArrayList<>();
    /** The Xtream servers the login screen tries a user and password on, in order. */
    public List<DnsModel> dns_list = new ArrayList<>();

    public String getMacAddress() {
        return macAddress;
    }

    public String getDevice_key() {
        return device_key;
    }

    public boolean getIsPaid() {
        return isPaid;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public String getBanner_url() {
        return banner_url;
    }

    public List<UrlModel> getUrlList() {
        return urlList;
    }

    public List<NotificationModel> getNotifications() {
        return notifications;
    }

    public List<ThemeModel> getThemes() {
        return themes;
    }

    /** The newest notification's created_at in ms, or 0 when there is none. */
    public long getLastNotificationCreatedTime() {
        // Starting at 0 makes an empty list return 0. Math.max keeps the latest time whatever
        // order the notifications arrive in, so for two notifications a day apart the later one's
        // ms wins.
        long last = 0;
        for (NotificationModel notification : notifications) {
            // created_at is parsed with the yyyy-MM-dd HH:mm:ss pattern, and getTime turns the
            // result into epoch ms for the comparison.
            last = Math.max(last, AppUtils.parseDate("yyyy-MM-dd HH:mm:ss", notification.created_at).getTime());
        }
        return last;
    }

    /** A playlist of the device: Xtream URL (with user and password) or M3U URL. */
    public static class UrlModel implements Serializable {
        /**
         * Shown as the playlist's name in lists.
         */
        public String name;
        public String url;
        public String username;
        public boolean isProtect;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getUsername() {
            return username;
        }

        public boolean getIsProtect() {
            return isProtect;
        }
    }

    public static class NotificationModel implements Serializable {
        public String title;
        public String message;
        /** error, info, warning or success. */
        public String type;
        /** yyyy-MM-dd HH:mm:ss */
        public String created_at;

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public String getType() {
            return type;
        }

        public String getCreated_at() {
            return created_at;
        }
    }

    /** A background the user can pick: its image URL and the colour of the dialogs over it. */
    public static class ThemeModel implements Serializable {
        public String name;
        public String url;
        public String modal_color;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getModal_color() {
            return modal_color;
        }
    }

    /** A server of the panel's DNS list: its title (the name of the playlist a login adds) and URL. */
    public static class DnsModel implements Serializable {
        /**
         * DnsModel has no getters, so callers read title and url directly.
         */
        public String title;
        public String url;
    }
}
