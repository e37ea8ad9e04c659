/*
 * Builds a full election record from one JSON object: scalar fields, video settings, three tweet
 * source settings, phases, leaders and a past result table. Every key is read with getString,
 * getJSONObject or getJSONArray, so a missing key throws JSONException and no object is returned.
 * JsonParser.parseElectionData feeds it the parsed asset file.
 */
package com.pelmebex.election.beans;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ElectionDetails {
    public String name;
    public String tbImage;
    public String resultDate;
    public ArrayList<ElectionPhase> electionPhases;
    public ArrayList<Leader> leaders;
    public String newsKeyword;
    public PastElectionResults pastElecResults;

    public String videoType;
    public String videosID;
    public String videosFilter;
    public String twitterType;
    public String twitterId;

    public String resTwitterType;
    public String resTwitterId;

    public String postResTwitterType;
    public String postRestwitterId;

    public String fbProfile;
    public boolean isDateDeclared;

    public ElectionDetails(JSONObject electionJsonObject) throws JSONException {
        name = electionJsonObject.getString("elecName");
        tbImage = electionJsonObject.getString("eleThumbnail");
        resultDate = electionJsonObject.getString("elecResultDate");
        newsKeyword = electionJsonObject.getString("elecNews");

        // True only when electDateDeclared holds "true" in any letter case; any other string gives
        // false.
        isDateDeclared = electionJsonObject.getString("electDateDeclared")
                .equalsIgnoreCase("true");

        // Video source settings: type, account id and filter, copied as strings.
        JSONObject videoObj = electionJsonObject.getJSONObject("elecVideos");
        videoType = videoObj.getString("videoType");
        videosID = videoObj.getString("userId");
        videosFilter = videoObj.getString("filter");

        // Three tweet sources are read from differently named objects that share the same
        // twitterType and twitterId key pair.
        JSONObject twitterObj = electionJsonObject.getJSONObject("elecTweets");
        twitterType = twitterObj.getString("twitterType");
        twitterId = twitterObj.getString("twitterId");

        JSONObject restwitterObj = electionJsonObject
                .getJSONObject("elecResultFeed");
        resTwitterType = restwitterObj.getString("twitterType");
        resTwitterId = restwitterObj.getString("twitterId");

        JSONObject postrestwitterObj = electionJsonObject
                .getJSONObject("postResultMessage");
        postResTwitterType = postrestwitterObj.getString("twitterType");
        postRestwitterId = postrestwitterObj.getString("twitterId");

        fbProfile = electionJsonObject.getString("elecFB");

        JSONArray phaseArray = electionJsonObject.getJSONArray("elecDate");
        electionPhases = new ArrayList<ElectionPhase>();
        // Phases keep the order of the JSON array; an empty array yields an empty list, not null.
        for (int j = 0; j < phaseArray.length(); j++) {
            ElectionPhase electionPhase = new ElectionPhase();
            electionPhase.phaseName = phaseArray.getJSONObject(j).getString(
                    "phaseName");
            electionPhase.phaseDate = phaseArray.getJSONObject(j).getString(
                    "phaseDate");
            electionPhases.add(electionPhase);
        }

        JSONArray leadersArray = electionJsonObject.getJSONArray("elecLeaders");
        leaders = new ArrayList<Leader>();

        for (int i = 0; i < leadersArray.length(); i++) {
            // false makes Leader read leaderParty rather than leaderDesignation into its
            // partyName.
            Leader leader = new Leader(leadersArray.getJSONObject(i), false);
            leaders.add(leader);
        }
        // The past result block is required; its resultData rows become ElecResultObj entries in
        // array order, and the seat counts stay strings.
        pastElecResults = new PastElectionResults();
        JSONObject pastResults = electionJsonObject
                .getJSONObject("pastElectionResult");
        pastElecResults.name = pastResults.getString("name");
        pastElecResults.currentYear = pastResults.getString("currentYear");
        pastElecResults.previousYear = pastResults.getString("previousYear");

        pastElecResults.results = new ArrayList<ElecResultObj>();

        JSONArray electionResArray = pastResults.getJSONArray("resultData");
        for (int i = 0; i < electionResArray.length(); i++) {

            ElecResultObj e = new ElecResultObj();
            e.curYearCount = electionResArray.getJSONObject(i).getString(
                    "currentYearSeats");
            e.prevYearCount = electionResArray.getJSONObject(i).getString(
                    "previousYearSeats");
            e.partyName = electionResArray.getJSONObject(i)
                    .getString("party");

            pastElecResults.results.add(e);
        }

    }

}
