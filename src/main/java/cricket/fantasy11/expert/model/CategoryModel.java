package cricket.fantasy11.expert.model;

/**
 * One record of the server: a match row, a banner, a team preview or the match details page.
 * Each field keeps the server's JSON name; a record fills only the ones it has.
 */
public class CategoryModel {
    // match
    public String id;
    public String team1Name;
    public String team2Name;
    public String team1Image;
    public String team2Image;
    public String seriesName;
    public String startDate;
    public String note;
    public String noteColor;
    public String isShowDetails;
    // banner
    public String screenNo;
    public String title;
    public String url;
    // banner and team
    public String image;
    // team
    public String teamType;
    // match details: the HTML of the page
    public String data;
}
