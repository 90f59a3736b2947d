/*
 * Retrofit endpoints that fetch the minor and major paper lists as JSON-mapped objects and
 * download a file from any given URL.
 */
package com.daldezo.allenmajortestpaper.c;

import com.daldezo.allenmajortestpaper.Model.MajorPaperList;
import com.daldezo.allenmajortestpaper.Model.MinorPaperList;

import okhttp3.ResponseBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface PaperService {

    @GET("neet_crack/minor21.php")
    public Call<List<MinorPaperList>> getMinorPapers();

    @GET("neet_crack/major21.php")
    public Call<List<MajorPaperList>> getMajorPapers();

    @Streaming
    @Headers("Accept-Encoding: identity")

    @GET
    public Call<ResponseBody> downloadFile(@Url String fileUrl);

}
