/*
 * Holds one player's profile, with hometown and coordinates, read from JSON; the field names are
 * the keys, and unlisted keys are skipped.
 */
package com.sydavik.fanconnect.datamodel;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown= true)
public class PlayerDetail extends BaseUrlDetail {

	public Integer PlayerId;
	public  String PlayerName;
	/**
	 * Primitive int, so a missing number leaves 0, which can't be told apart from a real 0.
	 */
	public  int PlayerNumber;
	public  String CityName;
	public  String StateName;
	public  String PlayerHeight;
	public  String PlayerClass;
	public  String PlayerPosition;
	public  Integer PlayerWeight;
	public  String ImageUrl;
	public Double Latitude;
	public Double Longitude;
	
}
