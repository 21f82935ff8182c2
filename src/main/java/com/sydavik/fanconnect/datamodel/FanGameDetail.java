/*
 * Jackson-mapped game linked to a fan, with city, state, coordinates and both scores. These are
 * boxed values that stay null when the JSON leaves them out.
 */
package com.sydavik.fanconnect.datamodel;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown = true)
public class FanGameDetail extends BaseUrlDetail {

    public Integer GameId;
    public String GameName;
    public String ImageUrl;
    public Double Latitude;
    public Double Longitude;
    public String State;
    public String City;
    public Integer OpponentScore;
    public Integer Score;

}
