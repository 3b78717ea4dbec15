/*
 * A serializable record of one news item with id, title, publish time, type, content, importance,
 * country, and previous, forecast and current values. newsanal is split by setNewsanal into four
 * impact fields. Type and importance are read back as int codes rather than strings, and content
 * has only a setter, so it appears only in toString.
 */
package com.privirel.finance.model;

import java.io.Serializable;

public final class FreshNew implements Serializable {
	private String newsid; // 新闻ID
	private String newstitle;// 标题
	private String publishtime;// 发布时间
	private String newstype;// 类型
	private String content;// 内容简介
	private String importantlevel;
	private String country;
	private String previousvalue;
	private String forecasevalue;
	private String currentvalue;
	private String newsanal;
	/**
	 * The four impact fields have no setters of their own; only setNewsanal fills them.
	 */
	private String impactDuo;
	private String impactKong;
	private String impactZhong;
	private String impactJiaoxiao;

	public final String getNewsid() {
		return newsid;
	}

	public final void setNewsid(String newsid) {
		this.newsid = newsid;
	}

	public final String getNewstitle() {
		return newstitle;
	}

	public final void setNewstitle(String newstitle) {
		this.newstitle = newstitle;
	}

	public final int getNewstypeCode() {

		// An empty newstype gives 0 and "3" gives 3. Null or non-numeric text throws
		// NumberFormatException from Integer.parseInt.
		return "".equals(newstype) ? 0 : Integer.parseInt(newstype);
	}

	public final void setNewstype(String newstype) {
		this.newstype = newstype;
	}

	public final String getPreviousvalue() {
		return previousvalue;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getForecasevalue() {
		return forecasevalue;
	}

	public final void setPreviousvalue(String previousvalue) {
		this.previousvalue = previousvalue;
	}

	public final String getCurrentvalue() {
		return currentvalue;
	}

	public final void setForecasevalue(String forecasevalue) {
		this.forecasevalue = forecasevalue;
	}

	public final String getImpactJiaoxiao() {
		return impactJiaoxiao;
	}

	public final void setCurrentvalue(String currentvalue) {
		this.currentvalue = currentvalue;
	}

	public final String getImpactDuo() {
		return impactDuo;
	}

	public final void setImportantlevel(String importantlevel) {
		this.importantlevel = importantlevel;
	}

	public final String getImpactKong() {
		return impactKong;
	}

	public final void setCountry(String country) {
		this.country = country;
	}

	public final String getImpactZhong() {
		return impactZhong;
	}

	public final void setNewsanal(String newsanal) {
		this.newsanal = newsanal;
		// A null or empty newsanal leaves all four impact fields untouched.
		if (newsanal != null && !"".equals(newsanal)) {
			// "||" counts as no analysis: only impactJiaoxiao gets 影响较小 (little impact), and the
			// other three keep their earlier values.
			if ("||".equals(newsanal)) {
				impactJiaoxiao = "影响较小";
			} else {
				// Limit -1 keeps trailing empty parts, so "a|b|" gives ["a","b",""] and parts[2]
				// exists. Fewer than two '|' throws ArrayIndexOutOfBoundsException, and any parts
				// after the third are ignored.
				String[] parts = newsanal.split("\\|", -1);
				impactDuo = parts[0];
				impactKong = parts[1];
				impactZhong = parts[2];
				impactJiaoxiao = "";
			}
		}
	}

	/**
	 * Only "1", "2" and "3" map to their numbers. Null or any other text, such as "4", gives 0.
	 */
	public final int getImportantlevelCode() {
		int result = 0;
		if ("1".equals(importantlevel)) {
			result = 1;
		} else if ("2".equals(importantlevel)) {
			result = 2;
		} else if ("3".equals(importantlevel)) {
			result = 3;
		}
		return result;
	}

	public final void setPublishtime(String publishtime) {
		this.publishtime = publishtime;
	}

	public final String getCountry() {
		return country;
	}

	public final String getPublishtime() {
		return publishtime;
	}

	@Override
	public final String toString() {
		return "FreshNew [newsid=" + newsid + ", newstitle=" + newstitle
				+ ", publishtime=" + publishtime + ", newstype=" + newstype
				+ ", content=" + content + ", importantlevel=" + importantlevel
				+ ", country=" + country + ", previousvalue=" + previousvalue
				+ ", forecasevalue=" + forecasevalue + ", currentvalue="
				+ currentvalue + ", newsanal=" + newsanal + ", impact_duo="
				+ impactDuo + ", impact_kong=" + impactKong + ", impact_zhong="
				+ impactZhong + ", impact_jiaoxiao=" + impactJiaoxiao + "]";
	}
}
