/*
 * Jackson-mapped city record. JSON keys that match no field are skipped, and the boxed fields stay
 * null when the JSON leaves them out.
 */
package com.sydavik.fanconnect.datamodel;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown = true)
public class CityDetail extends BaseDetail {

    public Integer Id;
    public String Name;
    public Integer StateId;

    public String getCacheName(){
        return "";
    }

}
