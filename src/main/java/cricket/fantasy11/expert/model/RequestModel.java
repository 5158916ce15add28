package cricket.fantasy11.expert.model;

/**
 * The values a loader puts into its request JSON.
 */
public class RequestModel {
    public String matchId;
    public String PAGE_NO;
}
