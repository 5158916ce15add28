/*
 * Shows a paged news feed with two row layouts, chosen by each item's numeric newsType: type 1 is
 * an image story with a gallery count and a relative timestamp; every other type is a video story
 * with a play icon. getItemViewType, onCreateViewHolder and onBindViewHolder all branch on that
 * value, so a holder is always bound by the bind method of the layout it was built with. Binding
 * the last row asks the hosting NewsListActivity for the next page, using its static totalItems
 * and currentPage. The cast there means the adapter must be hosted by that activity. Taps open
 * NewsDetailsActivity with the whole item, ImagePreviewActivity with the image list, or an
 * external viewer for a video URL.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import cricket.fantasy11.expert.R;
import cricket.fantasy11.expert.activity.ImagePreviewActivity;
import cricket.fantasy11.expert.activity.NewsDetailsActivity;
import cricket.fantasy11.expert.activity.NewsListActivity;
import cricket.fantasy11.expert.model.NewsModel;
import cricket.fantasy11.expert.util.SelectableRoundedImageView;

import java.util.Date;
import java.util.List;

public final class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<NewsModel> newsList;

    public NewsListAdapter(Activity activity, List<NewsModel> news) {
        this.activity = activity;
        newsList = news;
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Integer.parseInt throws NumberFormatException for a null or non-numeric newsType.
        // Every type other than 1 is created and bound as a video row.
        return Integer.parseInt(newsList.get(position).newsType);
    }

    /**
     * Binds through the holder's own bind method, then checks paging. Example: with 20 items
     * loaded and totalItems 45, binding position 19 requests currentPage + 1. Once all 45 are
     * loaded, reaching the last row requests nothing.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Uses the type the holder was created with rather than re-reading newsType, so each cast
        // matches the inflated layout.
        int itemType = holder.getItemViewType();
        final NewsModel news = newsList.get(position);
        switch (itemType) {
            case 1:
                NewsSimpleViewHolder newsSimpleViewHolder = (NewsSimpleViewHolder) holder;
                newsSimpleViewHolder.bind(news);
                break;
            default:
                NewsVideoViewHolder newsVideoViewHolder = (NewsVideoViewHolder) holder;
                newsVideoViewHolder.bind(news);
                break;
        }
        // Reaching the last row loads the next page while more items remain.
        if (position == getItemCount() - 1 && newsList.size() < NewsListActivity.totalItems)
            ((NewsListActivity) activity).loadNewsPage(NewsListActivity.currentPage + 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Must agree with the switch in onBindViewHolder: only 1 maps to the simple layout, and
        // everything else to the video layout.
        if (viewType == 1) {
            View v = LayoutInflater.from(activity).inflate(R.layout.row_news_simple, parent, false);
            return new NewsSimpleViewHolder(v);
        } else {
            View v = LayoutInflater.from(activity).inflate(R.layout.row_news_video, parent, false);
            return new NewsVideoViewHolder(v);
        }
    }

    /**
     * Image-story row: banner with image count, category, title and a "time ago" label. Every
     * view's visibility is set on each bind, so a recycled row never shows the previous item's
     * parts.
     */
    final class NewsSimpleViewHolder extends RecyclerView.ViewHolder {
        private CardView cardMain;
        private TextView titleText;
        private RelativeLayout imageLayout;
        private ProgressBar imageProgress;
        private SelectableRoundedImageView bannerImage;
        private ImageView previewIcon;
        private TextView countText;
        private TextView categoryText;
        private TextView timeText;

        NewsSimpleViewHolder(@NonNull View v) {
            super(v);
            cardMain = v.findViewById(R.id.cardMain);
            titleText = v.findViewById(R.id.txtTite);
            imageLayout = v.findViewById(R.id.loutImage);
            imageProgress = v.findViewById(R.id.probrBanner);
            bannerImage = v.findViewById(R.id.imgBanner);
            previewIcon = v.findViewById(R.id.imgPreview);
            countText = v.findViewById(R.id.txtCount);
            categoryText = v.findViewById(R.id.txtCategoryName);
            timeText = v.findViewById(R.id.txtTime);
        }

        /**
         * Sends the item's imagearr under the key "image". openPreview builds the identical
         * intent, so the count label and the preview icon lead to the same screen.
         */
        private void openGallery(final NewsModel news, View v) {
            Intent sw = new Intent(activity, ImagePreviewActivity.class);
            sw.putExtra("image", news.imagearr);
            activity.startActivity(sw);
        }

        private void openPreview(final NewsModel news, View v) {
            Intent sw = new Intent(activity, ImagePreviewActivity.class);
            sw.putExtra("image", news.imagearr);
            activity.startActivity(sw);
        }

        /**
         * Passes the whole NewsModel under "data" instead of an id.
         */
        private void openNewsDetails(final NewsModel news, View v) {
            Intent intent = new Intent(activity, NewsDetailsActivity.class);
            intent.putExtra("data", news);
            activity.startActivity(intent);
        }

        final void bind(final NewsModel news) {
            // The banner area is shown only for a non-empty image URL. The spinner stays until
            // Picasso reports success or failure.
            if (!AlertHelper.isNullOrEmpty(news.image)) {
                imageLayout.setVisibility(View.VISIBLE);
                imageProgress.setVisibility(View.VISIBLE);
                Picasso.get().load(news.image).into(bannerImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        imageProgress.setVisibility(View.GONE);
                        // The preview icon is only ever hidden in this bind, never shown. The
                        // count appears only for a non-empty imagearr: for example, three images
                        // give "3 Image".
                        previewIcon.setVisibility(View.GONE);
                        if (news.imagearr == null || news.imagearr.size() <= 0)
                            countText.setVisibility(View.GONE);
                        else {
                            countText.setVisibility(View.VISIBLE);
                            countText.setText(news.imagearr.size() + " Image");
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // On failure only the spinner is hidden; the count label and preview icon
                        // keep their earlier state.
                        imageProgress.setVisibility(View.GONE);
                    }
                });
            } else
                imageLayout.setVisibility(View.GONE);
            if (!AlertHelper.isNullOrEmpty(news.category)) {
                categoryText.setVisibility(View.VISIBLE);
                categoryText.setText(news.category);
            } else
                categoryText.setVisibility(View.GONE);
            if (!AlertHelper.isNullOrEmpty(news.title)) {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(news.title);
            } else
                titleText.setVisibility(View.GONE);
            if (!AlertHelper.isNullOrEmpty(news.entryDate)) {
                timeText.setVisibility(View.VISIBLE);
                // Relative "time ago" text built from the entry date
                long entryTime = AlertHelper.toMillis(news.entryDate);
                // A future entry date gives a negative difference; Math.abs below makes it read
                // like the same distance in the past.
                long diffTime = new Date().getTime() - entryTime;
                Resources res = activity.getResources();
                String prefix = res.getString(R.string.time_ago_prefix);
                String suffix = res.getString(R.string.time_ago_suffix);
                // Math.abs(diffTime) / 1000 is long division, so seconds is a whole number before
                // it becomes a double. For example, 1,999 ms gives 1.0.
                double seconds = Math.abs(diffTime) / 1000;
                double minutes = seconds / 60;
                double hours = minutes / 60;
                double days = hours / 24;
                double years = days / 365;
                String words;
                // Each step is checked in order, and the first match wins. For example, 3,000,000
                // ms gives 3000 seconds and 50 minutes: that is not under 45 minutes but is under
                // 90, so time_ago_hour is formatted with 1. Ten days gives 240 hours, which is
                // past 42, and 10 days, which is under 30, so time_ago_days gets 10. A span of 100
                // days uses time_ago_months with round(100 / 30) = 3.
                if (seconds < 45)
                    words = res.getString(R.string.time_ago_seconds, Math.round(seconds));
                else if (seconds < 90)
                    words = res.getString(R.string.time_ago_minute, 1);
                else if (minutes < 45)
                    words = res.getString(R.string.time_ago_minutes, Math.round(minutes));
                else if (minutes < 90)
                    words = res.getString(R.string.time_ago_hour, 1);
                else if (hours < 24)
                    words = res.getString(R.string.time_ago_hours, Math.round(hours));
                else if (hours < 42)
                    words = res.getString(R.string.time_ago_day, 1);
                else if (days < 30)
                    words = res.getString(R.string.time_ago_days, Math.round(days));
                else if (days < 45)
                    words = res.getString(R.string.time_ago_month, 1);
                else if (days < 365)
                    words = res.getString(R.string.time_ago_months, Math.round(days / 30));
                else if (years < 1.5)
                    words = res.getString(R.string.time_ago_year, 1);
                else
                    words = res.getString(R.string.time_ago_years, Math.round(years));
                // The prefix and suffix are joined with single spaces only when they are
                // non-empty. trim then drops any leading or trailing whitespace the resource
                // strings carry.
                StringBuilder sb = new StringBuilder();
                if (prefix != null && prefix.length() > 0)
                    sb.append(prefix).append(" ");
                sb.append(words);
                if (suffix != null && suffix.length() > 0)
                    sb.append(" ").append(suffix);
                String text = sb.toString();
                timeText.setText(text.trim());
            } else
                timeText.setVisibility(View.GONE);
            // Listeners are set again on each bind, so they capture the item now shown.
            cardMain.setOnClickListener(v -> openNewsDetails(news, v));
            previewIcon.setOnClickListener(v -> openPreview(news, v));
            countText.setOnClickListener(v -> openGallery(news, v));
        }
    }

    /**
     * Video-story row for every newsType other than 1. It has no image count, its timestamp is
     * always hidden, and the video opens only through the play icon.
     */
    final class NewsVideoViewHolder extends RecyclerView.ViewHolder {
        private CardView cardMain;
        private TextView titleText;
        private RelativeLayout imageLayout;
        private ProgressBar imageProgress;
        private SelectableRoundedImageView bannerImage;
        private ImageView playIcon;
        private TextView categoryText;
        private TextView timeText;

        NewsVideoViewHolder(@NonNull View v) {
            super(v);
            cardMain = v.findViewById(R.id.cardMain);
            titleText = v.findViewById(R.id.txtTite);
            imageLayout = v.findViewById(R.id.loutImage);
            imageProgress = v.findViewById(R.id.probrBanner);
            bannerImage = v.findViewById(R.id.imgBanner);
            playIcon = v.findViewById(R.id.imgPlay);
            categoryText = v.findViewById(R.id.txtCategoryName);
            // itemView is the view passed to super, so this lookup is the same as v.findViewById.
            timeText = itemView.findViewById(R.id.txtTime);
        }

        /**
         * Opens news.url in whatever app handles ACTION_VIEW for it. NO_HISTORY keeps that screen
         * off the back stack once the user leaves it, and NEW_DOCUMENT with MULTIPLE_TASK opens it
         * as a new task each time. When no app can handle the URI, the ActivityNotFoundException
         * is only logged.
         */
        private void openVideo(final NewsModel news, View v) {
            Uri uri = Uri.parse(news.url);
            Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
            webIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                activity.startActivity(webIntent);
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        }

        private void openDetails(final NewsModel news, View v) {
            Intent intent = new Intent(activity, NewsDetailsActivity.class);
            intent.putExtra("data", news);
            activity.startActivity(intent);
        }

        final void bind(final NewsModel news) {
            if (!AlertHelper.isNullOrEmpty(news.image)) {
                imageLayout.setVisibility(View.VISIBLE);
                imageProgress.setVisibility(View.VISIBLE);
                Picasso.get().load(news.image).into(bannerImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        imageProgress.setVisibility(View.GONE);
                        // The play icon appears only once the banner has loaded and is hidden if
                        // the load fails.
                        playIcon.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Exception e) {
                        imageProgress.setVisibility(View.GONE);
                        playIcon.setVisibility(View.GONE);
                    }
                });
            } else
                imageLayout.setVisibility(View.GONE);
            if (!AlertHelper.isNullOrEmpty(news.category)) {
                categoryText.setVisibility(View.VISIBLE);
                categoryText.setText(news.category);
            } else
                categoryText.setVisibility(View.GONE);
            if (!AlertHelper.isNullOrEmpty(news.title)) {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(news.title);
            } else
                titleText.setVisibility(View.GONE);
            // Video rows never show a timestamp, even when entryDate is set.
            timeText.setVisibility(View.GONE);
            cardMain.setOnClickListener(v -> openDetails(news, v));
            playIcon.setOnClickListener(v -> openVideo(news, v));
        }
    }
}
