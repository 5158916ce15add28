/*
 * Inflates the team preview layout and exposes its list, no-data text, adapter and swipe layout as
 * public fields. MatchDetailsLoader fills the list, sets the adapter and attaches the refresh
 * listener. The view fields stay null until onCreateView has run.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cricket.fantasy11.expert.R;

public final class TeamPreviewFragment extends Fragment {
    public RecyclerView recyclerView;
    public TextView emptyText;
    /**
     * Replaced by the loader on each successful details reply.
     */
    public TeamPreviewAdapter teamAdapter;
    public SwipeRefreshLayout swipeRefresh;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_team_preview, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcTeamList);
        emptyText = (TextView) view.findViewById(R.id.txtNoData);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipetoRefresh);
        return view;
    }
}
