/*
 * Turns a base URL into a Retrofit ApiService. create first passes the base through url, which
 * swaps one of the fixed bases for the "stubs.url" system property when that is set. It then
 * builds a service over one shared OkHttpClient. Answers try the scalars converter before Gson,
 * and callbacks are posted to the main looper.
 */
package api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit service for a base URL: the app's backend, TMDB or an Xtream server.
 */
public final class ApiClient {

    /**
     * Fixed addresses that the "stubs.url" system property points at the stand-in server.
     */
    private static final String[] FIXED_BASES = {
            "https://backend.example/", "https://panel.example/", "https://api.themoviedb.org/3/",
            "https://image.tmdb.org/", "http://api.qrserver.com/"};

    /**
     * One client serves every service built here, so all of them share its connection pool and
     * settings.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * String answers go through the scalars converter, every other type through Gson. Callbacks
     * run on the main thread, where the screens handle them.
     */
    public static ApiService create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(url(baseUrl))
                .client(client)
                .callbackExecutor(new Executor() {
                    // The Handler is made once per service and is bound to the main looper,
                    // whatever thread create runs on.
                    private final Handler handler = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Returns the stand-in's address for one of the fixed bases when "stubs.url" is set, otherwise
     * base unchanged. Server and playlist URLs are never mapped.
     */
    public static String url(String base) {
        // The property is read on every call, so setting it later affects only services created
        // afterwards.
        String stubs = System.getProperty("stubs.url");
        if (stubs != null) {
            for (String fixed : FIXED_BASES) {
                if (fixed.equals(base)) return stubs;
            }
        }
        return base;
    }
}
