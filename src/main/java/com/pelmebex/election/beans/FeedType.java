package com.pelmebex.election.beans;

/**
 * Source kinds a feed screen can show for an item.
 */
public enum FeedType {

TWITTER,FACEBOOK,NEWS,VIDEOS;
	
}
