/*
 * Builds one shared Retrofit client on first use, with an OkHttp client and a Gson converter, and
 * returns that same instance on every later call. The base URL comes from the questions.server.url
 * system property, with a built-in default.
 */
package app.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitProvider {

    public static Retrofit retrofit;

    public static Retrofit getRetrofit() {
        // The property is read only on this first build, so changing it afterwards has no effect
        // on the returned client.
        if (retrofit == null) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();

                    Request request = original.newBuilder()
                            .build();

                    return chain.proceed(request);
                }
            });
            OkHttpClient client = httpClient.build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("questions.server.url", "https://questions.example/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
        }
        return retrofit;
    }
}
