package unnamed;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Builds the shared client and the call factory on the first call. Later calls return the same
 * instances.
 */
public final class ApiClient {

    private static lm retrofit;
    private static hm okHttpClient;

    public static lm getRetrofit() {

        if (okHttpClient == null) {
            hm client = new hm();
            hm.a clientBuilder = new hm.a(client);
            // Two client timeouts are set to three minutes and one to one minute. A call that
            // fails shows the loaders' timeout message.
            clientBuilder.y = hx.a("timeout", 3L, TimeUnit.MINUTES);
            clientBuilder.z = hx.a("timeout", 3L, TimeUnit.MINUTES);
            clientBuilder.A = hx.a("timeout", 1L, TimeUnit.MINUTES);
            okHttpClient = clientBuilder.a();
        }

        if (retrofit == null) {
            lm.a builder = new lm.a();
            // Each argument is checked for null with the given message before it is stored.
            builder.b = lo.a((gu.a) lo.a(okHttpClient, "client == null"), "factory == null");
            Gson gson = new Gson();
            lp converterFactory = new lp(gson);
            builder.d.add(lo.a(converterFactory, "factory == null"));

            lo.a("https://api.example/api/api103/", "baseUrl == null");
            hi baseUrl = hi.e("https://api.example/api/api103/");
            lo.a(baseUrl, "baseUrl == null");
            // The last path segment is empty only when the base URL ends with a slash
            List<String> pathSegments = baseUrl.d;
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: ".concat(String.valueOf(baseUrl)));
            }
            builder.c = baseUrl;
            if (builder.c == null) throw new IllegalStateException("Base URL required.");

            gu.a callFactory = builder.b;

            // builder.b was assigned above, so this fallback client is used only if that
            // assignment goes away.
            if (callFactory == null) {
                callFactory = new hm();
            }

            Executor callbackExecutor = builder.f;
            if (callbackExecutor == null) {
                callbackExecutor = builder.a.b();
            }

            List callAdapterFactories = new ArrayList<>(builder.e);
            callAdapterFactories.addAll(builder.a.a(callbackExecutor));

            // Sized for the added factories, plus one built-in, plus builder.a.d(). With the
            // single Gson factory added above, that is 2 + builder.a.d().
            List converterFactories = new ArrayList<>(
                    builder.d.size() + 1 + builder.a.d());

            // The built-in converter factory goes first, ahead of the added ones
            converterFactories.add(new ku());
            converterFactories.addAll(builder.d);
            converterFactories.addAll(builder.a.c());

            // Both lists are wrapped as unmodifiable, so they cannot be changed through these
            // references.
            retrofit = new lm(callFactory, builder.c,
                    Collections.unmodifiableList(converterFactories),
                    Collections.unmodifiableList(callAdapterFactories),
                    callbackExecutor, builder.g);
        }
        return retrofit;
    }
}
