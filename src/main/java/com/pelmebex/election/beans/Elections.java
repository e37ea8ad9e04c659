package com.pelmebex.election.beans;

import java.util.ArrayList;

/**
 * Summary of one election from Master.json, lighter than ElectionDetails.
 */
public class Elections {
	public String name;
	public String thumbnail;
	public String resultDate;
	public boolean dateDeclared;
	public ArrayList<ElectionPhase> electionPhases;

}
