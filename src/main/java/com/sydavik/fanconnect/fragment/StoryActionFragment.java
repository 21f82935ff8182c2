/*
 * Shows story actions for a sport season, and when the user taps one it posts that action through
 * a data source and closes the hosting activity once the post returns. The list adapter is only
 * built when the social session reports an opened state. onSessionStateChange switches between the
 * login area and the content area of the layout inflated in onCreateView. The season id read from
 * the arguments in onActivityCreated goes both to the list adapter and to each post request.
 */
package com.sydavik.fanconnect.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.facebook.Session;
import com.facebook.SessionState;
import com.google.android.gms.analytics.HitBuilders;
import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.datamodel.StoryActionDetail;
import com.sydavik.fanconnect.datasource.BaseDataSource;
import com.sydavik.fanconnect.datasource.FanPostStoryActionDataSource;

public class StoryActionFragment extends BaseSocialListFragment<StoryActionDetail> implements BaseDataSource.DataSourceConsumer
{
	private FanPostStoryActionDataSource mDataSource;
	private StoryActionDetail mClickedDetail;
	private Integer mSportSeasonId;
	private View mView;
	
    /**
     * Stores the season id under the "SportSeasonId" key that onActivityCreated reads back, so the
     * value travels in the arguments bundle and is restored with the fragment.
     */
    public static StoryActionFragment newInstance(int sportSeason) 
    {
        StoryActionFragment fragment = new StoryActionFragment();

        Bundle args = new Bundle();
        args.putInt("SportSeasonId", sportSeason);    
        
        fragment.setArguments(args);
        
        return fragment;
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		
		// Retrieve our arguments
    	mSportSeasonId =  getArguments().getInt("SportSeasonId");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		mView =  inflater.inflate(R.layout.story_action_fragment, container, false);				
		return mView;
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) 
	{
		// The clicked item is kept so its name can label the analytics event and its id can go
		// into the post request.
		mClickedDetail = ((StoryActionDetail)l.getAdapter().getItem(position));
		
		// Track when they clicking on an action
        mAppContext.getTracker().send(new HitBuilders.EventBuilder()
   	     .setCategory("Plans03")
   	     .setAction("PostedAction")
   	     .setLabel(mClickedDetail.StoryActionName)
   	     .setValue(1)
   	     .build());
		
		// Each click builds a new data source and overwrites the field; the field being non-null
		// is what marks a post as in flight for the two callbacks below.
		mDataSource = new FanPostStoryActionDataSource(mAppContext, this, mSportSeasonId, mAppContext.getFacebookId(), mClickedDetail.StoryActionId);
		mDataSource.execute();
	}

	@Override
	public void onDataLoaded() 
	{
		// mDataSource is only set after a click, so the activity finishes only for a post this
		// fragment started; clearing it first makes any repeated callback a no-op.
		if(mDataSource != null)
		{
			mDataSource = null;
			
			this.getActivity().finish();
		}
	}

	@Override
	public void onDataLoadedNoData() 
	{
		// An empty response counts as a completed post, so the activity closes just as it does on
		// success.
		if(mDataSource != null)
		{
			mDataSource = null;
			
			this.getActivity().finish();
		}
	}

	@Override
	protected void onSessionStateChange(Session session, SessionState state, Exception exception) 
	{
		// Both lookups use the view from onCreateView and run again on every state change.
		LinearLayout plansLayout = (LinearLayout)mView.findViewById(R.id.content_area);
		LinearLayout loginArea = (LinearLayout)mView.findViewById(R.id.login_area);
					
		// Any state that is neither opened nor closed leaves both areas as they were.
		if (state.isOpened()) 
		{
			loginArea.setVisibility(View.GONE);
			plansLayout.setVisibility(View.VISIBLE);
			
			// Track when they are viewing the actions
	        mAppContext.getTracker().send(new HitBuilders.EventBuilder()
	     	     .setCategory("Plans03")
	     	     .setAction("ViewedActions")
	     	     .setLabel("View")
	     	     .setValue(1)
	     	     .build());
			
			
			// A fresh adapter is built on each opened state, so the list reloads for the current
			// season every time the session opens.
			mCellAdapter = new StoryActionCell(mAppContext, this, mSportSeasonId);
			
			setListAdapter(mCellAdapter);
	    } 
	    else if (state.isClosed()) 
	    {
	    	loginArea.setVisibility(View.VISIBLE);
	    	plansLayout.setVisibility(View.GONE);
	    }
	}
}
