/*
 * record prints each line, then appends it to the copy-on-write calls list.
 */
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the TalkingData game analytics service, which no registry serves. Nothing is sent:
 * each call of the stand-in's classes is printed and kept in calls, so that a run shows it.
 */
public class TalkingDataGA {

	public static final List<String> calls = new CopyOnWriteArrayList<String>();

	static void record(String call) {
		System.out.println("TalkingData " + call);
		calls.add(call);
	}

	public static void init(Context context, String appId, String channelId) {
		record("init " + appId + " " + channelId);
	}
}
