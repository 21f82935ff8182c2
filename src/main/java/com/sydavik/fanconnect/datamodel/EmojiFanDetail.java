/*
 * Jackson-mapped fan emoji post for a game. LastUpdated is a java.util.Date, so the JSON value
 * must be in a form that Jackson's default date handling accepts.
 */
package com.sydavik.fanconnect.datamodel;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown = true)
public class EmojiFanDetail extends BaseUrlDetail {

    public String FanName;
    public String Message;
    public String ImageUrl;
    public String StateName;
    public Date LastUpdated;
    public Integer GameId;
    public Integer Id;

}
