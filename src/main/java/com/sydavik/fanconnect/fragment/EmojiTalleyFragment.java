package com.sydavik.fanconnect.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.datamodel.EmojiTalleyDetail;

/**
 * Emoji tally list for one sport season. mAppContext and mCellAdapter are inherited from the base
 * class.
 */
public class EmojiTalleyFragment extends BaseListFragment<EmojiTalleyDetail> {
	
	private Integer mSportSeasonId;
	private View mView;

	public static EmojiTalleyFragment newInstance(int sportSeasonId)
	{
		//create the new fragment
		EmojiTalleyFragment fragment = new EmojiTalleyFragment();
		
		//create the bundle
		Bundle args = new Bundle();
		
		//construct the arguments
		args.putInt("SportSeasonId", sportSeasonId);
		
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
        // A missing key gives 0.
        mSportSeasonId = args.getInt("SportSeasonId");
		
		//configure our list
        mCellAdapter = new EmojiTalleyCell(mAppContext, this, mSportSeasonId);
        
		// Rows fill in once the cell's data source finishes loading.
		setListAdapter(mCellAdapter);
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		//inflate the layout for this fragment
		mView = inflater.inflate(R.layout.emoji_talley_fragment, container, false);
		return mView;
	}
}
