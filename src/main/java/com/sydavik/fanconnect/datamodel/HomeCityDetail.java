/*
 * Holds a city's fan count, season, active flag and coordinates read from JSON; it extends
 * BaseDetail rather than BaseUrlDetail and overrides getCacheName from it.
 */
package com.sydavik.fanconnect.datamodel;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown= true)
public class HomeCityDetail extends BaseDetail {
	
	public Integer CityId;
	public String CityName;
	public String StateName;
	public Integer FanCount;
	public Integer SportSeasonId;
	public Integer IsActive;
	public Double CityLatitude;
	public Double CityLongitude;
	
	@Override
	public String getCacheName() {
		return "";
	}

}
