/*
 * Loads a remote image through RemoteImageView and waits until it shows, then checks that every
 * Glide model loader registered for a GlideUrl is an OkHttpUrlLoader, so the image could only have
 * come through the app's OkHttp setup.
 */
package tv.vivo.player.utils;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import tv.vivo.player.AppTest;
import tv.vivo.player.components.RemoteImageView;

public class MyGlideModuleTest extends AppTest {
    @Test
    public void remoteImageArrivesThroughTheModulesOkHttpClient() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String url = stub().url() + "logo.png";
        RemoteImageView view = new RemoteImageView(context, null);
        // A fixed size of 30 by 20 gives Glide a target size; without one its view target waits
        // for layout and the request does not start.
        view.measure(View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 30, 20);

        view.setAttributes(url);
        // Passes once the image view holds a drawable.
        assertTrue(idleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return view.imageView.getDrawable() != null;
            }
        }));
        for (ModelLoader<GlideUrl, ?> loader : Glide.get(context).getRegistry().getModelLoaders(new GlideUrl(url))) {
            assertTrue(loader instanceof OkHttpUrlLoader);
        }
    }
}
