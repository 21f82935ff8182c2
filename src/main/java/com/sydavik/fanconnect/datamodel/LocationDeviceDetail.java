/*
 * Holds a per-city fan count with the city's coordinates, read from JSON with unknown keys skipped
 * and the field names used as keys.
 */
package com.sydavik.fanconnect.datamodel;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown= true)
public class LocationDeviceDetail extends BaseDetail {
	
	public Integer Id;
	public Integer CityId;
	public Integer FanCount;
	public Double CityLatitude;
	public Double CityLongitude;
	
	@Override
	public String getCacheName() {
		return "";
	}

}
