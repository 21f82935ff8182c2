/*
 * Turns the story actions for one season into list rows. The constructor creates a
 * StoryActionDataSource with this adapter as its consumer, then passes it to loadData. getView
 * reuses or inflates a row, reads the action at that position, and sets its name, its description
 * and an icon loaded through Picasso.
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
import com.sydavik.fanconnect.datamodel.StoryActionDetail;
import com.sydavik.fanconnect.datasource.StoryActionDataSource;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StoryActionCell extends BaseCellAdapter<StoryActionDetail> {
	
	private LayoutInflater mLayoutInflater;
	private StoryActionDataSource mDataSource;
	    
	public StoryActionCell(FanConnectApplication context, BaseListFragment controllingFragment, Integer sportSeasonId) {
		// The source is created before loadData receives it, and getView reads its results through
		// this field.
		mDataSource = new StoryActionDataSource(context, this, sportSeasonId);        
		mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		super.loadData(mDataSource, controllingFragment);
    }
		
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout itemView;
		if (convertView == null) {
			// Inflating with the parent but without attaching gives the row the list's layout
			// params, and the row is returned directly.
			itemView = (LinearLayout)mLayoutInflater.inflate(R.layout.story_action_fragment_row, parent, false);
		}
		else {
			itemView = (LinearLayout)convertView;
		}
			        
		// Now set up our custom fields.
		ImageView imageView = (ImageView)itemView.findViewById(R.id.icon);
		TextView nameText = (TextView)itemView.findViewById(R.id.name);
		TextView descText = (TextView)itemView.findViewById(R.id.description);
		
		// Now set up the story action data and labels
		ArrayList<StoryActionDetail> payload = mDataSource.getResults();
		// Without results, the row is returned with its layout defaults or earlier contents.
		if (payload != null)  {
			StoryActionDetail currentAction = mDataSource.getResults().get(position);
			
			nameText.setText(currentAction.StoryActionName);			

      		// A missing description is set to empty text so a recycled row does not keep the
      		// previous action's description.
      		if (currentAction.StoryActionDescription != null) {
      			descText.setText(currentAction.StoryActionDescription);
      		} else {
      			descText.setText("");
      		}

      		// Picasso handles fetching and caching the image.
	    	Picasso.with(mControllingFragment.getAppContext()).load(currentAction.ImageUrl).placeholder(R.drawable.loading).into(imageView);
		}
				
		return itemView;
	}
}
