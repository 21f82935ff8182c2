/*
 * Holds one state's id with its short and long names, read from JSON, and overrides getCacheName
 * from BaseDetail.
 */
package com.sydavik.fanconnect.datamodel;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown= true)
public class StateDetail extends BaseDetail {
	
	public Integer Id;
	public String Name;
	public String LongName;
	
	@Override
	public String getCacheName() {
		return "";
	}

}
