/*
 * Subclassing ArrayList fixes the element type, so Jackson can read a JSON array into
 * HomeCityDetail entries.
 */
package com.sydavik.fanconnect.datamodel;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown= true)
public class HomeCityDetailWire extends ArrayList<HomeCityDetail> {

}
