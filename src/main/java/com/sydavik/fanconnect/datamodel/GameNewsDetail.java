/*
 * Holds one game news item read from JSON by Jackson; the public field names are the JSON keys,
 * and unknown keys are skipped.
 */
package com.sydavik.fanconnect.datamodel;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown= true)
public class GameNewsDetail extends BaseUrlDetail {

	public Integer Id;
	public Integer GameId;
	public String LineOne;
	public String LineTwo;
	public String MoreInfoUrl;
	public String ImageUrl;
	public String Details;
	public Integer DisplayOrder;
	
}
