/*
 * Lists team previews in a RecyclerView, each row showing an optional team-type label above a
 * banner image. onBindViewHolder shows the label only for a non-empty teamType and loads a
 * non-empty image URL with Picasso behind a progress spinner. A row without an image URL gets the
 * local ic_comminsoon drawable and no spinner.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import cricket.fantasy11.expert.R;
import cricket.fantasy11.expert.model.CategoryModel;

import java.util.List;

public final class TeamPreviewAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List<CategoryModel> teamList;

    public TeamPreviewAdapter(Activity activity, List<CategoryModel> teams) {
        this.activity = activity;
        this.teamList = teams;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_teampreview, parent, false);
        return new TeamViewHolder(v);
    }

    @Override
    public final int getItemCount() {
        return teamList.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TeamViewHolder viewHolder = (TeamViewHolder) holder;
        final CategoryModel team = this.teamList.get(position);
        // Both branches set visibility because holders are reused: without the GONE branch, a
        // recycled row would keep the previous team's label.
        if (team.teamType != null && team.teamType.length() > 0) {
            viewHolder.teamTypeText.setVisibility(View.VISIBLE);
            viewHolder.teamTypeText.setText(team.teamType);
        } else
            viewHolder.teamTypeText.setVisibility(View.GONE);
        if (team.image != null && team.image.length() > 0) {
            // The spinner shows only while a load is in flight; both success and failure hide it.
            viewHolder.loader.setVisibility(View.VISIBLE);
            Picasso.get().load(team.image).into(viewHolder.bannerImage, new Callback() {
                @Override
                public void onSuccess() {
                    viewHolder.loader.setVisibility(View.GONE);
                }

                @Override
                public void onError(Exception e) {
                    viewHolder.loader.setVisibility(View.GONE);
                }
            });
        } else {
            // Hides a spinner that may still show from the row's previous item, and fills the
            // banner with a local placeholder instead.
            viewHolder.loader.setVisibility(View.GONE);
            viewHolder.bannerImage.setImageResource(R.drawable.ic_comminsoon);
        }
    }

    final class TeamViewHolder extends RecyclerView.ViewHolder {
        ProgressBar loader;
        private TextView teamTypeText;
        private ImageView bannerImage;

        TeamViewHolder(View v) {
            super(v);
            teamTypeText = v.findViewById(R.id.txtTitle);
            bannerImage = (ImageView) v.findViewById(R.id.imgBanner);
            loader = (ProgressBar) v.findViewById(R.id.probr);
        }
    }
}
