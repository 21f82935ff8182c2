/*
 * Holds one team's row in a named poll, with its ranking, votes, points and record, read from
 * JSON.
 */
package com.sydavik.fanconnect.datamodel;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown= true)
public class PollTeamDetail extends BaseUrlDetail {
	
	public Integer Id;
	public Integer SportSeasonId;
	public String PollName;
	/**
	 * These four are primitive ints, so an absent value reads as 0, unlike the boxed Integer ids,
	 * which stay null.
	 */
	public int Ranking;
	public int PreviousRanking;
	public int FirstPlaceVotes;
	public int Points;
	public String ImageUrl;
	public String InstitutionName;
	public Integer InstitutionId;
	public String Record;

}
