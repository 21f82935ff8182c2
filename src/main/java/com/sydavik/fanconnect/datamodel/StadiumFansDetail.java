/*
 * Holds a city's fan count for one game, with a start and an end coordinate pair, read from JSON
 * with unknown keys skipped.
 */
package com.sydavik.fanconnect.datamodel;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown= true)
public class StadiumFansDetail extends BaseDetail {
	
	public Integer GameId;
	public Integer FanCount;
	public String CityName;
	public String StateName;
	public Integer CityId;
	/**
	 * Each of the two points has its own latitude and longitude, and all four are boxed, so any of
	 * them may be null.
	 */
	public Double StartLatitude;
	public Double StartLongitude;
	public Double EndLatitude;
	public Double EndLongitude;
	
	@Override
	public String getCacheName() {
		return "";
	}

}
