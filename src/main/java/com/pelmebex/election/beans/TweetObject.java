/*
 * One display-ready tweet: author name, image URL, text and time text.
 */
package com.pelmebex.election.beans;

public class TweetObject {
	public String name;
	public String tbUrl;
	public String text;
	public String timeStamp;
}
