/*
 * Turns one season's games into list rows. The constructor creates a SeasonDataSource for the
 * season id with this adapter as its consumer, gets the layout inflater, and passes the source and
 * the controlling fragment to loadData. getView reuses or inflates a row and reads the game at
 * that position from the source's results. It fills in the score or start time, the record, the
 * name, the stadium and a Picasso image. Until results exist, rows are returned without game data.
 */
package com.sydavik.fanconnect.fragment;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.GameDetail;
import com.sydavik.fanconnect.datasource.SeasonDataSource;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SeasonCell extends BaseCellAdapter<GameDetail> {
	
	private LayoutInflater mLayoutInflater;
	private SeasonDataSource mDataSource;

	public SeasonCell(FanConnectApplication context, BaseListFragment controllingFragment, Integer sportSeasonId) {
		// The source is created first because loadData receives it and getView later reads its
		// results through this field.
		mDataSource = new SeasonDataSource(context, this, sportSeasonId);        
		mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        
		super.loadData(mDataSource, controllingFragment);
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout itemView;
		if (convertView == null) {
			// Inflating with the parent but without attaching lets the row take the list's layout
			// params while the adapter returns it itself.
			itemView = (LinearLayout)mLayoutInflater.inflate(R.layout.season_fragment_row, parent, false);			
		}
		else {
			itemView = (LinearLayout)convertView;
		}
		
		// Now set up our custom fields.
		ImageView imageView = (ImageView)itemView.findViewById(R.id.icon);
      	TextView teamScoreLabel = (TextView)itemView.findViewById(R.id.game_score);
		TextView teamNameLabel = (TextView)itemView.findViewById(R.id.team_name);
		TextView gameLocationLabel = (TextView)itemView.findViewById(R.id.game_location);		
		TextView recordLabel = (TextView)itemView.findViewById(R.id.record);
		
		// Now set up the game data and labels
		ArrayList<GameDetail> payload = mDataSource.getResults();
		if (payload != null) {				
			GameDetail currentGame = mDataSource.getResults().get(position);
			// A game counts as finished only when both scores are present, and then it shows a
			// result instead of a time. For example, Score 3 and OpponentScore 1 give "(W) 3-1",
			// while 2 and 2 give "(T) 2-2".
			boolean isOver = (currentGame.Score != null) & (currentGame.OpponentScore != null);

			if (isOver) {
				String gameResult = (currentGame.Score > currentGame.OpponentScore) ? "(W) " : (currentGame.Score < currentGame.OpponentScore) ? "(L) " : "(T) ";
				teamScoreLabel.setText(gameResult + currentGame.Score.toString() + "-" + currentGame.OpponentScore.toString());				
			} else {
				CharSequence gameTimeText; 
				// When the time is still to be announced, only the month and day are shown.
				// Otherwise the clock time is appended. A null TimeTba is treated as a known time.
				if (currentGame.TimeTba != null && currentGame.TimeTba) {
					gameTimeText = DateFormat.format("MMM dd", currentGame.GameDate);
				} else {
					gameTimeText = DateFormat.format("MMM dd  h:mm AA", currentGame.GameDate);
				}
		    	teamScoreLabel.setText(gameTimeText);
			}
	    	
	    	recordLabel.setText(currentGame.Record);
	    	teamNameLabel.setText(currentGame.GameName);
	    	gameLocationLabel.setText(currentGame.StadiumName);	    	

	    	// Picasso shows the loading drawable until the image arrives, using the fragment's
	    	// application context.
	    	Picasso.with(mControllingFragment.getAppContext()).load(currentGame.ImageUrl).placeholder(R.drawable.loading).into(imageView);				
		}
		
		return itemView;
	}
	
}
