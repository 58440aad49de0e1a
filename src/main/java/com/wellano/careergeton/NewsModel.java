package com.wellano.careergeton;

/**
 * One post of the news API: its title (HTML text), url and date.
 */
public class NewsModel {

	private String name;
	private String link;
	private String date;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
