/*
 * Turns conference standings for one season into list rows. The constructor builds a
 * StandingsDataSource for the season id, with this adapter as its consumer, and hands it to
 * loadData. getView reuses the recycled row or inflates a new one, then reads the team at that
 * position. It sets the institution name, the conference and overall records, and an image loaded
 * through Picasso.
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
import com.sydavik.fanconnect.datamodel.ConferenceTeamDetail;
import com.sydavik.fanconnect.datasource.StandingsDataSource;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StandingsCell extends BaseCellAdapter<ConferenceTeamDetail> {
	
	private LayoutInflater mLayoutInflater;
	private StandingsDataSource mDataSource;

	public StandingsCell(FanConnectApplication context, BaseListFragment controllingFragment, Integer sportSeasonId) {
		// The source must exist before loadData receives it, and getView reads its results through
		// this field.
		mDataSource = new StandingsDataSource(context, this, sportSeasonId);
		mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        
		super.loadData(mDataSource, controllingFragment);
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout itemView;
		if (convertView == null) {
			// Inflating with the parent but without attaching gives the row the list's layout
			// params, and the adapter returns the row itself.
			itemView = (LinearLayout)mLayoutInflater.inflate(R.layout.standings_fragment_row, parent, false);			
		}
		else {
			itemView = (LinearLayout)convertView;
		}			  
		
		// Now set up the row view.
    	ImageView imageView = (ImageView)itemView.findViewById(R.id.icon);
		TextView teamNameLabel = (TextView)itemView.findViewById(R.id.team_name);
		TextView confRecordLabel = (TextView)itemView.findViewById(R.id.conference_record);
		TextView overallRecordLabel = (TextView)itemView.findViewById(R.id.overall_record);		

		// Now set up the team data and labels
		ArrayList<ConferenceTeamDetail> payload = mDataSource.getResults();
		// Without results, the row comes back with whatever its layout or earlier binding left in
		// it.
		if (payload != null) {
			ConferenceTeamDetail currentTeam = mDataSource.getResults().get(position);		

			teamNameLabel.setText(currentTeam.InstitutionName);
			confRecordLabel.setText(currentTeam.ConfRecord);
			overallRecordLabel.setText(currentTeam.OverallRecord);
			
			// The loading drawable shows until Picasso delivers the team image.
			Picasso.with(mControllingFragment.getAppContext()).load(currentTeam.ImageUrl).placeholder(R.drawable.loading).into(imageView);			
		}
		
		return itemView;
	}
	
}
