/*
 * Shows the details of one fan gathering. newInstance stores the gathering id in the arguments
 * bundle; onActivityCreated reads it back and starts a GatheringDataSource with this fragment as
 * its consumer. When results arrive, onDataLoaded fills the layout inflated in onCreateView from
 * the first returned record and loads its image with Picasso. Separately, a Google Analytics
 * screen view is sent each time setUserVisibleHint reports the fragment visible.
 */
package com.sydavik.fanconnect.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.GatheringDetail;
import com.sydavik.fanconnect.datasource.GatheringDataSource;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The fragment for a single "Gathering" which is a public gathering of fans for a particular game.
 */
public class GatheringFragment extends BaseNonListFragment<GatheringDetail> {

    private GatheringDataSource mDataSource;
    private FanConnectApplication mAppContext;
    private View mView;
    private Integer mGatheringId;

    public static GatheringFragment newInstance(Integer gatheringId) {
        GatheringFragment fragment = new GatheringFragment();

        // Supply the arguments
        Bundle args = new Bundle();
        // The key must match the one read in onActivityCreated, and the Integer argument is
        // unboxed to an int here.
        args.putInt("GatheringId", gatheringId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // Track analytics
            Tracker t = ((FanConnectApplication) getActivity().getApplicationContext()).getTracker();
            // The screen name is the runtime class name, so a subclass would be reported under its
            // own name; the name is set before the hit is sent so the hit is attributed to that
            // screen.
            t.setScreenName(getClass().getSimpleName());
            t.send(new HitBuilders.AppViewBuilder().build());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAppContext = (FanConnectApplication) getActivity().getApplication();

        mGatheringId = getArguments().getInt("GatheringId");

        // The load starts only once the activity exists; by then onCreateView has already set
        // mView, which onDataLoaded writes into.
        mDataSource = new GatheringDataSource(mAppContext, this, mGatheringId);
        mDataSource.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.gathering_fragment, container, false);

        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDataLoaded() {
        ArrayList<GatheringDetail> gatheringDetails = mDataSource.getResults();

        // A null or empty result leaves every view as the layout defines it.
        if (gatheringDetails == null || gatheringDetails.size() <= 0)
            return;

        // Only the first record is shown, even if the source returns several.
        GatheringDetail currentGathering = gatheringDetails.get(0);

        TextView nameLabel = (TextView) mView.findViewById(R.id.name);
        TextView addressLabel = (TextView) mView.findViewById(R.id.address);
        TextView cityLabel = (TextView) mView.findViewById(R.id.citystate);

        TextView contactNameLabel = (TextView) mView.findViewById(R.id.contact_name);
        TextView contactPhoneLabel = (TextView) mView.findViewById(R.id.contact_phone);
        TextView contactEmailLabel = (TextView) mView.findViewById(R.id.contact_email);


        TextView detailsLabel = (TextView) mView.findViewById(R.id.details);

        nameLabel.setText(currentGathering.VenueName);
        addressLabel.setText(currentGathering.VenueStreet);
        cityLabel.setText(currentGathering.CityState);
        contactNameLabel.setText(currentGathering.ContactName);
        contactPhoneLabel.setText(currentGathering.ContactPhone);
        contactEmailLabel.setText(currentGathering.ContactEmail);

        if (currentGathering.Details != null) {
            // Each carriage return becomes the platform line separator, so a lone "\r" break shows
            // as a new line, while a "\r\n" pair becomes the separator followed by the original
            // "\n".
            String fixedString = currentGathering.Details.replace("\r", System.getProperty("line.separator"));
            detailsLabel.setText(fixedString);
        }
        else
            detailsLabel.setText("");

        ImageView imageView = (ImageView) mView.findViewById(R.id.icon);
        // Picasso fetches the image asynchronously and sets it on the icon view when it arrives.
        Picasso.with(mAppContext).load(currentGathering.ImageUrl).into(imageView);
    }
}
