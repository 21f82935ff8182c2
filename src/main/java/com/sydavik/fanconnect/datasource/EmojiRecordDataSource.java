/*
 * Records one emoji choice and comment from a Facebook user for a sport season, using a GET
 * request whose query carries all four values. The reply is read as EmojiFanDetail results, the
 * same type that EmojiFanDataSource loads.
 */
package com.sydavik.fanconnect.datasource;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datamodel.EmojiFanDetail;
import com.sydavik.fanconnect.datamodel.EmojiFanDetailWire;

public class EmojiRecordDataSource extends BaseDataSource<EmojiFanDetail>{
	
	private Integer mSportSeasonId;
	private String mFacebookUserId;
	private Integer mEmojiId;
	private String mEmojiComment;
		
	public EmojiRecordDataSource(FanConnectApplication appContext, DataSourceConsumer handler, Integer sportSeasonId, String facebookUserId, Integer emojiId, String emojiComment) {
		super(appContext, handler);
		mSportSeasonId = sportSeasonId;
		mFacebookUserId = facebookUserId;
		mEmojiId = emojiId;
		mEmojiComment = emojiComment;
	}

	/**
	 * Comment text like "can't wait" becomes can%27%27t%20wait: the quote is doubled so it stays
	 * inside the literal, and then everything is encoded.
	 */
	private static String literal(String value)
	{
		return encode(String.valueOf(value).replace("'", "''"));
	}

	private static String encode(String value)
	{
		try
		{
			// UTF-8 is a charset that every Java platform must support, so the rethrow below is
			// not expected to run.
			return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
		}
		catch (UnsupportedEncodingException e)
		{
			throw new RuntimeException(e);
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		Class<EmojiFanDetailWire> wireClass = EmojiFanDetailWire.class;
		// fanFacebookId and emojiComment are quoted literals. A null sportSeasonId or emojiId is
		// sent as "null".
		String fullUrl = String.format("%s/SportSeasonRecordEmoji?sportSeasonId=%s&fanFacebookId='%s'&emojiId=%s&emojiComment='%s'", super.getBaseUrl(), mSportSeasonId, literal(mFacebookUserId), mEmojiId, literal(mEmojiComment) );
		super.LoadData(wireClass, fullUrl);
		return null;
	}

}
