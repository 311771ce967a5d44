/*
 * Declares the Retrofit calls for searching questions page by page and for fetching one answer by
 * id; each parameter becomes a query-string entry on the request.
 */
package com.valtavel.newqiblaapp2019.api;

import com.valtavel.newqiblaapp2019.model.Answer;
import com.valtavel.newqiblaapp2019.model.QuestionList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RestInterface {

    @GET("search")
    Call<QuestionList> getQuestions(@Query("query") String query, @Query("lang") String language, @Query("pageSize") int pageSize, @Query("page") int page);

    @GET("get")
    Call<Answer> getAnswer(@Query("id") String id);

}
