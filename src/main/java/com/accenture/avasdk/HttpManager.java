/*
 * Builds the Retrofit service used to talk to the backend. refreshRetrofit creates a Gson
 * converter limited to @Expose fields and asks getHttpClient for an OkHttp client built from the
 * current timeout and a lazily created disk cache. It then stores the resulting EventService in
 * eventService, which subclasses use to issue requests. Since timeout and host are read only
 * during that rebuild, changing either has no effect until refreshRetrofit runs again.
 */
package com.accenture.avasdk;

import androidx.annotation.Keep;

import com.accenture.avasdk.models.ConfigModel;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.Cache;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.internal.platform.Platform;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

@Keep
public class HttpManager {
    public static final String TAG = "HttpManager";

    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes, the size limit of the disk cache.
     */
    public static final long CACHE_SIZE = 50 * 1024 * 1024;

    /**
     * Milliseconds, applied alike to connect, read and write timeouts, and picked up only by
     * clients built after it changes.
     */
    public long timeout = 20000;
    public String host = "http://ava";

    /**
     * The APIs to communicate with backend
     */
    public EventService eventService;

    /**
     * Created on the first getHttpClient call and reused by every later client this instance
     * builds.
     */
    private Cache cache;

    /**
     * Excludes reflection classes from Gson serialization and deserialization
     *
     * @return the exclusion strategy
     */
    private ExclusionStrategy excludeReflections() {
        return new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return (clazz == java.lang.reflect.Field.class || clazz == java.lang.reflect.Method.class);
            }
        };
    }

    @Keep
    private OkHttpClient getHttpClient() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // Log output is discarded
            }
        });
        // BODY level makes the interceptor read full request and response bodies, but the logger
        // above drops every line.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // The cache lives in an "http" subdirectory of the app's temporary directory and is shared by every client.
        if (cache == null) {
            cache = new Cache(new File(System.getProperty("java.io.tmpdir"), "http"), CACHE_SIZE);
        }

        // A fresh cookie store is made for each client, so cookies do not survive a
        // refreshRetrofit call.
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

        return new OkHttpClient.Builder().cache(cache)
                .addInterceptor(httpLoggingInterceptor)
                .connectTimeout(timeout, TimeUnit.MILLISECONDS).readTimeout(timeout, TimeUnit.MILLISECONDS).writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .cookieJar(new JavaNetCookieJar(cookieManager))
                .sslSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault(), Platform.get().trustManager((SSLSocketFactory) SSLSocketFactory.getDefault()))
                .build();
    }

    /**
     * Renders a request body as UTF-8 text by writing it into an in-memory buffer; a null body and
     * a write error both yield the same fixed message instead of throwing.
     */
    public String bodyToString(RequestBody request) {
        if (request != null) {
            try {
                final Buffer buffer = new Buffer();
                request.writeTo(buffer);
                return buffer.readUtf8();
            } catch (final IOException e) {
                return "Something bad was happened";
            }
        } else {
            return "Something bad was happened";
        }
    }

    /**
     * This function is used to refresh the Retrofit client if THE BASE URL is changed
     */
    @Keep
    public void refreshRetrofit() {
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .excludeFieldsWithModifiers(java.lang.reflect.Modifier.FINAL, java.lang.reflect.Modifier.TRANSIENT, java.lang.reflect.Modifier.STATIC)
                .addSerializationExclusionStrategy(excludeReflections())
                .addDeserializationExclusionStrategy(excludeReflections())
                .create();

        // A null host falls back to the same default base URL the host field starts with.
        if (host == null) {
            eventService = new Retrofit.Builder()
                    .client(getHttpClient())
                    .baseUrl("http://ava")
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build()
                    .create(EventService.class);
        } else {
            try {
                eventService = new Retrofit.Builder()
                        .client(getHttpClient())
                        .baseUrl(host.endsWith("/") ? host : host.concat("/"))
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build()
                        .create(EventService.class);
            } catch (IllegalArgumentException ignore) {
            }
        }
    }

    /**
     * This interface defines all API calls
     */
    @Keep
    public interface EventService {
        /**
         * The "." path resolves to the base URL itself, with each map entry sent as a query
         * parameter.
         */
        @GET(".")
        Call<Void> sendGet(@QueryMap Map<String, Object> map);

        @POST
        Call<Void> sendPost(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);

        @GET
        Call<ConfigModel> getConfig(@Url String url);
    }

}
