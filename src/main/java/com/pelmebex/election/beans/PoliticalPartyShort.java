/*
 * Party name, short name and thumbnail image as listed in the master file.
 */
package com.pelmebex.election.beans;

public class PoliticalPartyShort {
	public String name;
	public String shortName;
	public String tbImage;
}
