/*
 * Shows a list of friends' stories for one sport season and Facebook id. A FriendStoryCell loads
 * the rows. The post button is wired in onCreateView. Pressing it sends an analytics event and
 * then starts DoStoryPostActivity. The application context mAppContext is not declared here, so it
 * comes from the social list base class.
 */
package com.sydavik.fanconnect.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.activity.DoStoryPostActivity;
import com.sydavik.fanconnect.datamodel.FriendStoryDetail;

public class FriendStoryFragment extends BaseSocialListFragment<FriendStoryDetail> implements View.OnClickListener {
	private Integer mSportSeasonId;
	private String mFacebookId;
	private Button mPostButton;
	private View mView;
	
	private FriendStoryCell mCell;

	public static FriendStoryFragment newInstance(int sportSeasonId, String facebookId)
	{
		//create the new fragment
		FriendStoryFragment fragment = new FriendStoryFragment();
		
		//create the bundle
		Bundle args = new Bundle();
		
		//construct the arguments
		args.putInt("SportSeasonId", sportSeasonId);
		// The keys "SportSeasonId" and "FacebookId" must match the ones read in onActivityCreated.
		args.putString("FacebookId", facebookId);
		
		fragment.setArguments(args);
		
		//return a reference to the newly created fragment
		return fragment;
	}
	
	@Override
	public void onActivityCreated (Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		//extract our arguments
        Bundle args = getArguments();
        // getInt gives 0 if the key is missing, so a fragment built without newInstance asks for
        // season 0.
        mSportSeasonId = args.getInt("SportSeasonId");
        mFacebookId = args.getString("FacebookId");
		
		//configure our list
		getListView().setChoiceMode(ListView.CHOICE_MODE_NONE);
		
        // Building the cell starts the story load, so the arguments must be read before this line.
        mCell = new FriendStoryCell(mAppContext, this, mSportSeasonId, mFacebookId);
        
        mCellAdapter = mCell;
        
		setListAdapter(mCell);
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		//inflate the layout for this fragment
		mView = inflater.inflate(R.layout.friend_story_fragment, container, false);
		
		//save a reference to the post button and set its click handler
		mPostButton = (Button)mView.findViewById(R.id.post);
		// The button is wired here and not in onActivityCreated, so it works as soon as the view
		// exists.
		mPostButton.setOnClickListener(this);
		
		return mView;
	}

	@Override
	public void onClick(View v) {
		Intent intent  = new Intent(mAppContext, DoStoryPostActivity.class);
		
		// The event is sent before the activity starts, so a press is counted even if the post
		// screen is left without posting.
		mAppContext.getTracker().send(new HitBuilders.EventBuilder().setCategory("Plans02").setAction("PressPostButton").setLabel("Press").setValue(1).build());
		
		startActivityForResult(intent, 1);
	}
}
