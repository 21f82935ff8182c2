/*
 * Lets Jackson read a JSON array into a list typed as StadiumFansDetail.
 */
package com.sydavik.fanconnect.datamodel;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown= true)
public class StadiumFansDetailWire extends ArrayList<StadiumFansDetail> {

}
