/*
 * Holds one story action tied to a game, with its name, description, date, image and story object
 * link and types, read from JSON.
 */
package com.sydavik.fanconnect.datamodel;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown= true)
public class StoryActionDetail extends BaseUrlDetail {
	
	public Integer StoryActionId;
	/**
	 * Declared as String here, while other classes hold SportSeasonId as Integer, so code
	 * comparing the two must convert.
	 */
	public String SportSeasonId;
	public Integer GameId;
	public String StoryActionName;
	public String StoryActionDescription;
	public Date GameDate;
	public String ImageUrl;
	public String StoryObjectUri;
	public String StoryObjectType;
	public String StoryActionType;

}
