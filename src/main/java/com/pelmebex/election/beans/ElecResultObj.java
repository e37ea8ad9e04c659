/*
 * One party's seat counts for two years, kept as strings.
 */
package com.pelmebex.election.beans;

public class ElecResultObj {
    public String curYearCount;
    public String prevYearCount;
    public String partyName;
}
