// Stand-in for the video player's URI utilities: the stream type a URI names and its MIME type.
package mediautil;

import android.net.Uri;

public final class UriUtils {

    public static final int TYPE_DASH = 0;
    public static final int TYPE_SS = 1;
    public static final int TYPE_HLS = 2;
    public static final int TYPE_RTSP = 3;
    public static final int TYPE_OTHER = 4;

    /** The adaptive stream type named by the URI's scheme or path, else TYPE_OTHER. */
    public static int getContentType(Uri uri) {
        if ("rtsp".equalsIgnoreCase(uri.getScheme())) {
            return TYPE_RTSP;
        }
        String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase();
        if (path.endsWith(".mpd")) {
            return TYPE_DASH;
        }
        if (path.endsWith(".m3u8")) {
            return TYPE_HLS;
        }
        if (path.endsWith(".ism") || path.endsWith(".isml") || path.endsWith(".ism/manifest") || path.endsWith(".isml/manifest")) {
            return TYPE_SS;
        }
        return TYPE_OTHER;
    }

    /** The MIME type of an adaptive stream type; null for TYPE_OTHER, which the player finds out. */
    public static String normalizeMimeType(int contentType) {
        switch (contentType) {
            case TYPE_DASH:
                return "application/dash+xml";
            case TYPE_SS:
                return "application/vnd.ms-sstr+xml";
            case TYPE_HLS:
                return "application/x-mpegURL";
            case TYPE_RTSP:
                return "application/x-rtsp";
            default:
                return null;
        }
    }
}
