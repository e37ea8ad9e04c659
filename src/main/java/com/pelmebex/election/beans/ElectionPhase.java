package com.pelmebex.election.beans;

/**
 * Name and date of one voting phase, as strings from JSON.
 */
public class ElectionPhase {
    public String phaseName;
    public String phaseDate;
}
