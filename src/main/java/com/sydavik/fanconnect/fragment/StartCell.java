/*
 * Turns start-screen game entries into list rows and updates the application's current game while
 * binding. The constructor keeps the application, builds a StartDataSource with the app version
 * and passes it to loadData. For the entry at a row's position, getView stores the game id and
 * game time in FanConnectApplication. It then uses CountdownUtil against the current time to
 * choose between a final score and a countdown, and fills in the date, an overlay text, the name
 * and an image sized to the parent. Because every bind writes to the application, the last row
 * bound decides the stored game.
 */
package com.sydavik.fanconnect.fragment;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.core.CountdownUtil;
import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.StartDetail;
import com.sydavik.fanconnect.datasource.StartDataSource;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;

public class StartCell extends BaseCellAdapter<StartDetail> {
	
	private LayoutInflater mLayoutInflater;
	private FanConnectApplication mContext;	
	private StartDataSource mDataSource;
	    
	public StartCell(FanConnectApplication context, BaseListFragment controllingFragment, String appVersion) {
		mContext = context;	            
        // The data source is created before loadData receives it, and getView reads results
        // through this field.
        mDataSource = new StartDataSource(mContext, this, appVersion);        
        
		mLayoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        
		super.loadData(mDataSource, controllingFragment);
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelativeLayout itemView;
		if (convertView == null) {
			itemView = (RelativeLayout)mLayoutInflater.inflate(R.layout.start_fragment_row, parent, false);			
		}
		else {
			itemView = (RelativeLayout)convertView;
		}
			        
		// Now set up our custom fields.
		ImageView imageAwayView = (ImageView)itemView.findViewById(R.id.icon);
		TextView gameDateLabel = (TextView)itemView.findViewById(R.id.game_date);
		TextView teamNameLabel = (TextView)itemView.findViewById(R.id.team_name);		
      	TextView teamScoreLabel = (TextView)itemView.findViewById(R.id.game_score);
      	TextView toastTextLabel = (TextView)itemView.findViewById(R.id.toast_text);
      	RelativeLayout alphaToastText = (RelativeLayout)itemView.findViewById(R.id.alpha_background_top);
      	LinearLayout countdownGroup = (LinearLayout)itemView.findViewById(R.id.countdown_group);      	

		ArrayList<StartDetail> payload = mDataSource.getResults();
		if (payload != null) {		
			StartDetail currentGame = mDataSource.getResults().get(position);
			// The id is written only when it differs from the stored one. The game time below is
			// written on every bind.
			if (currentGame.GameId != mContext.getGameId()) {
				mContext.setGameId(currentGame.GameId);
			}
			
			mContext.setGameTimeTicks(currentGame.GameDate);
			
	    	// The countdown runs from the game date to the current time and is computed once per
	    	// bind, so the labels are a snapshot until the row is bound again.
	    	CountdownUtil timeCalc = new CountdownUtil(currentGame.GameDate, new Date());
	    	if (timeCalc.isComplete()) {
	    	
	    		// Once the start time has passed, the countdown is hidden. The score is shown only
	    		// when both scores are present.
	    		countdownGroup.setVisibility(RelativeLayout.INVISIBLE);
	    		
	    		final boolean isOver = (currentGame.Score != null) & (currentGame.OpponentScore != null);
	  			if (isOver) {
					teamScoreLabel.setVisibility(TextView.VISIBLE);
	  				// For example, Score 1 and OpponentScore 4 give "(L) 1-4".
	  				String gameResult = (currentGame.Score > currentGame.OpponentScore) ? "(W) " : (currentGame.Score < currentGame.OpponentScore) ? "(L) " : "(T) ";
	  				teamScoreLabel.setText(gameResult + currentGame.Score.toString() + "-" + currentGame.OpponentScore.toString());
	  			}
	    	}
	    	else {
	    		// A recycled row of a finished game shows its countdown again, not the old score.
	    		countdownGroup.setVisibility(RelativeLayout.VISIBLE);
	    		// GONE also removes the score label's space, so the countdown takes its place.
	    		teamScoreLabel.setVisibility(TextView.GONE);
	    		// set up the countdown clock items
	    		TextView countdownDayLabel = (TextView)itemView.findViewById(R.id.game_countdown_day);
	    		// Each label gets its part of the remaining time as text from CountdownUtil.
	    		countdownDayLabel.setText(timeCalc.getDayDifference());

	    		TextView countdownHourLabel = (TextView)itemView.findViewById(R.id.game_countdown_hour);
	    		countdownHourLabel.setText(timeCalc.getHourDifference());
	    		
	    		TextView countdownMinuteLabel = (TextView)itemView.findViewById(R.id.game_countdown_minute);
	    		countdownMinuteLabel.setText(timeCalc.getMinuteDifference());
	    		
	    		TextView countdownSecondLabel = (TextView)itemView.findViewById(R.id.game_countdown_second);
	    		countdownSecondLabel.setText(timeCalc.getSecondDifference());
	    	}
	    	
    		gameDateLabel.setText(DateFormat.format("MMM dd  h:mm AA", currentGame.GameDate));
	    	
	    	// Update and possibly show the toast text.
	    	if ((currentGame.RecapImageAttribution != null) && (currentGame.RecapImageAttribution.length() > 0)) {
	    		toastTextLabel.setText(currentGame.RecapImageAttribution);
	    		alphaToastText.setVisibility(TextView.VISIBLE);	    		
	    	}
	    	else if (currentGame.ToastMessage.length() > 0) {
	    		toastTextLabel.setText(currentGame.ToastMessage);
	    		alphaToastText.setVisibility(TextView.VISIBLE);
	    	}
	    	else {
		    	alphaToastText.setVisibility(TextView.INVISIBLE);
	    	}	    	
	    	
	    	teamNameLabel.setText(currentGame.GameName);	    	

		    // The image is sized to the parent's measured width and height, which are 0 until the
		    // parent has been measured.
		    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(parent.getMeasuredWidth(), parent.getMeasuredHeight());
		    imageAwayView.setLayoutParams(layoutParams);	    		    
	    	
	    	// Picasso shows the loading drawable until the image arrives, using the fragment's
	    	// application context.
	    	Picasso.with(mControllingFragment.getAppContext()).load(currentGame.ImageUrl).placeholder(R.drawable.loading).into(imageAwayView);		    	
		}
		
		return itemView;
		
	}
	
}
