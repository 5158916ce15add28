/*
 * Requests the home data as soon as it is constructed: it wraps the device's Android ID in a JSON
 * object and sends it as the "details" field of the HomeData call. The call is enqueued, so the
 * constructor returns before any reply arrives. On a success status the reply goes to
 * MainActivity.showResponse, so the activity passed in must be a MainActivity; an error status
 * shows the server's message in an alert.
 */
package unnamed;

import android.app.Activity;
import android.provider.Settings;
import android.util.Log;

import com.google.gson.Gson;

import cricket.fantasy11.expert.activity.MainActivity;
import cricket.fantasy11.expert.model.ResponseModel;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class HomeDataLoader {
    Activity activity;
    private JSONObject requestJson;

    public HomeDataLoader(Activity mContext) {
        activity = mContext;
        try {
            requestJson = new JSONObject();
            requestJson.put("device_id", Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
            ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
            Log.v("AAAAA", "" + requestJson.toString());
            Call<ResponseModel> requestCall = apiService.getHomeData(requestJson.toString());
            requestCall.enqueue(new Callback<ResponseModel>() {
                @Override
                public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                    ResponseModel responseModel = response.body();
                    try {
                        Gson gson = new Gson();
                        String json = gson.toJson(responseModel);
                        Log.v("AAAAA", "" + json);
                        if (responseModel.status.equals(Constants.statusSuccess)) {
                            // Any other activity makes this cast throw ClassCastException, which
                            // the catch below turns into the timeout alert.
                            MainActivity mainActivity = (MainActivity) activity;
                            mainActivity.showResponse(activity, responseModel);

                        } else if (responseModel.status.equals(Constants.statusError)) {
                            AlertHelper.showAlert(activity, Constants.appName, responseModel.message);
                        }
                    } catch (Exception e) {
                        // A null reply body, such as an HTTP error gives, or any binding failure
                        // shows the same alert as a failed call.
                        e.printStackTrace();
                        AlertHelper.showAlert(activity, Constants.appName, Constants.timeoutMessage);
                    }
                }

                @Override
                public void onFailure(Call<ResponseModel> call, Throwable t) {
                    // A cancelled call ends quietly with no alert.
                    if (!call.isCanceled()) {
                        AlertHelper.showAlert(activity, Constants.appName, Constants.timeoutMessage);
                    }
                }
            });
        } catch (Exception e) {
            // Reached only if building or enqueueing the request fails; nothing is sent and no
            // callback or alert follows.
            e.printStackTrace();
        }
    }


}
