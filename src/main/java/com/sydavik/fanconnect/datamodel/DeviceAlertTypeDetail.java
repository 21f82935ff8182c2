/*
 * Jackson-mapped alert type for a device, with Required and IsEnabled flags. These are boxed
 * Booleans, so a missing key leaves null rather than false; check for null before unboxing.
 */
package com.sydavik.fanconnect.datamodel;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceAlertTypeDetail extends BaseUrlDetail {

    public String Description;
    public String ImageAlertTypeUrl;
    public Integer DeviceId;
    public Integer Id;
    public String Name;
    public Boolean Required;
    public Integer SportSeasonAlertTypeId;
    public Boolean IsEnabled;

}
