/*
 * Jackson-mapped emoji definition tied to a sport season, with name, description and image URL.
 * Extra JSON keys are skipped.
 */
package com.sydavik.fanconnect.datamodel;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown = true)
public class EmojiDetail extends BaseUrlDetail{

    public Integer Id;
    public String Description;
    public String ImageUrl;
    public String Name;
    public Integer SportSeasonId;

}
