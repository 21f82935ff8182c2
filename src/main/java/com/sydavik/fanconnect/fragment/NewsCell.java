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
import com.sydavik.fanconnect.datamodel.NewsDetail;
import com.sydavik.fanconnect.datasource.NewsDataSource;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Adapter for news rows. It creates its own NewsDataSource for the season and starts loading it in
 * the constructor.
 */
public class NewsCell extends BaseCellAdapter<NewsDetail>
{
    // MEMBERS
    private NewsDataSource mDataSource;
    private LayoutInflater mLayoutInflater;

    // CONSTRUCTION
    public NewsCell(FanConnectApplication context, BaseListFragment controllingFragment, int sportSeasonId) {
        super();
        
        // Construct the data source
        mDataSource = new NewsDataSource(context, this, sportSeasonId);

        // Fetch the layout inflater
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Load the data
        super.loadData(mDataSource, controllingFragment);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Check to see if existing view is being reused
        LinearLayout itemView;
        // A recycled row is reused as is, so it must always be the news_fragment_row LinearLayout
        // inflated below.
        if (convertView == null) {

            // Inflate the layout for the item
            itemView = (LinearLayout)mLayoutInflater.inflate(R.layout.news_fragment_row, parent, false);
        }
        else {
            itemView = (LinearLayout) convertView;
        }

        // Fetch references to the appropriate cell elements
        ImageView imageView = (ImageView)itemView.findViewById(R.id.icon);
        TextView titleText = (TextView)itemView.findViewById(R.id.name);
        TextView locationText = (TextView)itemView.findViewById(R.id.location);
        TextView cityText = (TextView)itemView.findViewById(R.id.citystate);

        // Check to see if the data source has results
        ArrayList<NewsDetail> payload = mDataSource.getResults();
        // Until results arrive, a recycled row keeps the text and image it showed before.
        if (payload != null) {

            // Grab the news item at this position
            NewsDetail currentNews = mDataSource.getResults().get(position);

            // Set the appropriate labels
            titleText.setText(currentNews.LineOne);
            locationText.setText(currentNews.LineTwo);
            cityText.setText(currentNews.LineThree);

            // Load image
            Picasso.with(mControllingFragment.getAppContext())
                .load(currentNews.ImageUrl)
                .placeholder(R.drawable.loading)
                .into(imageView);
            
        }

        return itemView;
    }
}
