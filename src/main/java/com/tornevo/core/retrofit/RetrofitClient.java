/*
 * Builds one shared Retrofit instance whose OkHttp client uses a custom TLS socket factory, adds
 * session headers from LoginManager to each request and logs traffic. getInstance hands out that
 * instance and rebuilds it while no usable session exists. getApi turns it into an Api proxy.
 */
package com.tornevo.core.retrofit;

import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.utils.TLSSocketFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    public static final String TAG = "RetrofitClient";
    /**
     * Replaced by getInstance on every call while the token is null or empty or the user id is
     * "-2".
     */
    private static RetrofitClient mInstance;
    public Retrofit retrofit;
    private String URL;
    /**
     * Added after the header interceptor, so it sees requests already rewritten; its level is left
     * at the library default.
     */
    private HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
    private TLSSocketFactory tlsSocketFactory;
    public static final String BASE_URL = "https://backend.example/";
    public static final String TEST_BASE_URL = "https://backend.example/";

    private RetrofitClient() {
        this.URL = BASE_URL;

        try {
            tlsSocketFactory = new TLSSocketFactory();
        } catch (KeyStoreException | KeyManagementException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        OkHttpClient client = new OkHttpClient.Builder()
                .sslSocketFactory(tlsSocketFactory, tlsSocketFactory.getTrustManager())
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // The "authorize" marker is removed so it never reaches the server; the check
                    // below reads it from the original request instead.
                    Request.Builder builder = request.newBuilder().method(request.method(), request.body()).removeHeader("authorize");

                    // A request marked with "authorize: false" is sent without the auth headers
                    if (!"false".equals(request.headers().get("authorize"))) {
                        // The category header falls back to a single space when the category is
                        // null or "-1"; otherwise AppUtil.listToString formats it.
                        builder.addHeader("Client-Service", "Appx")
                                .addHeader("Auth-Key", "YOUR_AUTH_KEY")
                                .addHeader("User-ID", LoginManager.getInstance().getUserId())
                                .addHeader("Authorization", LoginManager.getInstance().getToken())
                                .addHeader("user_app_category", LoginManager.getInstance().getAppCategory() != null && !"-1".equals(LoginManager.getInstance().getAppCategory()) ? AppUtil.listToString(LoginManager.getInstance().getAppCategory()) : " ")
                                .addHeader("language", "en");
                    }
                    return chain.proceed(builder.build());
                }).
                        connectTimeout(60, TimeUnit.SECONDS).
                        writeTimeout(60, TimeUnit.SECONDS).
                        readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();

        // Lenient mode lets Gson accept JSON that strict parsing would reject.
        Gson gson = new GsonBuilder().setLenient().create();

        retrofit = new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client).build();
    }

    public static synchronized RetrofitClient getInstance() {

        // Example: with token "abc" and user id "12" the cached client is reused; an empty token
        // or user id "-2" builds a new one.
        if (AppUtil.isNull(mInstance) || AppUtil.isNullOrEmpty(LoginManager.getInstance().getToken()) || "-2".equals(LoginManager.getInstance().getUserId())) {
            mInstance = new RetrofitClient();
        }
        return mInstance;
    }

    public Api getApi() {
        // Each call creates a new Api proxy from the shared Retrofit instance.
        return retrofit.create(Api.class);
    }

}
