/*
 * Jackson-mapped entry about a fan's friend: name, image, location, action and last update time.
 * LastUpdated must be in a form that Jackson's default date handling accepts.
 */
package com.sydavik.fanconnect.datamodel;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown = true)
public class FriendStoryDetail extends BaseUrlDetail {

    public Integer FanFriendId;
    public Integer FanId;
    public String FriendName;
    public String ImageUrl;
    public String Location;
    public String ActionName;
    public Date LastUpdated;
    public String FriendFacebookId;

}
