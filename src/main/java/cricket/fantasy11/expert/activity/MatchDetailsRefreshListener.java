/*
 * Swipe-to-refresh handler for the match screen: when the expert team fragment's refresh layout
 * reports that it is refreshing, it builds a request with the activity's current matchId and
 * starts a new MatchDetailsLoader, the same call MatchDetailsActivity makes in onCreate.
 */
package cricket.fantasy11.expert.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cricket.fantasy11.expert.model.RequestModel;

import unnamed.MatchDetailsLoader;

public final class MatchDetailsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MatchDetailsActivity activity;

    public MatchDetailsRefreshListener(final MatchDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // Needs onCreate to have run so that expertTeamFragment is set; a reload starts only while
        // the layout is in the refreshing state.
        if (this.activity.expertTeamFragment.swipeRefresh.isRefreshing()) {
            RequestModel requestModel = new RequestModel();
            requestModel.matchId = this.activity.matchId;
            new MatchDetailsLoader(this.activity, requestModel);
        }
    }
}
