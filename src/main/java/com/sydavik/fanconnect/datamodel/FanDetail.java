/*
 * Jackson-mapped fan record. IsAdmin is declared as an Integer, not a Boolean.
 */
package com.sydavik.fanconnect.datamodel;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown = true)
public class FanDetail extends BaseUrlDetail {

    public Integer Id;
    public String Name;
    public Integer IsAdmin;

}
