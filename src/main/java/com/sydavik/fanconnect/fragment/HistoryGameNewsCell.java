/*
 * Supplies one row per news item from a sport season's past games. The constructor starts a
 * HistoricalGameNewsDataSource for the season, with this adapter as consumer, through the base
 * class's loadData. getView reuses or inflates a news_fragment_row, then fills it from the item at
 * its position with two text lines and an image.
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
import com.sydavik.fanconnect.datamodel.GameNewsDetail;
import com.sydavik.fanconnect.datasource.HistoricalGameNewsDataSource;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The array adapter backing the game news list view
 */
public class HistoryGameNewsCell extends BaseCellAdapter<GameNewsDetail> {

    private HistoricalGameNewsDataSource mDataSource;
    private LayoutInflater mLayoutInflater;

    public HistoryGameNewsCell(FanConnectApplication context, BaseListFragment controllingFragment, int sportSeasonId) {
        mDataSource = new HistoricalGameNewsDataSource(context, this, sportSeasonId);
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The fields are assigned before loadData so the source and inflater exist when rows are
        // requested.
        super.loadData(mDataSource, controllingFragment);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout itemView = null;

        // Only a null convertView triggers inflation; otherwise the old row is reused, and the
        // text and image set below overwrite its content.
        if (convertView == null) {
            itemView = (LinearLayout) mLayoutInflater.inflate(R.layout.news_fragment_row, parent, false);
        } else {
            itemView = (LinearLayout) convertView;
        }

        ImageView imageView = (ImageView) itemView.findViewById(R.id.icon);
        TextView titleText = (TextView) itemView.findViewById(R.id.name);
        TextView locationText = (TextView) itemView.findViewById(R.id.location);
        TextView view = (TextView) itemView.findViewById(R.id.citystate);

        // If there is no data, return.
        ArrayList<GameNewsDetail> payload = mDataSource.getResults();
        // Until results arrive, rows are returned as inflated or recycled, with no content set.
        if (payload == null)
            return itemView;

        // Get the news details of this position
        GameNewsDetail currentNews =  mDataSource.getResults().get(position);

        // Assign details to the fields in the "view"
        // LineOne is shown as the title and LineTwo as the location.
        titleText.setText(currentNews.LineOne);

        locationText.setText(currentNews.LineTwo);
        // The loading drawable shows while Picasso fetches the image, and it replaces any image
        // left in a recycled row.
        Picasso.with(mControllingFragment.getAppContext()).load(currentNews.ImageUrl)
                .placeholder(R.drawable.loading).into(imageView);

        return itemView;
    }
}
