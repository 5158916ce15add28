/*
 * Declares three form-encoded POST calls, each sending a single "details" field, the JSON string a
 * loader builds, and decoding the reply into a ResponseModel.
 */
package unnamed;

import cricket.fantasy11.expert.model.ResponseModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    @POST("getNewsList")
    @FormUrlEncoded
    Call<ResponseModel> getNewsList(@Field("details") String details);

    @POST("HomeData")
    @FormUrlEncoded
    Call<ResponseModel> getHomeData(@Field("details") String details);

    @POST("GetMatchDetails")
    @FormUrlEncoded
    Call<ResponseModel> getMatchDetails(@Field("details") String details);

}
