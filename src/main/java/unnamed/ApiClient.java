package unnamed;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the shared client and the call factory on the first call. Later calls return the same
 * instances. The system property "api.base.url" points the calls at another server.
 */
public final class ApiClient {

    private static Retrofit retrofit;
    private static OkHttpClient okHttpClient;

    public static Retrofit getRetrofit() {

        if (okHttpClient == null) {
            // Connect and read time out after three minutes, write after one. A call that fails
            // shows the loaders' timeout message.
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(3L, TimeUnit.MINUTES)
                    .readTimeout(3L, TimeUnit.MINUTES)
                    .writeTimeout(1L, TimeUnit.MINUTES)
                    .build();
        }

        if (retrofit == null) {
            Gson gson = new Gson();
            // The base URL must end with a slash; the builder rejects it otherwise.
            retrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .baseUrl(System.getProperty("api.base.url", "https://api.example/api/api103/"))
                    .build();
        }
        return retrofit;
    }
}
