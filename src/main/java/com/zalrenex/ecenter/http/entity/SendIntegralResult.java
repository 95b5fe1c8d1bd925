/*
 * Stand-alone reply row, not a BaseMainResult subclass. All four ints default to 0 and have no
 * setters, so an unset result reads as 0, the done value.
 */
package com.zalrenex.ecenter.http.entity;

/**
 * Daily check-in reply: result -1 already checked in today, 0 done;
 * today and tomorrow are the points of both days, nowScore the new total.
 */
public class SendIntegralResult {
	private int result;
	private int today;
	private int tomorrow;
	private int nowScore;

	public int getResult() {
		return result;
	}

	public int getToday() {
		return today;
	}

	public int getTomorrow() {
		return tomorrow;
	}

	public int getNowScore() {
		return nowScore;
	}
}
