/*
 * Holds two package-visible integers, ID and resID, and has no behavior.
 */
package com.landalin.audio;

public class Track {
	int ID;
	int resID;
}
