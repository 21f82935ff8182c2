/*
 * Concrete ArrayList of ConferenceTeamDetail, which gives Jackson a non-generic target for a JSON
 * array.
 */
package com.sydavik.fanconnect.datamodel;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConferenceTeamDetailWire extends ArrayList<ConferenceTeamDetail> {

}
