/*
 * Builds a full party record from one party JSON file: names, image, news keyword, video and tweet
 * settings, a Facebook field and leaders. Every key is required; a missing one throws
 * JSONException, which parsePartyData turns into a null result.
 */
package com.pelmebex.election.beans;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PoliticalPartyComplete {

	public String partyName;
	public String shortName;
	public String partyImage;
	public String newsKeyword;
	public ArrayList<Leader> leaders;
	
	
	public String videoType;
	public String videosID;
	public String videosFilter;
	public String twitterType;
	public String twitterId;
	
	public String fbprofile;
	
	
	public PoliticalPartyComplete(JSONObject partyJsonObject) throws JSONException {
		partyName=partyJsonObject.getString("partyName");
		shortName=partyJsonObject.getString("partyShortName");
		partyImage=partyJsonObject.getString("partyImage");
		newsKeyword=partyJsonObject.getString("partyNews");
		
		JSONObject videoObj = partyJsonObject.getJSONObject("partyVideos");
		videoType = videoObj.getString("videoType");
		videosID = videoObj.getString("userId");
		videosFilter = videoObj.getString("filter");

		JSONObject twitterObj = partyJsonObject.getJSONObject("partyTweets");
		twitterType = twitterObj.getString("twitterType");
		twitterId = twitterObj.getString("twitterId");
		fbprofile = partyJsonObject.getString("partyFB");

		JSONArray leadersArray = partyJsonObject.getJSONArray("partyLeaders");
		
		leaders=new ArrayList<Leader>();
		
		for(int i=0;i<leadersArray.length();i++){
			// true makes each Leader take its partyName from leaderDesignation, so in this list
			// that field holds the leaderDesignation value.
			Leader leader=new Leader(leadersArray.getJSONObject(i),true);
			leaders.add(leader);
		}

	}

}
