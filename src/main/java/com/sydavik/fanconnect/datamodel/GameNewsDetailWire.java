/*
 * A concrete list type keeps the element type after erasure, so Jackson can read a JSON array into
 * GameNewsDetail objects.
 */
package com.sydavik.fanconnect.datamodel;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown= true)
public class GameNewsDetailWire extends ArrayList<GameNewsDetail> {

}
