/*
 * Shows the kabaddi match list from the home reply that MainActivity holds in its static homeData
 * field; no request is made here. The view starts with its spinner visible, and one second later a
 * posted task reads the stored reply once: a non-empty kabaddiList is bound through a new
 * MatchListAdapter, and an empty or missing list shows a no-data message instead.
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

public final class KabaddiHomeFragment extends Fragment {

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

        // The task runs on the main thread through a Handler created there; homeData is checked
        // only this once, so a later reply is not shown by this fragment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ResponseModel homeData = MainActivity.homeData;
                // If no reply is stored yet, the spinner keeps showing and the list and message
                // stay as inflated.
                if (homeData != null) {
                    progressBar.setVisibility(View.GONE);
                    if (homeData.kabaddiList != null && homeData.kabaddiList.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.GONE);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                        adapter = new MatchListAdapter(getActivity(), homeData.kabaddiList);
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
