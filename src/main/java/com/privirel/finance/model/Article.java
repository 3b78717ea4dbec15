/*
 * A plain holder for one article's title, summary, author, source, publication date and link.
 * Every field is a string with a getter and setter, and nothing is validated or converted.
 */
package com.privirel.finance.model;

public final class Article {
	private String title;
	private String summary;
	private String author;
	private String source;
	/**
	 * The date is kept as text exactly as the setter received it, so its format depends entirely
	 * on the caller.
	 */
	private String pubDate;
	private String link;

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getPubDate() {
		return pubDate;
	}

	public final void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public final String getLink() {
		return link;
	}

	public final void setLink(String link) {
		this.link = link;
	}

	public final String getAuthor() {
		return author;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	public final String getSummary() {
		return summary;
	}

	public final void setSummary(String summary) {
		this.summary = summary;
	}

	public final String getSource() {
		return source;
	}

	public final void setSource(String source) {
		this.source = source;
	}
}
