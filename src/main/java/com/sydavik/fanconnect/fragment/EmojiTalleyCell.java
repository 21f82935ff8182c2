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
import com.sydavik.fanconnect.datamodel.EmojiTalleyDetail;
import com.sydavik.fanconnect.datasource.EmojiTalleyDataSource;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * List adapter for the emoji tallies of one sport season.
 */
public class EmojiTalleyCell extends BaseCellAdapter<EmojiTalleyDetail> {
	private EmojiTalleyDataSource mDataSource;
	private LayoutInflater mLayoutInflater;
	
	/**
	 * Only public constructor for this class
	 * @param context The program context
	 */
	public EmojiTalleyCell(FanConnectApplication context, BaseListFragment controllingFragment, int sportSeasonId)
	{
        //start the process of loading our data
        mDataSource = new EmojiTalleyDataSource(context, this, sportSeasonId);
		
		//create the layout inflater
        mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        // The data source and inflater are set before the base class is handed the data source.
        super.loadData(mDataSource, controllingFragment);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout itemView;
		
		//first see if we have a recycled view
		if(convertView == null)
		{		
	        //start creating the view
	        itemView = (LinearLayout)mLayoutInflater.inflate(R.layout.emoji_talley_fragment_row, parent, false);
		}
		else
		{
			// The row layout root must be a LinearLayout.
			itemView = (LinearLayout)convertView;
		}
		
        //get references to the cell items
        ImageView imageView = (ImageView)itemView.findViewById(R.id.icon);
        TextView titleText = (TextView)itemView.findViewById(R.id.emoji_name);
        TextView percentText = (TextView)itemView.findViewById(R.id.emoji_percentage);
        
        //get a reference to the data items
        ArrayList<EmojiTalleyDetail> payload = mDataSource.getResults();
        
        //make sure the data isn't null
        if(payload != null)
        {						
	        //get the talley details from the array
	        EmojiTalleyDetail currentTalley = mDataSource.getResults().get(position);

	        
	        //apply the information from the data source for this cell to the layout
	        titleText.setText(currentTalley.EmojiName);
	        
	        // A null percentage shows as "0". The value is printed with toString and no percent
	        // sign, so 42 shows as "42".
	        if(currentTalley.EmojiPercent != null)
	        	percentText.setText(currentTalley.EmojiPercent.toString());
	        else
	        	percentText.setText("0");
	        
	        //load the emoji image
	        Picasso.with(mControllingFragment.getAppContext()).load(currentTalley.ImageUrl).placeholder(R.drawable.loading).into(imageView);
        }
        
        return itemView;
	}
}
