/*
 * Top-level data from the master asset: a message string, account names, election summaries,
 * leaders and the party list.
 */
package com.pelmebex.election.beans;

import java.util.ArrayList;

public class MasterData {
	public String resultString;
	public String twitterListAcName;
	public String twitterLiveAcName;
	public ArrayList<Elections> elections;
	public ArrayList<Leader> leaders;
	public ArrayList<PoliticalPartyShort> parties;

}
