package cricket.fantasy11.expert.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One news item. It travels whole in an intent extra, so it is Serializable.
 */
public class NewsModel implements Serializable {
    /**
     * "1" is an article; any other type is a video.
     */
    public String newsType;
    public String title;
    public String category;
    public String image;
    public ArrayList<String> imagearr;
    public String url;
    public String shortDescription;
    public String description;
    public String entryDate;
}
