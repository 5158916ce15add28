/*
 * Holds a web view for the match write-up and a no-data text, both public so that
 * MatchDetailsLoader can fill or swap them once the details reply arrives. The fields stay null
 * until onCreateView has run.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cricket.fantasy11.expert.R;

public final class MatchDetailFragment extends Fragment {
    public WebView webView;
    public TextView emptyText;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_match_detail, container, false);

        webView = (WebView) view.findViewById(R.id.webView);
        emptyText = (TextView) view.findViewById(R.id.txtNoData);
        webView.setOnLongClickListener(view1 -> blockLongClick(view1));
        // Must come after the listener, because setting a long-click listener makes the view
        // long-clickable again.
        webView.setLongClickable(false);

        return view;
    }

    // Consumes the long click so the web view shows no selection menu
    private static boolean blockLongClick(View view) {
        return true;
    }
}
