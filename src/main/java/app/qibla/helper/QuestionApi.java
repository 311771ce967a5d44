/*
 * Runs blocking Retrofit calls to fetch a page of questions or a single answer through the shared
 * Retrofit instance. Each call runs on the calling thread, so callers must be off Android's main
 * thread, where network access throws.
 */
package app.qibla.helper;

import com.valtavel.newqiblaapp2019.api.RestInterface;
import com.valtavel.newqiblaapp2019.model.Answer;
import com.valtavel.newqiblaapp2019.model.QuestionList;

import java.io.IOException;

import app.network.RetrofitProvider;
import retrofit2.Call;
import retrofit2.Retrofit;

public class QuestionApi {

    public static QuestionList fetchQuestions(String queryField, String queryText, int page, int pageSize) {
        QuestionList list = new QuestionList();
        Retrofit retrofit = RetrofitProvider.getRetrofit();

        // A new service proxy is created on every call.
        RestInterface api = retrofit.create(RestInterface.class);

        Call<QuestionList> call = api.getQuestions(queryField, queryText, page, pageSize);

        try {
            // A non-2xx response makes body return null, which replaces the empty list. On
            // IOException the empty QuestionList created above is returned.
            list = call.execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static Answer fetchAnswer(String id) {
        Answer answer = new Answer();
        Retrofit retrofit = RetrofitProvider.getRetrofit();
        RestInterface api = retrofit.create(RestInterface.class);
        Call<Answer> call = api.getAnswer(id);
        try {
            // Same pattern as fetchQuestions: null for an error response, and an empty Answer if
            // the request fails with IOException.
            answer = call.execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return answer;
    }
}
