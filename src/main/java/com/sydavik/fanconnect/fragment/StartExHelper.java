/*
 * Binds the first start entry of a StartDataSource into one inflated view instead of a list row.
 * The owning StartExFragment passes itself and the source. bindData fills in the date, overlay
 * text and name, stores the game id and time in the application, and loads the entry's web image
 * into a WebView. updateTimer refreshes only the countdown or final score, so it can be called
 * again and again on the same view after bindData. Both methods read only index 0 of the results.
 */
package com.sydavik.fanconnect.fragment;

import android.text.format.DateFormat;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.core.CountdownUtil;
import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.StartDetail;
import com.sydavik.fanconnect.datasource.StartDataSource;

import java.util.ArrayList;
import java.util.Date;

public class StartExHelper {
	private FanConnectApplication mContext;	
	private StartDataSource mDataSource;
	private StartExFragment mControllingFragment;
	    
	public StartExHelper(StartExFragment startFragment, StartDataSource dataSource) {
		// The fragment's mAppContext is copied at construction, so it must already be set when
		// this helper is created.
		mContext = startFragment.mAppContext;	            
		mControllingFragment = startFragment;
        mDataSource = dataSource;         
	}
	
	public void updateTimer(View startView)
	{
		ArrayList<StartDetail> payload = mDataSource.getResults();
		if (payload != null) {		
			// Only the first result is used, and a non-null result list is expected to hold at
			// least one entry.
			final StartDetail currentGame = mDataSource.getResults().get(0);
			LinearLayout countdownGroup = (LinearLayout)startView.findViewById(R.id.countdown_group);
			TextView gameScoreLabel = (TextView)startView.findViewById(R.id.game_score);			
	    	// The time is recomputed against now on each call, which is what makes repeated calls
	    	// advance the countdown.
	    	CountdownUtil timeCalc = new CountdownUtil(currentGame.GameDate, new Date());
	    	if (timeCalc.isComplete()) {
	    	
	    		// After the start time the countdown is hidden. A score is shown only when both
	    		// scores are present.
	    		countdownGroup.setVisibility(RelativeLayout.INVISIBLE);	    		
	    		final boolean isOver = (currentGame.Score != null) & (currentGame.OpponentScore != null);
	  			if (isOver) {
	  				gameScoreLabel.setVisibility(TextView.VISIBLE);
	  				// For example, Score 2 and OpponentScore 2 give "(T) 2-2".
	  				String gameResult = (currentGame.Score > currentGame.OpponentScore) ? "(W) " : (currentGame.Score < currentGame.OpponentScore) ? "(L) " : "(T) ";
	  				gameScoreLabel.setText(gameResult + currentGame.Score.toString() + "-" + currentGame.OpponentScore.toString());
	  			}
	    	}
	    	else {
	    		// set up the countdown clock items
	    		TextView countdownDayLabel = (TextView)startView.findViewById(R.id.game_countdown_day);
	    		// The day, hour, minute and second labels each take their part of the remaining
	    		// time from CountdownUtil.
	    		countdownDayLabel.setText(timeCalc.getDayDifference());

	    		TextView countdownHourLabel = (TextView)startView.findViewById(R.id.game_countdown_hour);
	    		countdownHourLabel.setText(timeCalc.getHourDifference());
	    		
	    		TextView countdownMinuteLabel = (TextView)startView.findViewById(R.id.game_countdown_minute);
	    		countdownMinuteLabel.setText(timeCalc.getMinuteDifference());
	    		
	    		TextView countdownSecondLabel = (TextView)startView.findViewById(R.id.game_countdown_second);
	    		countdownSecondLabel.setText(timeCalc.getSecondDifference());
	    	}			
		}
		
	}
	
	public void bindData(View startView)
	{		
		// Now set up our custom fields.
		final WebView imageAwayView = (WebView)startView.findViewById(R.id.webView);
		TextView gameDateLabel = (TextView)startView.findViewById(R.id.game_date);
		TextView teamNameLabel = (TextView)startView.findViewById(R.id.team_name);
      	TextView toastTextLabel = (TextView)startView.findViewById(R.id.toast_text);
      	RelativeLayout alphaToastText = (RelativeLayout)startView.findViewById(R.id.alpha_background_top); 

		ArrayList<StartDetail> payload = mDataSource.getResults();
		if (payload != null) {				
			final StartDetail currentGame = mDataSource.getResults().get(0);
			// The id is written only when it changes. The game time is written on every bind.
			if (currentGame.GameId != mContext.getGameId()) {
				mContext.setGameId(currentGame.GameId);
			}
			
			mContext.setGameTimeTicks(currentGame.GameDate);
			
	    	final CountdownUtil timeCalc = new CountdownUtil(currentGame.GameDate, new Date());
	    			    	
			// The date is formatted as month and day followed by the clock time.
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

		    // Get settings from the web view and enable javascript.
		    WebSettings settings = imageAwayView.getSettings();
			// JavaScript is enabled before loadUrl so the loaded page's scripts can run.
			settings.setJavaScriptEnabled(true);
		    
		    // Download the graphic.
		    imageAwayView.loadUrl(currentGame.ImageWebUrl);
		}				
	}
}
