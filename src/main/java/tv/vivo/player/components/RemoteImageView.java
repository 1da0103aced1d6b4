/*
 * Wraps one ImageView that fills a FrameLayout, and setAttributes hands the loading of a URL into
 * it to Glide, bound to this view's context.
 */
package tv.vivo.player.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * An image loaded from a URL (posters, logos, backdrops) through Glide.
 */
public class RemoteImageView extends FrameLayout {
    public final ImageView imageView;

    public RemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        // MATCH_PARENT on both sides makes the image take the size the layout gives this frame.
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Loads the image at url; a null or failing URL leaves the view empty. */
    public void setAttributes(String url) {
        // Each call starts a new Glide request into the same ImageView, and that request replaces
        // any earlier one still pending for it.
        Glide.with(getContext()).load(url).into(imageView);
    }
}
