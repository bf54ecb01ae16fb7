/*
 * Holds four public int values (ampm, hour, minute, sunset), set by the constructor and freely
 * changeable afterwards.
 */
package com.evratec.ourclock;

class Item {

	public int ampm = 0;
	public int hour = 0;
	public int minute = 0;
	public int sunset = 0;

	public Item(int ap, int hour, int minu, int sunset) {
		this.ampm = ap;
		this.hour = hour;
		this.minute = minu;
		this.sunset = sunset;
	}
	
}
