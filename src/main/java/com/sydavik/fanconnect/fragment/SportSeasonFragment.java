/*
 * Shows a spinner of sport seasons inside a dialog-style hosting activity. onCreateView inflates
 * the layout and keeps its root in mView. onActivityCreated runs after that, finds the spinner in
 * that view and starts a SportSeasonLoader. The loader empties any current spinner adapter, runs a
 * SportSeasonDataSource and fills the spinner with season names in result order. getIdFromPosition
 * maps a spinner position back to a season id through the same result list, so positions and ids
 * stay aligned.
 */
package com.sydavik.fanconnect.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.activity.BaseDialogSingleFragmentActivity;
import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.SportSeasonDetail;
import com.sydavik.fanconnect.datasource.BaseDataSource;
import com.sydavik.fanconnect.datasource.SportSeasonDataSource;

import java.util.ArrayList;
import java.util.List;

public class SportSeasonFragment extends Fragment {

	private View mView;
	
	private FanConnectApplication mAppContext;	
	private LinearLayout mDataEntryBlock;
	public  Spinner mSportSpinner;
	public  SportSeasonLoader mSportLoader;
	private BaseDialogSingleFragmentActivity mHostingActivity;
	
	/**
	 * The hosting activity is kept in a field, not in the arguments bundle, which stays empty.
	 */
	public static SportSeasonFragment newInstance(BaseDialogSingleFragmentActivity hostingActivity) {
		SportSeasonFragment f = new SportSeasonFragment();

        Bundle args = new Bundle();
        f.setArguments(args);
        f.mHostingActivity = hostingActivity;
        
        return f;
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// mAppContext must be set before the loader is built, because the loader's constructor
		// passes it to the data source.
		mAppContext = (FanConnectApplication)getActivity().getApplication();
		
		// This relies on mView from onCreateView, which the framework calls before
		// onActivityCreated.
		mDataEntryBlock = (LinearLayout)mView.findViewById(R.id.school_block);		
    	mSportSpinner = (Spinner)mView.findViewById(R.id.sportSelector);
		mSportLoader = new SportSeasonLoader(mSportSpinner, getActivity());		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)   {
		mView = inflater.inflate(R.layout.sport_season_fragment, container, false);
		return mView;
	}
	
	@Override
	public void onDestroyView ()  {
		super.onDestroyView();		
	}
	
	/**
	 * Acts as the data source's consumer, so the source reports back through the three callbacks
	 * below.
	 */
	public class SportSeasonLoader implements BaseDataSource.DataSourceConsumer {
		private SportSeasonDataSource mSportSeasonSource;
		private Spinner mSpinner;
		private Activity mHostingActivity;

		public SportSeasonLoader(Spinner fragmentSeasonSpinner, Activity hostingActivity) {
			mSpinner = fragmentSeasonSpinner;
			mHostingActivity = hostingActivity;
			
			// The cast assumes any existing adapter is an ArrayAdapter of strings. Clearing it
			// empties the spinner while new data loads.
			@SuppressWarnings("unchecked")
			ArrayAdapter<String> currentAdapter = (ArrayAdapter<String>)mSpinner.getAdapter();		
			if (currentAdapter != null) {
				currentAdapter.clear();				
			}
			
			mSportSeasonSource = new SportSeasonDataSource(mAppContext, this);
	   		// Loading starts as soon as the loader is constructed, so nothing else needs to
	   		// trigger it.
	   		mSportSeasonSource.execute();
		}
		
		@Override
		public void onDataLoaded() {
	    	// Create an ArrayAdapter from the season names using the action bar spinner layout
	    	if (mSportSeasonSource.getResults().size() > 0) {
		    	List<String> list = new ArrayList<String>();
		    	for (SportSeasonDetail currentSeason : mSportSeasonSource.getResults()) {
		    		list.add(currentSeason.SportSeasonName);
		    	}		    		
		    			    	
		        // Names are added in result order, so spinner position i names result i, which
		        // getIdFromPosition depends on.
		        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mAppContext, R.layout.actionbar_spinner, list);
		        // Specify the layout to use when the list of choices appears
		        dataAdapter.setDropDownViewResource(R.layout.actionbar_spinner_dropdown);
		        // Apply the adapter to the spinner
		        mSpinner.setAdapter(dataAdapter);
	    	}
		}
		
		@Override
		public void onDataLoadedNoData() {			
		}
		
		@Override
		public void onDataLoadedWithError(String statusMessage) {			
			// The error text is shown as a short toast on the activity given to the constructor.
			Toast.makeText(mHostingActivity, statusMessage, Toast.LENGTH_SHORT).show();			
		}
		
		public Integer getIdFromPosition(long spinnerPosition)
		{
			// 0 is returned when the source or its results are missing or the position is out of
			// range. For example, position 3 with three results yields 0.
			Integer sportSeasonId = 0;
			if ((mSportSeasonSource != null) && (mSportSeasonSource.getResults() != null) &&
			    (spinnerPosition >= 0) && (spinnerPosition < mSportSeasonSource.getResults().size())) {			
				SportSeasonDetail sportSeason = mSportSeasonSource.getResults().get((int)spinnerPosition);
				sportSeasonId = sportSeason.SportSeasonId;			
			}
			
			return sportSeasonId;
		}
	}
			
}
