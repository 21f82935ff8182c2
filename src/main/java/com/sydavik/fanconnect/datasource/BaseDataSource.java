package com.sydavik.fanconnect.datasource;

import android.os.AsyncTask;

import com.sydavik.fanconnect.core.FanConnectApplication;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * Runs one web request off the UI thread and reports the outcome to a consumer on the UI thread.
 * Subclasses build the URL in doInBackground and call LoadData. An AsyncTask runs only once, so
 * each load needs a new instance.
 */
public abstract class BaseDataSource<InnerType> extends AsyncTask<Void, Void, Void> {
	
	private RestTemplate restTemplate;
	private ArrayList<InnerType> mPayload;
	private String mErrorMessage;
	private DataSourceConsumer mDataSourceConsumer;
	private FanConnectApplication mContext;
	
	public BaseDataSource( FanConnectApplication appContext, DataSourceConsumer handler ) 
	{
		mContext = appContext;
		mDataSourceConsumer = handler;
		restTemplate = new RestTemplate();
		// Adds JSON conversion so getForObject can map the response body onto the requested wire
		// class.
		restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter());
	}
	
	// Shared loader for every web data load.  
	// Generics are employed to automatically deserialize the JSON result set into a result of the desired Type
	protected <T> void LoadData(Class<T> typeToLoad, String apiUrl)
	{
		try
		{
			// Cleared first so onPostExecute reports an error only when this load failed.
			mErrorMessage = null;
			// URLs whose parameters are already encoded are sent as they are; others are encoded by the template
			URI uri;
			try
			{
				uri = new URI(apiUrl);
			}
			catch (URISyntaxException e)
			{
				uri = null;
			}
			if( uri != null )
				mPayload = (ArrayList<InnerType>) restTemplate.getForObject(uri, typeToLoad);
			else
				mPayload = (ArrayList<InnerType>) restTemplate.getForObject(apiUrl, typeToLoad);
		}
		catch (Exception e)
		{
			// Any failure lands here with the same message, including a body that cannot be
			// converted. mPayload is left unchanged.
			mErrorMessage = "Can't Access Network.  If you are at the stadium, it is likely the cell towers are overloaded.";
		}
	}
    	
	@Override
    protected void onPostExecute(Void result) {
		
		// With no consumer, the outcome can only be read through getResults.
		if( mDataSourceConsumer != null )
		{
			if( mErrorMessage != null )
				mDataSourceConsumer.onDataLoadedWithError(mErrorMessage);
			else if( (mPayload == null) || (mPayload.size() == 0) )		
				mDataSourceConsumer.onDataLoadedNoData();
			// Called only for a load that returned results.
			else
				mDataSourceConsumer.onDataLoaded();
		}
    }
	
	public String getBaseUrl()
	{
		return mContext.getBaseUrl();
	}
	
	/**
	 * Null if the load failed or has not finished.
	 */
	public ArrayList<InnerType> getResults()
	{
		return mPayload;
	}
	
	public interface DataSourceConsumer {
		public void onDataLoaded();
		public void onDataLoadedNoData();
		public void onDataLoadedWithError(String errorMessage);
	  }
}
