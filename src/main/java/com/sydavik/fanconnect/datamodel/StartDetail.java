/*
 * Holds one game's summary, with its date, scores, home flag, images and a toast message, read
 * from JSON by Jackson.
 */
package com.sydavik.fanconnect.datamodel;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown= true)
public class StartDetail extends BaseUrlDetail {

	public Integer GameId;
	public String GameName;
	/**
	 * Filled by Jackson's default date handling from the JSON value, so that value must be in a
	 * form Jackson accepts for java.util.Date.
	 */
	public Date GameDate;
	public String ImageUrl;
	public Integer Score;
	public Integer OpponentScore;
	public Boolean IsHomeGame;
	public String RecapImageAttribution;
	public String ImageWebUrl;
	public String ToastMessage;
	
}
