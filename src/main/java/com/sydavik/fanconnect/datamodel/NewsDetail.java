/*
 * Holds one season news item with up to three text lines, links, an image and a display order,
 * read from JSON by Jackson.
 */
package com.sydavik.fanconnect.datamodel;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown= true)
public class NewsDetail extends BaseUrlDetail {

	public Integer Id;
	public Integer SportSeasonId;
	public String LineOne;
	public String LineTwo;
	public String LineThree;
	public String MoreInfoUrl;
	public String ImageUrl;
	public String Details;
	public Integer DisplayOrder;
	
}
