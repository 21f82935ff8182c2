/*
 * Jackson-mapped game record covering scores, opponent, date, home flag, image URLs, recap,
 * more-info link and stadium. The boxed Integer and Boolean fields stay null when the JSON omits
 * them, so check for null before unboxing.
 */
package com.sydavik.fanconnect.datamodel;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown = true)
public class GameDetail extends BaseUrlDetail {

    public Integer GameId;
    public Integer OpponentScore;
    public Integer OpponentId;
    public Date GameDate;
    public String GameName;
    public Integer Score;
    public String Record;
    public Boolean IsHomeGame;
    public String ImageUrl;
    public String ImageLandscapeUrl;
    public String ImagePortraitUrl;
    public String Recap;
    public String MoreInfoTitle;
    public String MoreInfoUrl;
    public String Title;
    public String StadiumName;
    public Boolean TimeTba;

}
