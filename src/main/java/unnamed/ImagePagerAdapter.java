/*
 * Supplies a ViewPager with one zoomable page per image URL. instantiateItem inflates a page,
 * starts an asynchronous Picasso load into its ZoomImageView, adds the page to the container and
 * returns that same view as the page's key object; destroyItem later removes it. getCount sizes
 * the pager from the URL list passed to the constructor.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import cricket.fantasy11.expert.R;
import cricket.fantasy11.expert.util.ZoomImageView;

import java.util.ArrayList;

public final class ImagePagerAdapter extends PagerAdapter {
    Activity activity;
    private ArrayList<String> imageUrls = new ArrayList<>();

    public ImagePagerAdapter(Activity activity, ArrayList<String> imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    @Override
    public final int getCount() {
        return imageUrls.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the exact view it added to
        // the container.
        return view == object;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // The cast assumes the root of row_image_preview is a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.row_image_preview, container, false);
        final ZoomImageView img = (ZoomImageView) view.findViewById(R.id.imgBanner);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.probr);
        // Both Picasso callbacks hide the spinner, so a failed load leaves an empty image with no
        // spinner.
        progressBar.setVisibility(View.VISIBLE);
        Picasso.get().load(imageUrls.get(position)).into(img, new Callback() {
            @Override
            public void onSuccess() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
                progressBar.setVisibility(View.GONE);
            }
        });
        container.addView(view);
        return view;
    }
}
