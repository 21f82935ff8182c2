/*
 * Drives a two-step picker. Choosing a school in the school spinner stores a subscriber id on the
 * application and reloads the sport spinner from a SportSeasonDataSource. DoButtonPushed checks
 * both spinners, then hides the entry block and disables the host dialog's button. onCreateView
 * must run before onActivityCreated, which reads its views from mView and builds the
 * InstitutionLoader, and each school selection replaces mSportLoader. As a DataSourceConsumer the
 * fragment itself turns the selected sport position into a season id and starts GameDayActivity on
 * success, and re-enables the dialog button on an error.
 */
package com.sydavik.fanconnect.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.activity.BaseDialogSingleFragmentActivity;
import com.sydavik.fanconnect.activity.GameDayActivity;
import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.SportSeasonDetail;
import com.sydavik.fanconnect.datasource.BaseDataSource;
import com.sydavik.fanconnect.datasource.SportSeasonDataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class LoginFragment extends Fragment implements BaseDataSource.DataSourceConsumer {
	
	/**
	 * Inflated layout, kept so onActivityCreated can find the spinners and the entry block inside
	 * it.
	 */
	private View mView;
	private FanConnectApplication mAppContext;
	private BaseDialogSingleFragmentActivity mHostingActivity;
	private Spinner mSchoolSpinner;
	private Spinner mSportSpinner;
	private LinearLayout mDataEntryBlock;
	private InstitutionLoader mInstitutionLoader;
	private SportSeasonLoader mSportLoader;
	
	public static LoginFragment newInstance(BaseDialogSingleFragmentActivity hostingActivity) {
        LoginFragment myFragment = new LoginFragment();
        Bundle args = new Bundle();
        myFragment.setArguments(args);
        // The hosting activity lives in a plain field, not in the arguments Bundle; a fragment the
        // system recreates gets it again in onActivityCreated.
        myFragment.mHostingActivity = hostingActivity;
        return myFragment;
    }
	
    /**
     * Owns the school spinner, which it finds through the activity rather than mView, so the
     * layout must already be attached when it is built; its own data-source callbacks are empty.
     */
    public class InstitutionLoader implements BaseDataSource.DataSourceConsumer {
        private LoginFragment mHostingFragment;
        private Spinner mSpinner;
		
    	public InstitutionLoader(LoginFragment hostingFragment) {
			mHostingFragment = hostingFragment;

			mSpinner = (Spinner)mHostingFragment.getActivity().findViewById(R.id.schoolSelector);
			mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			    @Override
			    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
			        // The listener ignores the position argument and reads the spinner's current
			        // position instead, then hands the id to the fragment, which starts a fresh
			        // sport load on every selection.
			        mHostingFragment.schoolSelected(getIdFromPosition(mSpinner.getSelectedItemPosition()));
			    }

			    @Override
			    public void onNothingSelected(AdapterView<?> parentView) {
			    }

			});
    	}

    	public UUID getIdFromPosition(long spinnerPosition)
    	{
    		return null;
    	}
    	
    	@Override
    	public void onDataLoaded() {
    	}

		@Override
		public void onDataLoadedNoData() {			
		}
		
		@Override
		public void onDataLoadedWithError(String reason) {
		}
    }
    
    /**
     * Reloads the sport spinner; each instance runs its own SportSeasonDataSource and keeps it, so
     * position lookups use the same list the spinner shows.
     */
    public class SportSeasonLoader implements BaseDataSource.DataSourceConsumer {
        private LoginFragment mHostingFragment;
        private Spinner mSpinner;
        private SportSeasonDataSource mSportSeasonSource;
    	public SportSeasonLoader(LoginFragment hostingFragment) {
			mHostingFragment = hostingFragment;

			mSpinner = (Spinner)mHostingFragment.getActivity().findViewById(R.id.sportSelector);
			// Clearing the old adapter removes the previous school's sports while the new load
			// runs; on the first load there is no adapter yet.
			ArrayAdapter<String> currentAdapter = (ArrayAdapter<String>) mSpinner.getAdapter();
			if(currentAdapter != null)
			{
				currentAdapter.clear();
			}
			
			// mAppContext here is the enclosing fragment's field, which onActivityCreated sets
			// before any loader is built.
			mSportSeasonSource = new SportSeasonDataSource(mAppContext, this);
			mSportSeasonSource.execute();
    	}
    	
    	@Override
    	public void onDataLoaded() {
    		// With no results the spinner stays empty after the clear in the constructor.
    		if(mSportSeasonSource.getResults().size() > 0)
    		{
    			List<String> list = new ArrayList<String>();

    			// Names are added in result order, so spinner position n maps back to
    			// getResults().get(n).
    			for(SportSeasonDetail currentSeason : mSportSeasonSource.getResults())
    			{
    				list.add(currentSeason.SportSeasonName);
    			}
    			
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mHostingFragment.mAppContext, 
					R.layout.actionbar_spinner, list);
					dataAdapter.setDropDownViewResource(R.layout.actionbar_spinner_dropdown);
					mSpinner.setAdapter(dataAdapter);	    			
    		}
    	}

		@Override
		public void onDataLoadedNoData() {			
		}
		
		@Override
		public void onDataLoadedWithError(String reason) {
			Toast.makeText(mHostingFragment.getActivity(), reason, Toast.LENGTH_SHORT).show();
		}
		
    	/**
    	 * Maps a spinner position to a season id through the same result list the spinner was
    	 * built from, and returns 0 while nothing has loaded; for example, position 1 gives the
    	 * SportSeasonId of the second result.
    	 */
    	public Integer getIdFromPosition(long spinnerPosition)
    	{
    		Integer sportSeasonId = 0;
    		
    		if(mSportSeasonSource != null && mSportSeasonSource.getResults() != null)
    		{
    			if(spinnerPosition <= mSportSeasonSource.getResults().size())
    			{
    				SportSeasonDetail sportSeason = mSportSeasonSource.getResults().get((int)spinnerPosition);
    				sportSeasonId = sportSeason.SportSeasonId;
    			}
    		}
    		
    		return sportSeasonId;
    	}
    }
	
	@Override
	public void onActivityCreated (Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mAppContext = (FanConnectApplication)getActivity().getApplication();
		// Replaces the activity passed to newInstance with the current one, so a recreated
		// fragment still has its host.
		mHostingActivity = (BaseDialogSingleFragmentActivity)getActivity();
		mDataEntryBlock = (LinearLayout) mView.findViewById(R.id.school_block);
		mSchoolSpinner = (Spinner)mView.findViewById(R.id.schoolSelector);
		mSportSpinner = (Spinner)mView.findViewById(R.id.sportSelector);
		
		// Built last, after the spinner fields are set; its constructor looks up the school
		// spinner through getActivity().
		mInstitutionLoader = new InstitutionLoader(this);
	}

	public void schoolSelected(UUID subscriberId)
	{
		// The subscriber id is stored on the application before the sport load starts.
		mAppContext.setSubscriberId(subscriberId);
		mSportLoader = new SportSeasonLoader(this);
	}

    /**
     * Checks the school spinner before the sport spinner, so only one prompt shows when both are
     * empty. On success it only hides the inputs, disables the dialog button and shows a message;
     * onDataLoadedWithError turns the button back on.
     */
    public void DoButtonPushed()
    {
    	if(mSchoolSpinner.getSelectedItem() == null)
    	{
    		Toast.makeText(getActivity(), "Please select a school", Toast.LENGTH_SHORT).show();
    	}
    	else if(mSportSpinner.getSelectedItem() == null)
    	{
    		Toast.makeText(getActivity(), "Please select a sport", Toast.LENGTH_SHORT).show();    		
    	}
    	else
    	{
    		mDataEntryBlock.setVisibility(View.INVISIBLE);
    		mHostingActivity.ToggleDialogButton(false);
    		Toast.makeText(getActivity(), "Saving settings, please wait...", Toast.LENGTH_LONG).show();
    	}
    }

	@Override
	public void onDataLoaded() {
		// Get the position of the selection, find the id from our version of the results (in the data loader)
		// then set that Id on the application context      
		long spinnerPos = mSportSpinner.getSelectedItemId();
		mAppContext.setSportSeasonId(mSportLoader.getIdFromPosition(spinnerPos));
        
		// Bootstrap separate activity
		Intent i = new Intent(mAppContext.getBaseContext(), GameDayActivity.class);
		startActivity(i);
	}

	@Override
	public void onDataLoadedNoData() {			
	}

	@Override
	public void onDataLoadedWithError(String reason) {
		Toast.makeText(getActivity(), reason, Toast.LENGTH_SHORT).show();
		// Re-enabling the button lets the user try again after DoButtonPushed disabled it.
		mHostingActivity.ToggleDialogButton(true);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.login_fragment, container, false);

		return mView;
	}
	
	  @Override
	  public void onDestroyView() {
	    super.onDestroyView();
	  }
}
