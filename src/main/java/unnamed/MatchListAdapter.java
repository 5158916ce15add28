/*
 * Lists cricket matches in a RecyclerView; each row shows both team logos and names, the series,
 * an optional coloured note and a live countdown to the start time. onBindViewHolder fills a
 * MatchViewHolder and starts a CountDownTimer stored on that holder. The holder's attach listener
 * cancels the timer when the row leaves the window and rebinds the row to start a fresh one when
 * it returns. Tapping a row opens MatchDetailsActivity with the match id and team names, or shows
 * a "coming soon" alert when details are not enabled.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import cricket.fantasy11.expert.R;
import cricket.fantasy11.expert.activity.MatchDetailsActivity;
import cricket.fantasy11.expert.model.CategoryModel;

import java.util.List;
import java.util.Locale;

public final class MatchListAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List<CategoryModel> matches;

    public MatchListAdapter(Activity activity, List<CategoryModel> matches) {
        this.activity = activity;
        this.matches = matches;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_cricket, parent, false);
        return new MatchViewHolder(v);
    }

    @Override
    public final int getItemCount() {
        return matches.size();
    }

    /**
     * Only the exact string "1" in isShowDetails opens the details screen; null or any other value
     * shows the alert instead.
     */
    private void onMatchClick(final CategoryModel match, View v) {
        if (match.isShowDetails != null && match.isShowDetails.equals("1")) {
            Intent sw = new Intent(activity, MatchDetailsActivity.class);
            sw.putExtra("matchID", match.id);
            sw.putExtra("team1Name", match.team1Name);
            sw.putExtra("team2Name", match.team2Name);
            activity.startActivity(sw);
        } else {
            AlertHelper.showAlert(activity, Constants.appName, "This match will open soon. stay tuned!");
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MatchViewHolder viewHolder = (MatchViewHolder) holder;
        // position indexes the caller's list directly, so that list must match what the adapter
        // was last told about.
        final CategoryModel match = matches.get(position);
        // With a null or empty URL, loading null cancels the row's earlier load and clears the image.
        if (match.team1Image != null && !match.team1Image.isEmpty())
            Picasso.get().load(match.team1Image).into(viewHolder.team1Image, null);
        else Picasso.get().load((String) null).into(viewHolder.team1Image, null);
        if (match.team2Image != null && !match.team2Image.isEmpty())
            Picasso.get().load(match.team2Image).into(viewHolder.team2Image, null);
        else Picasso.get().load((String) null).into(viewHolder.team2Image, null);
        viewHolder.team1Name.setText(match.team1Name);
        viewHolder.team2Name.setText(match.team2Name);

        viewHolder.seriesName.setText(match.seriesName);

        // A recycled holder may still carry the timer of the match it showed before. Cancelling it
        // first keeps two timers from writing into the same dateText.
        if (viewHolder.countDownTimer != null) viewHolder.countDownTimer.cancel();

        // Counts down to the match start, ticking once per second
        viewHolder.countDownTimer = new CountDownTimer(AlertHelper.toMillis(match.startDate) - System.currentTimeMillis(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A start time already in the past gives a non-positive duration; the guard then
                // leaves "Time's up!!". Example: 90,061,000 ms gives d = 1, so the text is "01
                // days left". 3,723,000 ms gives d = 0, h = 1, m = 2, s = 3, so the text is
                // "01:02:03". In that branch d is 0, so the 24 * d term adds nothing.
                long millis = millisUntilFinished;
                String hms = "Time's up!!";
                if (millis > 0) {
                    int h = (int) (millis / 3600000 % 24);
                    int m = (int) (millis / 60000 % 60);
                    int s = (int) (millis / 1000) % 60;
                    int d = (int) (millis / 86400000);
                    if (d > 0)
                        hms = String.format(Locale.getDefault(), "%02d days left", (d));
                    else
                        hms = String.format(Locale.getDefault(), "%02d:%02d:%02d", (h + 24 * d), m, s);
                }
                viewHolder.dateText.setText(hms);
            }

            @Override
            public void onFinish() {
                // Ends on the same text that a non-positive tick shows.
                viewHolder.dateText.setText("Time's up!!");
            }
        };
        viewHolder.countDownTimer.start();

        // parseColor throws IllegalArgumentException for an unrecognised colour string, which the
        // catch absorbs. When noteColor is empty or unparsable, the TextView keeps whatever colour
        // it already had, which on a recycled row may come from an earlier match.
        if (match.note != null && match.note.length() > 0) {
            viewHolder.noteText.setVisibility(View.VISIBLE);
            viewHolder.noteText.setText(match.note);
            try {
                if (match.noteColor != null && match.noteColor.length() > 0)
                    viewHolder.noteText.setTextColor(Color.parseColor(match.noteColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else viewHolder.noteText.setVisibility(View.GONE);

        // The lambda captures this bind's match; each bind replaces the listener, so taps always
        // act on the row's current item.
        viewHolder.mainLayout.setOnClickListener(v -> onMatchClick(match, v));
    }

    /**
     * Holds the row views together with the row's running CountDownTimer, so a later bind or the
     * row leaving the window can cancel that timer.
     */
    final class MatchViewHolder extends RecyclerView.ViewHolder {
        TextView dateText;
        private LinearLayout mainLayout;
        /**
         * Set by every bind and reset to null on detach; null is the signal the attach listener
         * uses to know the row needs a fresh timer.
         */
        private CountDownTimer countDownTimer;
        private LinearLayout leftLayout;
        private TextView team1Name;
        private ImageView team1Image;
        private LinearLayout rightLayout;
        private ImageView team2Image;
        private TextView team2Name;
        private TextView noteText;
        private TextView seriesName;

        MatchViewHolder(View v) {
            super(v);
            mainLayout = (LinearLayout) v.findViewById(R.id.loutMain);
            leftLayout = (LinearLayout) v.findViewById(R.id.loutLeft);
            team1Image = (ImageView) v.findViewById(R.id.imgTeam1);
            team1Name = (TextView) v.findViewById(R.id.txtTeam1Name);
            dateText = (TextView) v.findViewById(R.id.txtDate);
            rightLayout = (LinearLayout) v.findViewById(R.id.loutRight);
            team2Image = (ImageView) v.findViewById(R.id.imgTeam2);
            team2Name = (TextView) v.findViewById(R.id.txtTeam2Name);
            noteText = (TextView) v.findViewById(R.id.txtNote);
            seriesName = (TextView) v.findViewById(R.id.txtSerisName);
            // A row that leaves the window, by scrolling away or with its closed screen, stops its
            // countdown. Back in the window without a new bind, it is bound again for a new one.
            v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    // getAdapterPosition returns NO_POSITION while the item is removed or its
                    // position is pending. Binding then would index matches with -1, so the rebind
                    // is skipped. A row that was already bound again before attaching has a
                    // non-null timer and is left alone, which avoids a duplicate timer.
                    if (countDownTimer == null && getAdapterPosition() != RecyclerView.NO_POSITION)
                        onBindViewHolder(MatchViewHolder.this, getAdapterPosition());
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    if (countDownTimer != null) countDownTimer.cancel();
                    // Clearing the reference, not only cancelling, is what makes the next attach
                    // rebind the row.
                    countDownTimer = null;
                }
            });
        }
    }
}
