/*
 * Holds two lookup arrays: seven ARGB colour values and ten stamp drawable ids in stamp01 to
 * stamp10 order.
 */
package com.evratec.ourclock;

public class items {
	/**
	 * Colour values with alpha in the top byte.
	 */
	public Integer[] color = { 0x88FFFFFF, 0x80000000, 0x80FF0000, 0x80FFF300,
			0x7000C400, 0x700000FF, 0x706600CC, };

	public Integer[] stamp_arr = { R.drawable.stamp01, R.drawable.stamp02,
			R.drawable.stamp03, R.drawable.stamp04, R.drawable.stamp05,
			R.drawable.stamp06, R.drawable.stamp07, R.drawable.stamp08,
			R.drawable.stamp09, R.drawable.stamp10 };
}
