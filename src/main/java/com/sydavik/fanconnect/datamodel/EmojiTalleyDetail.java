/*
 * Jackson-mapped emoji count and percentage for one game. Field names must match the JSON keys
 * exactly; unknown keys are ignored.
 */
package com.sydavik.fanconnect.datamodel;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown = true)
public class EmojiTalleyDetail extends BaseUrlDetail {

    public String EmojiName;
    public Integer EmojiCount;
    public Integer EmojiPercent;
    public String ImageUrl;
    public String CodeId;
    public Integer GameId;

}
