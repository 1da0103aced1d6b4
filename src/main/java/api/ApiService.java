/*
 * Declares the Retrofit calls that ApiClient.create turns into a service. One interface serves
 * every base URL, so each screen uses only the methods that fit its server. The Xtream calls all
 * hit player_api.php with the username and password as query parameters and the action fixed in
 * the path. List actions decode through Gson into model lists, while login and info answers stay
 * raw text for the caller to parse.
 */
package api;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import tv.vivo.player.models.AppInfoModel;
import tv.vivo.player.models.CatchUpEpgResponse;
import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeriesModel;

/**
 * Requests of the backend (device registration), TMDB and the Xtream player API.
 */
public interface ApiService {

    /**
     * Posts the encoded device payload; the answer is the device's app info.
     */
    @POST("device_info")
    Call<AppInfoModel> sendDeviceInfo(@Body RequestBody body);

    /**
     * GET of a path relative to the base, answered as text (TMDB credits).
     */
    @GET
    Call<String> fetch(@Url String url);

    /**
     * Xtream authentication: user_info and server_info.
     */
    @GET("player_api.php")
    Call<String> login(@Query("username") String username, @Query("password") String password);

    /**
     * Retrofit appends the query parameters after the fixed action, giving
     * player_api.php?action=get_vod_categories&username=...&password=....
     */
    @GET("player_api.php?action=get_vod_categories")
    Call<List<CategoryModel>> getVodCategories(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_live_categories")
    Call<List<CategoryModel>> getLiveCategories(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_series_categories")
    Call<List<CategoryModel>> getSeriesCategories(@Query("username") String username, @Query("password") String password);

    /**
     * Live channels come back as EPGChannel, the type that ChannelAdapter and EpgAdapter show.
     */
    @GET("player_api.php?action=get_live_streams")
    Call<List<EPGChannel>> getLiveStreams(@Query("username") String username, @Query("password") String password);

    /**
     * Gson decodes each array element into a MovieModel, so an answer that is not a JSON array
     * fails the call instead of giving an empty list.
     */
    @GET("player_api.php?action=get_vod_streams")
    Call<List<MovieModel>> getVodStreams(@Query("username") String username, @Query("password") String password);

    /**
     * This returns the series list only; seasons and episodes come from getSeriesInfo.
     */
    @GET("player_api.php?action=get_series")
    Call<List<SeriesModel>> getSeries(@Query("username") String username, @Query("password") String password);

    /**
     * Series info as text: "info", "seasons" and "episodes".
     */
    @GET("player_api.php?action=get_series_info")
    Call<String> getSeriesInfo(@Query("username") String username, @Query("password") String password,
                               @Query("series_id") String seriesId);

    /**
     * Movie info as text: "info" and "movie_data".
     */
    @GET("player_api.php?action=get_vod_info")
    Call<String> getVodInfo(@Query("username") String username, @Query("password") String password,
                            @Query("vod_id") String vodId);

    /**
     * A channel's programme table for catch-up, titles and descriptions in Base64.
     */
    @GET("player_api.php?action=get_simple_data_table")
    Call<CatchUpEpgResponse> getCatchUpEpg(@Query("username") String username, @Query("password") String password,
                                           @Query("stream_id") String streamId);
}
