/*
 * Holds the shared alert texts and the two reply status codes; a status matching neither "0" nor
 * "1" takes neither branch in the loaders, so no alert or view update follows.
 */
package unnamed;

public final class Constants {


    public static String emptyString = "";
    public static String appName = "Fantasy11 Expert";
    public static String timeoutMessage = "Oops! This service is taking too much time to respond. please check your internet connection & try again.";
    public static String noConnectionMessage = "We can not detect any internet connectivity.Please check your internet connection and try again.";

    //Rest api status
    public static String statusError = "0";
    public static String statusSuccess = "1";

}
