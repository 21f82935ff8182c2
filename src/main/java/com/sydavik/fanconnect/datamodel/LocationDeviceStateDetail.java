/*
 * Holds a per-state fan count for one game, with the state's name, id and coordinates, read from
 * JSON; extra keys are ignored.
 */
package com.sydavik.fanconnect.datamodel;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown= true)
public class LocationDeviceStateDetail extends BaseDetail {
	
	public Integer GameId;
	public String StateName;
	public Integer StateId;
	public Double StateLatitude;
	public Double StateLongitude;
	public Integer FanCount;
	
	@Override
	public String getCacheName() {
		return "";
	}

}
