/*
 * Jackson-mapped emoji tally for one city in a game: count, percentage, emoji image, and the
 * city's name, state and coordinates. Coordinates are boxed Doubles and stay null when absent.
 */
package com.sydavik.fanconnect.datamodel;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown = true)
public class EmojiCityDetail extends BaseUrlDetail {

    public Integer CityId;
    public String CityName;
    public Integer EmojiCount;
    public Integer EmojiId;
    public String ImageUrl;
    public String Name;
    public String StateName;
    public Double CityLatitude;
    public Double CityLongitude;
    public String CodeId;
    public Integer GameId;
    public Integer Percentage;

}
