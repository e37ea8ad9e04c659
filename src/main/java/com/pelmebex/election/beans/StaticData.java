/*
 * Static slots holding the parsed master data, party and election records and the current leader,
 * visible to any code in the process.
 */
package com.pelmebex.election.beans;

public class StaticData {
	public static MasterData m_MasterData;
	public static PoliticalPartyComplete m_ppComplete;
	public static ElectionDetails m_ElectionDetails;

	public static Leader m_CurrentLeader;
}
