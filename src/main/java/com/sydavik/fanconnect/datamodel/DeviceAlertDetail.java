/*
 * Jackson-mapped alert for a device and game. JSON keys must match the PascalCase field names
 * exactly, since no renaming annotations are present. Unknown keys are skipped.
 */
package com.sydavik.fanconnect.datamodel;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceAlertDetail extends BaseUrlDetail{

    public String AlertType;
    public Integer AlertTypeId;
    public String Description;
    public String ImageAlertTypeUrl;
    public Integer DeviceId;
    public Integer GameId;
    public Integer GameAlertId;
    public String MoreInfoUrl;
    public String Title;

}
