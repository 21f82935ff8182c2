/*
 * Holds one fan gathering, with its venue, contact and coordinates, read from JSON; keys must
 * match the field names exactly, and any other keys are ignored.
 */
package com.sydavik.fanconnect.datamodel;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown= true)
public class GatheringDetail extends BaseUrlDetail {
	
	public Integer Id;
	public Integer SportSeasonId;
	public String CityState;
	public String MoreInfoUrl;
	public String VenueName;
	public String VenueStreet;
	/**
	 * Boxed, so a coordinate missing from the JSON stays null rather than 0.0.
	 */
	public Double VenueLatitude;
	public Double VenueLongitude;
	public String ContactName;
	public String ContactPhone;
	public String ContactEmail;
	public String ImageUrl;
	public String Details;

}
