/*
 * A concrete list type, so Jackson can read a JSON array of season news into NewsDetail objects.
 */
package com.sydavik.fanconnect.datamodel;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown= true)
public class NewsDetailWire extends ArrayList<NewsDetail> {

}
