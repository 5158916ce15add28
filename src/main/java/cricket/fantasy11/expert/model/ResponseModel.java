package cricket.fantasy11.expert.model;

import java.util.ArrayList;

/**
 * Every API reply. status is "1" on success and "0" with a message otherwise.
 */
public class ResponseModel {
    public String status;
    public String message;
    // HomeData
    public ArrayList<CategoryModel> bannerList;
    public ArrayList<CategoryModel> cricketList;
    public ArrayList<CategoryModel> footballList;
    public ArrayList<CategoryModel> kabaddiList;
    // GetMatchDetails
    public CategoryModel matchDetails;
    public ArrayList<CategoryModel> teamList;
    // getNewsList
    public ArrayList<NewsModel> newsList;
    public String currentPage;
    public String totalIteam;
}
