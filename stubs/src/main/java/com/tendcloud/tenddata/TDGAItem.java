/*
 * Each event only becomes one recorded line.
 */
package com.tendcloud.tenddata;

/** Stand-in for TalkingData's item events (see TalkingDataGA): each event is recorded. */
public class TDGAItem {

	public static void onPurchase(String item, int itemNumber, double price) {
		TalkingDataGA.record("purchase " + item + " " + itemNumber + " " + price);
	}

	public static void onUse(String item, int itemNumber) {
		TalkingDataGA.record("use " + item + " " + itemNumber);
	}
}
