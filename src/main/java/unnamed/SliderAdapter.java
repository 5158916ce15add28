/*
 * Feeds a banner slider through BaseListAdapter, using the activity and items fields it inherits
 * and implementing its createView and bindView. Each banner loads its image with Picasso behind a
 * spinner. Tapping a banner acts on the banner's screenNo: "4" opens its URL in an external app,
 * "3" opens the URL inside WebActivity with the banner title, and any other value does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import cricket.fantasy11.expert.R;
import cricket.fantasy11.expert.activity.WebActivity;
import cricket.fantasy11.expert.model.CategoryModel;

import java.util.ArrayList;

public final class SliderAdapter extends BaseListAdapter<CategoryModel> {

    public SliderAdapter(Activity activity, ArrayList<CategoryModel> banners) {
        super(activity, banners);
    }

    @Override
    public View createView(ViewGroup parent) {
        return LayoutInflater.from(activity).inflate(R.layout.row_home_slider, parent, false);
    }

    private void onBannerClick(int position, View v) {
        // The null check must come first, because switching on a null String throws
        // NullPointerException.
        if (items.get(position).screenNo != null && items.get(position).screenNo.length() > 0) {
            switch (items.get(position).screenNo) {
                case "4":
                    Uri uri = Uri.parse(items.get(position).url);
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
                    // NO_HISTORY keeps the external screen off the back stack; NEW_DOCUMENT with
                    // MULTIPLE_TASK opens it as a separate task each time.
                    webIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    try {
                        activity.startActivity(webIntent);
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                    }
                    break;
                case "3":
                    Intent sw = new Intent(activity, WebActivity.class);
                    sw.putExtra("title", items.get(position).title);
                    sw.putExtra("url", items.get(position).url);
                    activity.startActivity(sw);
                    break;
            }
        }
    }

    @Override
    public void bindView(View v, int position) {
        final ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.probr);
        final ImageView bannerImage = (ImageView) v.findViewById(R.id.imgBanner);
        progressBar.setVisibility(View.VISIBLE);
        // Both callbacks hide the spinner, so it disappears whether or not the image arrives.
        Picasso.get().load(items.get(position).image).into(bannerImage, new Callback() {
            @Override
            public void onSuccess() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
                progressBar.setVisibility(View.GONE);
            }
        });
        // The lambda captures the position this view was bound for; a later bind replaces the
        // listener.
        bannerImage.setOnClickListener(v1 -> onBannerClick(position, v1));
    }
}
