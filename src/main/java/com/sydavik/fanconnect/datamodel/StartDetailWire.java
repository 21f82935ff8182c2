/*
 * The concrete list type lets Jackson read a JSON array into StartDetail objects.
 */
package com.sydavik.fanconnect.datamodel;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown= true)
public class StartDetailWire extends ArrayList<StartDetail> {

}
