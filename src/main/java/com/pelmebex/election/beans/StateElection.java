/*
 * Plain holder for one state election's text fields, its phase list and its leader list; the
 * date-announced flag is kept as a string.
 */
package com.pelmebex.election.beans;

import java.util.ArrayList;

public class StateElection {

	public  String name;
	public  String tbImage;
	public  String isDateAnnounced;
	public  String resultsDate;
	public  String newsKeyword;
	public  String videoskeyword;
	public  String twitterList;
	public  String resultFeed;
	public  String postResMsg;
	public  String fbProfile;
	public  ArrayList<ElectionPhase> electionPhases;
	public  ArrayList<Leader> leaders;
	
}
