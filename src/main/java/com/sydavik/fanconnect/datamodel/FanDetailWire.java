/*
 * Concrete list type that lets Jackson read a JSON array into FanDetail objects.
 */
package com.sydavik.fanconnect.datamodel;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown = true)
public class FanDetailWire extends ArrayList<FanDetail> {

}
