/*
 * Gives Jackson a concrete element type, so a JSON array becomes a list of SportSeasonDetail
 * objects.
 */
package com.sydavik.fanconnect.datamodel;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown= true)
public class SportSeasonDetailWire extends ArrayList<SportSeasonDetail> {

}
