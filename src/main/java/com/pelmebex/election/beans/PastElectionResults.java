/*
 * A named two-year seat comparison, with year labels and one row per party.
 */
package com.pelmebex.election.beans;

import java.util.ArrayList;

public class PastElectionResults {
    public String name;
    public String currentYear;
    public String previousYear;
    public ArrayList<ElecResultObj> results;
}
