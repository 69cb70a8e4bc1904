/*
 * A mutable holder for the user's name, cash balance and avatar uri, filled one field at a time.
 */
package com.ixnevan.object;

public class UserProfile {
	public String name;
	public long cash;
	public String avatarUri;
}
