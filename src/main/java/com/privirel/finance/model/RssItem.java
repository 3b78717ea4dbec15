/*
 * Holds one RSS item's title, time, description, link, author and image as strings. Only title,
 * time and link have getters, and description and author have no setters, so objects built through
 * these methods print null for those two.
 */
package com.privirel.finance.model;

public final class RssItem {
	private String title;

	@Override
	public String toString() {
		// The labels are joined without separators, so title "A" and time "B" give "Title: Atime:
		// B…".
		return "Title: " + title + "time: " + time + "Description: "
				+ description + "Link: " + link + "Author" + author + "Img"
				+ img;

	}

	private String time;
	private String description;
	private String link;
	private String author;
	private String img;

	public final String getTitle() {
		return title;
	}

	public final void setImg(String img) {
		this.img = img;
	}

	public final String getTime() {
		return time;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getLink() {
		return link;
	}

	public final void setTime(String time) {
		this.time = time;
	}

	public final void setLink(String link) {
		this.link = link;
	}

}
