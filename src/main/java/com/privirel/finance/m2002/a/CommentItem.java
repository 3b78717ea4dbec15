package com.privirel.finance.m2002.a;

/**
 * One comment: its id (the paging key), the writer's name, the text and when it was written.
 */
public final class CommentItem {
	private int id;
	private String name;
	private String content;
	private String created_time;

	public final int getId() {
		return id;
	}

	public final String getName() {
		return name;
	}

	public final String getContent() {
		return content;
	}

	public final String getCreatedTime() {
		return created_time;
	}
}
