package com.pelmebex.election.beans;

/**
 * One video of a feed, ready for display. time is the length as text, such as "2:05".
 */
public class VideoObject {
	public String videoId;
	public String title;
	public String desc;
	public String tbUrl;
	public String time;
}
