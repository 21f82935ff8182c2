package com.sydavik.fanconnect.fragment;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.widget.ProfilePictureView;
import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.FriendStoryDetail;
import com.sydavik.fanconnect.datasource.FriendStoryDataSource;

import java.util.ArrayList;

/**
 * List adapter for friends' stories within one sport season, loaded for the given Facebook id.
 */
public class FriendStoryCell extends BaseCellAdapter<FriendStoryDetail> {
	private FanConnectApplication mAppContext;
	private FriendStoryDataSource mDataSource;
	private LayoutInflater mLayoutInflater;
	
	/**
	 * Only public constructor for this class
	 * @param context The program context
	 */
	public FriendStoryCell(FanConnectApplication context, BaseListFragment controllingFragment, Integer sportSeason, String facebookId)
	{
		//save our local members
		mAppContext = context;
		
        //start the process of loading our data
        mDataSource = new FriendStoryDataSource(context, this, sportSeason, facebookId);
		
		//create the layout inflater
        mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        // The data source and inflater are assigned before the base class is handed the data
        // source.
        super.loadData(mDataSource, controllingFragment);
	}

 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout itemView;
		
		//first see if we have a recycled view
		if(convertView == null)
		{		
	        //start creating the view
	        itemView = (LinearLayout)mLayoutInflater.inflate(R.layout.friend_story_cell, parent, false);
		}
		else
		{
			itemView = (LinearLayout)convertView;
		}
		
        //get references to the cell items
        ProfilePictureView imageView = (ProfilePictureView)itemView.findViewById(R.id.profile_picture);
        TextView nameLabel = (TextView)itemView.findViewById(R.id.friend_name);
        TextView planLabel = (TextView)itemView.findViewById(R.id.plan_name);
        TextView dateLabel = (TextView)itemView.findViewById(R.id.plan_date);
        // The row layout root must be a LinearLayout holding a ProfilePictureView under
        // profile_picture.
        TextView stateLabel= (TextView)itemView.findViewById(R.id.state_name);
        
        //get a reference to the data items
        ArrayList<FriendStoryDetail> payload = mDataSource.getResults();
        
        //make sure the data isn't null
        if(payload != null)
        {						
	        //get the story for this cell
	        FriendStoryDetail currentStory = mDataSource.getResults().get(position);
	        
	        //apply the information from the data source for this cell to the layout
	        nameLabel.setText(currentStory.FriendName);
	        planLabel.setText(currentStory.ActionName);
	        stateLabel.setText(currentStory.Location);	        
	        // The format gives the day name, then 12-hour time and an AM/PM marker. A Saturday at
	        // 15:05 starts "Saturday 3:05".
	        dateLabel.setText(DateFormat.format("EEEE h:mm AA", currentStory.LastUpdated));
	        //load the friend's profile picture
	        imageView.setProfileId(currentStory.FriendFacebookId);
        }
        
        // When the payload is null, a recycled row keeps the previous friend's details.
        return itemView;
	}
}
