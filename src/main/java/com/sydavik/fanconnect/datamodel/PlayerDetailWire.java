/*
 * Subclassing ArrayList keeps the element type, so Jackson reads a JSON array into PlayerDetail
 * objects.
 */
package com.sydavik.fanconnect.datamodel;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown= true)
public class PlayerDetailWire extends ArrayList<PlayerDetail> {

}
