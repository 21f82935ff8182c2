/*
 * Jackson-mapped device record holding a device id and a screen name. Unknown JSON keys are
 * ignored.
 */
package com.sydavik.fanconnect.datamodel;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceDetail extends BaseDetail {

    public Integer DeviceId;
    public String ScreenName;

    public String getCacheName(){
        return "";
    }

}
