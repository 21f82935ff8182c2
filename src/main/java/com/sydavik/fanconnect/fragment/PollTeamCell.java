/*
 * Fills list rows with poll rankings for one sport season. The constructor builds a
 * PollTeamDataSource for that season, bound to this adapter, and passes it with the owning list
 * fragment to the base class's loadData. getView then fills each row from the data source's
 * results by position, recycling rows the list hands back.
 */
package com.sydavik.fanconnect.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.PollTeamDetail;
import com.sydavik.fanconnect.datasource.PollTeamDataSource;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PollTeamCell extends BaseCellAdapter<PollTeamDetail>
{
    // MEMBERS
    private PollTeamDataSource mDataSource;
    private LayoutInflater mLayoutInflater;

    // CONSTRUCTION
    public PollTeamCell(FanConnectApplication context, BaseListFragment controllingFragment, Integer sportSeasonId)
    {
        super();

        // Construct the data source
        mDataSource = new PollTeamDataSource(context, this, sportSeasonId);

        // Fetch the layout inflater
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Load the data
        super.loadData(mDataSource, controllingFragment);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Check to see if existing view is being reused
        LinearLayout itemView;
        // When no recycled row is given, poll_team_fragment_row is inflated against parent with
        // attachToRoot false, so it takes parent's layout params without being added to it. Both
        // this branch and the reuse branch cast the row to LinearLayout, so that layout's root
        // must be one.
        if (convertView == null) {

            // Inflate the layout for the item
            itemView = (LinearLayout)mLayoutInflater.inflate(R.layout.poll_team_fragment_row, parent, false);
        }
        else {
            itemView = (LinearLayout) convertView;
        }

        // Fetch references to the appropriate cell elements
        ImageView imageView = (ImageView)itemView.findViewById(R.id.icon);
        TextView teamNameLabel = (TextView)itemView.findViewById(R.id.team_name);
        TextView rankLabel = (TextView)itemView.findViewById(R.id.rank);
        TextView previousRankLabel = (TextView)itemView.findViewById(R.id.previous_rank);
        TextView pointsLabel = (TextView)itemView.findViewById(R.id.points);
        TextView recordLabel = (TextView)itemView.findViewById(R.id.record);

        // Check to see if the data source has results
        ArrayList<PollTeamDetail> payload = mDataSource.getResults();
        // Until results arrive, the row goes back unfilled, or with stale text if it was recycled.
        // After that, position must be a valid index into the results.
        if (payload != null) {

            // Grab the team at this position
            PollTeamDetail currentTeam = mDataSource.getResults().get(position);

            // Set the appropriate labels
            teamNameLabel.setText(currentTeam.InstitutionName);
            // Ranking, previous ranking and points are ints and are turned into strings first,
            // because setText would otherwise treat an int as a resource id.
            rankLabel.setText(Integer.toString(currentTeam.Ranking));
            previousRankLabel.setText(Integer.toString(currentTeam.PreviousRanking));
            pointsLabel.setText(Integer.toString(currentTeam.Points));
            recordLabel.setText(currentTeam.Record);

            // Load image
            Picasso.with(mControllingFragment.getAppContext())
                    .load(currentTeam.ImageUrl)
                    .placeholder(R.drawable.loading)
                    .into(imageView);

        }

        return itemView;
    }
}
