/*
 * Replaces Glide's default network loader with an OkHttp client, so every GlideUrl image request
 * goes through that client. The client is built from the platform's default trust managers and
 * default hostname verifier. Any failure while building it is rethrown unchecked, so it surfaces
 * during Glide initialization.
 */
package tv.vivo.player.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

@GlideModule
public class MyGlideModule extends AppGlideModule {
    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpClient okHttpClient;
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trust store.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] defaultTrustManagers = trustManagerFactory.getTrustManagers();
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, defaultTrustManagers, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Takes the first default trust manager and casts it to X509TrustManager; if the cast
            // fails, the exception is wrapped below.
            X509TrustManager trustManager = (X509TrustManager) defaultTrustManagers[0];
            builder.sslSocketFactory(sslSocketFactory, trustManager);
            builder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
            okHttpClient = builder.build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Calling replace rather than append removes the existing GlideUrl-to-InputStream loaders,
        // so this client handles all such loads.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));
    }

    public final void configure() {
        throw null;
    }
}
