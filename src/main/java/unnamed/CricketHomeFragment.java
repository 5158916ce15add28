/*
 * Shows the cricket match list from the home reply that MainActivity keeps in its static homeData
 * field; the fragment sends no request of its own. It inflates the list layout with its spinner
 * showing, and one second later a posted task reads the stored reply once: a non-empty cricketList
 * is bound through a new MatchListAdapter, while an empty or missing list shows a no-data message.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cricket.fantasy11.expert.R;
import cricket.fantasy11.expert.activity.MainActivity;
import cricket.fantasy11.expert.model.ResponseModel;

public final class CricketHomeFragment extends Fragment {

    ProgressBar progressBar;
    TextView emptyText;
    RecyclerView recyclerView;
    MatchListAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_cricket_home, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.probr);
        emptyText = (TextView) view.findViewById(R.id.txtNoData);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcList);

        progressBar.setVisibility(View.VISIBLE);

        // The Handler is created on the main thread, so the task runs there; homeData is read only
        // this once, so a reply stored after the one-second delay never reaches this list.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ResponseModel homeData = MainActivity.homeData;
                // While the reply is still null, the spinner stays visible and nothing else
                // changes.
                if (homeData != null) {
                    progressBar.setVisibility(View.GONE);
                    if (homeData.cricketList != null && homeData.cricketList.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.GONE);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                        adapter = new MatchListAdapter(getActivity(), homeData.cricketList);
                        recyclerView.setAdapter(adapter);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                        emptyText.setText("No data found");
                    }

                }
            }
        }, 1000);

        return view;
    }
}
