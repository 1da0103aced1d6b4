package tv.vivo.player.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;


import platform.ChainCleanerFactory;

import runtime.Intrinsics;

import glidemodule.BaseGlideModule;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import http.ParentCancelListener;
import http.ParentSession;

/**
 * Routes Glide's URL loading through a client built from the platform default trust store and
 * hostname verifier.
 */
public class MyGlideModule extends BaseGlideModule {
    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        ParentSession okHttpClient;
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system default CA certificates.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] defaultTrustManagers = trustManagerFactory.getTrustManagers();
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, defaultTrustManagers, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            ParentCancelListener builder = new ParentCancelListener();
            // Assumes the first default trust manager is an X509TrustManager. Otherwise the cast
            // fails and the RuntimeException below aborts component registration.
            X509TrustManager trustManager = (X509TrustManager) defaultTrustManagers[0];
            Intrinsics.checkNotNullParameter("sslSocketFactory", sslSocketFactory);
            Intrinsics.checkNotNullParameter("trustManager", trustManager);
            if (sslSocketFactory.equals(builder.sslSocketFactory)) {
                trustManager.equals(builder.trustManager);
            }
            builder.sslSocketFactory = sslSocketFactory;
            ChainCleanerFactory companion = ChainCleanerFactory.companion;
            // The chain cleaner is built from the same trust manager as the socket factory, so
            // both use the same roots.
            builder.certificateChainCleaner = ChainCleanerFactory.companion.createChainCleaner(trustManager);
            builder.trustManager = trustManager;
            builder.hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            okHttpClient = new ParentSession(builder);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Any setup failure above is rethrown, so this line only runs with a fully configured
        // client.
        registry.k(new loader.OkHttpUrlLoaderFactory(okHttpClient));
    }

    @Override
    public final void configure() {
        throw null;
    }
}
