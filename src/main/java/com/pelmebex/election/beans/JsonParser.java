/*
 * Static helpers that turn bundled asset JSON and remote feed responses into bean objects. Each
 * asset reader opens a file under json/MetaData, joins its lines, parses it, and on any exception
 * prints the trace and returns null. parseMainJson differs: it publishes its result to
 * StaticData.m_MasterData and always returns null, so callers read the static field afterwards.
 * The feed parsers turn tweet arrays, Twitter SDK timeline results and a video listing into
 * TweetObject and VideoObject lists.
 */
package com.pelmebex.election.beans;

import android.content.Context;

import com.pelmebex.util.Util;
import com.myband.news.TimeDateUtil;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.TimelineResult;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

    /**
     * If reading or parsing fails, StaticData.m_MasterData keeps its earlier value, because the
     * assignment is the last step of the try block.
     */
    public static MasterData parseMainJson(Context ctx) {

        StringBuilder data = new StringBuilder();
        try {

            InputStream is = ctx.getAssets().open("json/MetaData/Master.json");

            // Lines are appended with no separator, so text on adjacent lines is joined directly;
            // InputStreamReader without a charset argument decodes with the platform default.
            BufferedReader r = new BufferedReader(new InputStreamReader(is));
            String line;

            while ((line = r.readLine()) != null) {
                data.append(line);
            }

            is.close();

            MasterData m_MasterData = new MasterData();

            JSONObject masterJson = new JSONObject(data.toString());
            m_MasterData.resultString = masterJson.getString("resultMsgStr");
            m_MasterData.twitterListAcName = masterJson
                    .getString("twitterListAcName");
            m_MasterData.twitterLiveAcName = masterJson
                    .getString("twitterLiveResultAcName");

            JSONArray electionsArray = masterJson.getJSONArray("election");

            m_MasterData.elections = new ArrayList<Elections>();

            for (int i = 0; i < electionsArray.length(); i++) {
                JSONObject electionObject = electionsArray.getJSONObject(i);
                Elections m_elections = new Elections();
                // Set to true only for the string "true" in any letter case.
                m_elections.dateDeclared = electionObject.getString(
                        "electDateDeclared").equalsIgnoreCase("true");
                m_elections.name = electionObject.getString("elecName");
                m_elections.resultDate = electionObject
                        .getString("elecResultDate");
                m_elections.thumbnail = electionObject
                        .getString("eleThumbnail");

                JSONArray phaseArray = electionObject.getJSONArray("elecDate");
                m_elections.electionPhases = new ArrayList<ElectionPhase>();
                for (int j = 0; j < phaseArray.length(); j++) {
                    ElectionPhase electionPhase = new ElectionPhase();
                    electionPhase.phaseName = phaseArray.getJSONObject(j)
                            .getString("phaseName");
                    electionPhase.phaseDate = phaseArray.getJSONObject(j)
                            .getString("phaseDate");
                    m_elections.electionPhases.add(electionPhase);
                }

                m_MasterData.elections.add(m_elections);

            }

            // Each party keeps only its name, short name and image; the full party record comes
            // from parsePartyData.
            JSONArray parties = masterJson.getJSONArray("party");

            m_MasterData.parties = new ArrayList<PoliticalPartyShort>();

            for (int i = 0; i < parties.length(); i++) {

                PoliticalPartyShort pParty = new PoliticalPartyShort();
                pParty.name = parties.getJSONObject(i).getString("partyName");
                pParty.shortName = parties.getJSONObject(i).getString(
                        "partyShortName");
                pParty.tbImage = parties.getJSONObject(i)
                        .getString("partyImage");

                m_MasterData.parties.add(pParty);
            }

            // Leaders come from a separate asset; if that read fails, parseLeadersData returns
            // null and the master data is still published, with null leaders.
            m_MasterData.leaders = parseLeadersData(ctx, "leaders.json");

            // The result is published through StaticData; the method itself returns null.
            StaticData.m_MasterData = m_MasterData;

        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;

    }

    /**
     * Opens json/MetaData/PoliticalParties/<partyName>.JSON, so partyName and the upper-case
     * extension must match the asset file name exactly.
     */
    public static PoliticalPartyComplete parsePartyData(Context ctx,
                                                        String partyName) {
        StringBuilder data = new StringBuilder();
        try {

            InputStream is = ctx.getAssets().open(
                    "json/MetaData/PoliticalParties/" + partyName + ".JSON");

            BufferedReader r = new BufferedReader(new InputStreamReader(is));
            String line;

            while ((line = r.readLine()) != null) {
                data.append(line);
            }

            is.close();
            // The text goes through Util.stripTabsAndNewLines and is trimmed before parsing;
            // errors from the constructor are caught below and give null.
            return new PoliticalPartyComplete(new JSONObject(Util
                    .stripTabsAndNewLines(data.toString()).trim()));
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * Expects the file to hold a top-level JSON array of leader objects; one bad entry makes the
     * whole call return null.
     */
    public static ArrayList<Leader> parseLeadersData(Context ctx,
                                                     String fileName) {

        StringBuilder data = new StringBuilder();
        try {

            InputStream is = ctx.getAssets().open(
                    "json/MetaData/" + fileName);

            BufferedReader r = new BufferedReader(new InputStreamReader(is));
            String line;

            while ((line = r.readLine()) != null) {
                data.append(line);
            }

            is.close();

            ArrayList<Leader> leaders = new ArrayList<Leader>();

            JSONArray jsa = new JSONArray(data.toString());

            for (int i = 0; i < jsa.length(); i++) {
                // false selects the leaderParty key for each leader's party.
                Leader le = new Leader(jsa.getJSONObject(i), false);

                leaders.add(le);
            }

            return leaders;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * Spaces in the election name become underscores, so "State A" opens
     * json/MetaData/State_A.JSON.
     */
    public static ElectionDetails parseElectionData(Context ctx, String elecName) {

        StringBuilder data = new StringBuilder();
        try {

            InputStream is = ctx.getAssets().open(
                    "json/MetaData/" + elecName.replace(" ", "_") + ".JSON");

            BufferedReader r = new BufferedReader(new InputStreamReader(is));
            String line;

            while ((line = r.readLine()) != null) {
                data.append(line);
            }

            is.close();
            return new ElectionDetails(new JSONObject(data.toString()));
        } catch (Exception e) {
            e.printStackTrace();

        }

        return null;
    }

    /**
     * Parses a JSON array of tweet objects; a JSONException anywhere discards the tweets already
     * parsed and returns null, while an empty array gives an empty list.
     */
    public static ArrayList<TweetObject> parseTwitterResponse(String response) {
        ArrayList<TweetObject> tweetsList = null;
        try {
            tweetsList = new ArrayList<TweetObject>();
            JSONArray object = new JSONArray(response);
            for (int i = 0; i < object.length(); i++) {
                TweetObject tw = new TweetObject();
                tw.text = object.getJSONObject(i).getString("text");
                tw.name = object.getJSONObject(i).getJSONObject("user")
                        .getString("name");
                tw.tbUrl = object.getJSONObject(i).getJSONObject("user")
                        .getString("profile_image_url");
                // TimeDateUtil turns the raw created_at string into display text.
                tw.timeStamp = TimeDateUtil.getHumenReadableTime(object
                        .getJSONObject(i).getString("created_at"));
                tweetsList.add(tw);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            tweetsList = null;
        }
        return tweetsList;
    }


    /**
     * Copies text, author name and profile image URL from each timeline item, in the order the SDK
     * result lists them.
     */
    public static ArrayList<TweetObject> parseTwitterFiberResponse(Result<TimelineResult<Tweet>> result) {
        ArrayList<TweetObject> tweetsList = new ArrayList<TweetObject>();
        List<Tweet> items = result.data.items;
        for (final Tweet item : items) {
            TweetObject tw = new TweetObject();
            tw.text = item.text;
            tw.name = item.user.name;
            tw.tbUrl = item.user.profileImageUrl;
            // Only the literal "+0000" text is removed from createdAt; no other reformatting is
            // done, unlike the TimeDateUtil path in parseTwitterResponse.
            String withOutZeros = item.createdAt.replace("+0000", "");
            tw.timeStamp = withOutZeros;
            tweetsList.add(tw);
        }
        return tweetsList;
    }


    /**
     * Expects an object with data.items; each item must supply id, description, title,
     * thumbnail.sqDefault and an integer duration in seconds, and a missing key in any item
     * returns null for the whole list.
     */
    public static ArrayList<VideoObject> parseVideoResponse(String response) {
        ArrayList<VideoObject> tweetsList = null;
        try {
            tweetsList = new ArrayList<VideoObject>();
            JSONObject object = new JSONObject(response);
            JSONArray array = object.getJSONObject("data").getJSONArray("items");
            for (int i = 0; i < array.length(); i++) {
                VideoObject tw = new VideoObject();
                tw.videoId = array.getJSONObject(i).getString("id");
                tw.desc = array.getJSONObject(i).getString("description");
                tw.title = array.getJSONObject(i).getString("title");
                tw.tbUrl = array.getJSONObject(i).getJSONObject("thumbnail")
                        .getString("sqDefault");

                tw.time = getVideoLengthSting(array.getJSONObject(i).getInt(
                        "duration"));

                tweetsList.add(tw);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            tweetsList = null;
        }
        return tweetsList;
    }

    /**
     * Formats seconds as h:mm:ss for an hour or more and m:ss otherwise: 3725 gives 1:02:05, 125
     * gives 2:05 and 45 gives 0:45.
     */
    private static String getVideoLengthSting(int durationinSec) {
        String res = "";
        int seconds = durationinSec % 60;
        int minutes = (durationinSec / 60) % 60;
        int hours = durationinSec / 3600;
        if (hours > 0) {
            res = String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, seconds);
        } else {
            if (minutes > 0) {
                res = String.format(Locale.ENGLISH, "%d:%02d", minutes, seconds);
            } else {
                res = String.format(Locale.ENGLISH, "%d:%02d", 0, seconds);
            }
        }
        return res;
    }

}
