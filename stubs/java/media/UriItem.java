// Stand-in for the video player's media location: URI, MIME type hint and the item's extra content.
package media;

import android.net.Uri;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class UriItem {

    public final Uri uri;
    /** MIME type hint, null to let the player find out. */
    public final String mimeType;
    public final Object drmConfiguration;
    public final List streamKeys;
    public final ImmutableList extraContent;

    public UriItem(Uri uri, String mimeType, Object drmConfiguration, List streamKeys, ImmutableList extraContent) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.drmConfiguration = drmConfiguration;
        this.streamKeys = streamKeys;
        this.extraContent = extraContent;
    }
}
