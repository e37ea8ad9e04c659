/*
 * Builds a leader from one JSON object, reading the name, image, news keyword, video and tweet
 * settings and a Facebook field; any missing key throws JSONException.
 */
package com.pelmebex.election.beans;

import org.json.JSONException;
import org.json.JSONObject;

public class Leader {
	public String name;
	public String partyName;
	public String profileImage;
	public String newsKeyword;
	
	
	public String videoType;
	public String videosID;
	public String videosFilter;
	public String twitterType;
	public String twitterId;
	public String fbprofile;
	
	
	public Leader(JSONObject leaderObject,boolean isParty) throws JSONException{
		name=leaderObject.getString("leaderName");
		// When isParty is true, as for party files, leaderDesignation is read into partyName; when
		// false, as for election and leaders files, leaderParty is read.
		partyName=leaderObject.getString(isParty?"leaderDesignation":"leaderParty");
		profileImage=leaderObject.getString("leaderImage");
		newsKeyword=leaderObject.getString("leaderNews");
		
		JSONObject videoObj = leaderObject.getJSONObject("leaderVideos");
		videoType = videoObj.getString("videoType");
		videosID = videoObj.getString("userId");
		videosFilter = videoObj.getString("filter");

		JSONObject twitterObj = leaderObject.getJSONObject("leaderTweets");
		twitterType = twitterObj.getString("twitterType");
		twitterId = twitterObj.getString("twitterId");
		fbprofile = leaderObject.getString("leaderFB");

	}
}
