/*
 * The concrete subclass keeps the generic element type, so Jackson reads JSON arrays into
 * SportSeasonAlertTypeDetail objects.
 */
package com.sydavik.fanconnect.datamodel;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown= true)
public class SportSeasonAlertTypeDetailWire extends ArrayList<SportSeasonAlertTypeDetail> {

}
