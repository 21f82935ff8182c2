/*
 * Jackson-mapped conference team entry: institution name, image URL, and conference and overall
 * records held as strings. Unknown JSON keys are ignored.
 */
package com.sydavik.fanconnect.datamodel;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConferenceTeamDetail extends BaseUrlDetail {

    public String ConfRecord;
    public String ImageUrl;
    public String InstitutionName;
    public String OverallRecord;

}
