/*
 * Holds a sport season's id and name with a subscriber id, read from JSON, and overrides
 * getCacheName from BaseDetail.
 */
package com.sydavik.fanconnect.datamodel;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown= true)
public class SportSeasonDetail extends BaseDetail {

	public Integer SportSeasonId;
	public String SportSeasonName;
	public String SubscriberId;
	
	@Override
	public String getCacheName() {
		return "";
	}

}
