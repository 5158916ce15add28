/*
 * Loads one match's details for a MatchDetailsActivity and writes the reply straight into its two
 * fragments. The constructor shows a modal spinner, posts the device's Android ID and the
 * request's match ID as the "details" field of GetMatchDetails, and returns. The callback then
 * fills the match fragment's web view with the reply's HTML and the team fragment's list with its
 * rows. Both fragments and their views must exist when the reply arrives, because the callback
 * reads their fields directly. The spinner is closed after the reply or failure is handled.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cricket.fantasy11.expert.activity.MatchDetailsActivity;
import cricket.fantasy11.expert.activity.MatchDetailsRefreshListener;
import cricket.fantasy11.expert.model.RequestModel;
import cricket.fantasy11.expert.model.ResponseModel;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MatchDetailsLoader {
    Activity activity;
    ProgressDialog progressDialog;
    private JSONObject requestJson;

    public MatchDetailsLoader(Activity mContext, RequestModel requestModel) {
        activity = mContext;
        try {
            // Because setCancelable(false) is set, the user cannot dismiss this spinner; only the
            // callbacks or the outer catch close it.
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
            requestJson = new JSONObject();
            requestJson.put("device_id", Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
            requestJson.put("matchId", requestModel.matchId);
            ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
            Log.v("AAAAA", "" + requestJson.toString());
            Call<ResponseModel> requestCall = apiService.getMatchDetails(requestJson.toString());
            requestCall.enqueue(new Callback<ResponseModel>() {
                @Override
                public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                    ResponseModel responseModel = response.body();
                    try {
                        if (responseModel.status.equals(Constants.statusSuccess)) {
                            MatchDetailsActivity detailsActivity = (MatchDetailsActivity) activity;

                            // Stops a pull-to-refresh that started this load; the null check
                            // covers a team fragment whose view has not been inflated.
                            if (detailsActivity.expertTeamFragment.swipeRefresh != null && detailsActivity.expertTeamFragment.swipeRefresh.isRefreshing()) {
                                detailsActivity.expertTeamFragment.swipeRefresh.setRefreshing(false);
                            }

                            // The activity's own progress bar is hidden only on a success reply;
                            // an error status or an exception leaves it showing.
                            detailsActivity.progressBar.setVisibility(View.GONE);

                            //Match Details Fragment
                            MatchDetailFragment matchDetails = detailsActivity.matchDetailsFragment;

                            if (responseModel.matchDetails != null) {
                                matchDetails.webView.setVisibility(View.VISIBLE);
                                matchDetails.emptyText.setVisibility(View.GONE);
                                String matchDetailResponse = responseModel.matchDetails.data;
                                // Wraps the reply's HTML fragment in a page whose style loads the
                                // font from the app's assets and justifies the text; a null data
                                // value would be concatenated as the text null.
                                String font = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/font/Regular.ttf\")}" +
                                        "body {font-family: MyFont;font-size: medium;text-align: justify;}" +
                                        "</style></head>" +
                                        "<body>" +
                                        matchDetailResponse +
                                        "</body></html>";
                                matchDetails.webView.loadDataWithBaseURL(null, font, "text/html", "UTF-8", null);
                            } else {
                                matchDetails.webView.setVisibility(View.GONE);
                                matchDetails.emptyText.setVisibility(View.VISIBLE);
                                matchDetails.emptyText.setText("No data found.");
                            }

                            TeamPreviewFragment team = detailsActivity.expertTeamFragment;

                            // Each successful load builds a new TeamPreviewAdapter, replacing any
                            // earlier one, so a refresh rebuilds the list from the reply alone; an
                            // empty or missing team list hides the recycler view.
                            if (responseModel.teamList != null && responseModel.teamList.size() > 0) {
                                team.recyclerView.setVisibility(View.VISIBLE);
                                team.emptyText.setVisibility(View.GONE);
                                team.recyclerView.setLayoutManager(new LinearLayoutManager(team.getActivity(), LinearLayoutManager.VERTICAL, false));
                                team.teamAdapter = new TeamPreviewAdapter(team.getActivity(), responseModel.teamList);
                                team.recyclerView.setAdapter(team.teamAdapter);
                            } else {
                                team.recyclerView.setVisibility(View.GONE);
                                team.emptyText.setVisibility(View.VISIBLE);
                                team.emptyText.setText("No data found.");
                            }

                            // This loader attaches the refresh listener only after a success
                            // reply, and replaces it with a new one on each success.
                            if (detailsActivity.expertTeamFragment.swipeRefresh != null) {
                                detailsActivity.expertTeamFragment.swipeRefresh.setOnRefreshListener(new MatchDetailsRefreshListener(detailsActivity));
                            }


                        } else if (responseModel.status.equals(Constants.statusError)) {
                            // An error status shows the server's message but leaves both fragments
                            // as they were.
                            AlertHelper.showAlert(activity, Constants.appName, responseModel.message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception here, such as a null body or an activity that is not a
                        // MatchDetailsActivity, shows its own message rather than the timeout
                        // text; that message may be null.
                        AlertHelper.showAlert(activity, Constants.appName, e.getMessage());
                    }
                    // Runs after both branches and after the catch, so the spinner closes whatever
                    // status came back.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<ResponseModel> call, Throwable t) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (!call.isCanceled()) {
                        AlertHelper.showAlert(activity, Constants.appName, Constants.timeoutMessage);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // If building or enqueueing the request fails, the spinner shown above is closed here
            // and no alert appears.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

    }
}
