package unnamed;

import cricket.fantasy11.expert.model.ResponseModel;

/**
 * Every method takes the whole request JSON as one string bound to the "details" parameter.
 */
public interface ApiService {

    @mg(a = "getNewsList")
    @lw
    kv<ResponseModel> getNewsList(@lu(a = "details") String details);

    @mg(a = "HomeData")
    @lw
    kv<ResponseModel> getHomeData(@lu(a = "details") String details);

    @mg(a = "GetMatchDetails")
    @lw
    kv<ResponseModel> getMatchDetails(@lu(a = "details") String details);

}
