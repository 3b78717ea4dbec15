package com.privirel.finance.m2002.a;

/**
 * The day's vote on the USD index: the server's date (yyyy-MM-dd) and the up and down counts.
 */
public final class UsdData {
	private String today;
	private int vote_up;
	private int vote_down;

	public final String getToday() {
		return today;
	}

	public final int getVoteUp() {
		return vote_up;
	}

	public final int getVoteDown() {
		return vote_down;
	}
}
