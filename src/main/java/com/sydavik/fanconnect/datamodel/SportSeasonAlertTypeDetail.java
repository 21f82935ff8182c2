/*
 * Holds one season alert type read from JSON; only the id is mapped, and every other key is
 * ignored.
 */
package com.sydavik.fanconnect.datamodel;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown= true)
public class SportSeasonAlertTypeDetail extends BaseUrlDetail {

	public Integer Id;
	
}
