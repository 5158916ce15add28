/*
 * Loads one page of news for a NewsListActivity and merges it into that activity's list. The
 * constructor posts the device's Android ID and the requested page number as the "details" field
 * of getNewsList. The callback then writes the reply into the activity's public views and into its
 * static currentPage and totalItems. The page number in the reply, not the one requested, decides
 * the outcome: page 1 replaces the stored items and builds a new adapter, while any later page
 * appends to the same list. Failures and replies with no rows go through endLoading, which stops
 * the spinners.
 */
package unnamed;

import android.app.Activity;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;

import cricket.fantasy11.expert.activity.NewsListActivity;
import cricket.fantasy11.expert.model.RequestModel;
import cricket.fantasy11.expert.model.ResponseModel;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class NewsListLoader {
    Activity activity;
    private JSONObject requestJson;

    public NewsListLoader(Activity mContext, RequestModel requestModel) {
        activity = mContext;
        try {
            requestJson = new JSONObject();
            requestJson.put("device_id", Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
            requestJson.put("PAGE_NO", requestModel.PAGE_NO);
            ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
            Log.v("AAAAA", "" + requestJson.toString());
            Call<ResponseModel> requestCall = apiService.getNewsList(requestJson.toString());
            requestCall.enqueue(new Callback<ResponseModel>() {
                @Override
                public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                    ResponseModel responseModel = response.body();
                    try {
                        // The reply is serialized again only to log it; a null body logs as the
                        // JSON text null.
                        Gson gson = new Gson();
                        String json = gson.toJson(responseModel);
                        Log.v("AAAAA", "" + json);
                        // A reply with no body, such as an HTTP error, has no status and ends in the
                        // catch below.
                        if (responseModel.status.equals(Constants.statusSuccess)) {
                            // For any activity other than NewsListActivity this cast throws, and
                            // the catch shows the timeout alert.
                            NewsListActivity newsActivity = (NewsListActivity) activity;
                            final Activity context = activity;

                            // Stops a pull-to-refresh that started this load; an absent swipe
                            // layout is skipped.
                            if (newsActivity.swipeRefresh != null && newsActivity.swipeRefresh.isRefreshing()) {
                                newsActivity.swipeRefresh.setRefreshing(false);
                            }

                            // A success reply with a missing or empty news list ends the loading
                            // state, and a page-1 load shows "No data found." in place of the list.
                            if (responseModel != null && responseModel.newsList != null && responseModel.newsList.size() > 0) {

                                newsActivity.progressBar.setVisibility(View.GONE);
                                newsActivity.noDataText.setVisibility(View.GONE);
                                newsActivity.newsList.setVisibility(View.VISIBLE);
                                newsActivity.loaderBar.setVisibility(View.GONE);


                                // A non-numeric page or total throws, the catch below handles
                                // it, and the list is not updated.
                                NewsListActivity.currentPage = Integer.parseInt(responseModel.currentPage);
                                NewsListActivity.totalItems = Integer.parseInt(responseModel.totalIteam);

                                // For example, a reply with currentPage "1" and three items builds
                                // a new list of those three; a following reply with "2" and three
                                // more appends them, giving six rows under the same adapter.
                                if (NewsListActivity.currentPage == 1) {
                                    newsActivity.newsItems = new ArrayList<>();
                                    newsActivity.newsItems.addAll(responseModel.newsList);

                                    newsActivity.newsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                                    newsActivity.newsAdapter = new NewsListAdapter(context, newsActivity.newsItems);
                                    newsActivity.newsList.setAdapter(newsActivity.newsAdapter);
                                } else {
                                    // Needs newsItems and newsAdapter from an earlier page-1
                                    // reply; if either is still null this throws, and the catch
                                    // shows the timeout alert.
                                    newsActivity.newsItems.addAll(responseModel.newsList);
                                    newsActivity.newsAdapter.notifyDataSetChanged();
                                }
                            } else {
                                endLoading("No data found.");
                            }
                        } else if (responseModel.status.equals(Constants.statusError)) {

                            NewsListActivity newsActivity = (NewsListActivity) activity;

                            // Unlike endLoading, this path hides the list and shows the server's
                            // message even when rows from earlier pages are on screen.
                            newsActivity.swipeRefresh.setRefreshing(false);
                            newsActivity.progressBar.setVisibility(View.GONE);
                            newsActivity.noDataText.setVisibility(View.VISIBLE);
                            newsActivity.noDataText.setText(responseModel.message);
                            newsActivity.newsList.setVisibility(View.GONE);
                            newsActivity.loaderBar.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The timeout text appears both inline, only while the list is hidden, and
                        // in an alert.
                        endLoading(Constants.timeoutMessage);
                        AlertHelper.showAlert(activity, Constants.appName, Constants.timeoutMessage);
                    }
                }

                @Override
                public void onFailure(Call<ResponseModel> call, Throwable t) {
                    // A failure ends the loading state and shows an alert.
                    if (!call.isCanceled()) {
                        endLoading(Constants.timeoutMessage);
                        AlertHelper.showAlert(activity, Constants.appName, Constants.timeoutMessage);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the spinners after a reply that adds no rows. A page-1 load, which hid the list, shows
     * the message in its place; a later page keeps the rows already shown.
     */
    private void endLoading(String message) {
        NewsListActivity newsActivity = (NewsListActivity) activity;
        // There is no null check here, so swipeRefresh must exist whenever a failure or an empty
        // reply arrives.
        newsActivity.swipeRefresh.setRefreshing(false);
        newsActivity.progressBar.setVisibility(View.GONE);
        newsActivity.loaderBar.setVisibility(View.GONE);
        // The message is shown only while the list is hidden, so it never covers rows that are
        // already displayed.
        if (newsActivity.newsList.getVisibility() != View.VISIBLE) {
            newsActivity.noDataText.setVisibility(View.VISIBLE);
            newsActivity.noDataText.setText(message);
        }
    }
}
