/*
 * Holds one feed item's fields, filled either by the RSS parser or from stored database columns.
 * The category is kept in two forms: a single string read back from storage, and a list built
 * while parsing. getCategory prefers the string and otherwise joins the list. As a Serializable,
 * it also serializes its non-null Brief and Sponsor values, so those types must be serializable as
 * well.
 */
package com.selteza.sports.model;

import android.text.TextUtils;

import com.selteza.sports.utils.TimeFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One item of a feed, as parsed from the RSS or read back from the database.
 */
public class RssItem implements Serializable {

	private String item_id;
	private String foreignKey;
	private String title;
	private String link;
	private String description;
	private String encodedContent;
	/**
	 * Holds 0 until one of the two setPubDate overloads is called.
	 */
	private long pubDate;
	private String source;
	private String author;
	private String type;
	private String imageUrl;
	private String category;
	/**
	 * Stays null until getCategories creates it.
	 */
	private List<String> categories;
	private String enclosure_length;
	private String enclosure_type;
	private String enclosure_url;
	private String media_url;
	private String media_medium;
	private String media_type;
	private boolean event;
	private String eventId;
	private String eventLeagueKey;
	private String eventBriefApiUrl;
	private Brief brief;
	private List<Sponsor> sponsors;
	/**
	 * Defaults to 0, not -1, until setFilteredIndex is called.
	 */
	private int filteredIndex;

	public String getItem_id() {
		return item_id;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	public String getForeignKey() {
		return foreignKey;
	}

	public void setForeignKey(String foreignKey) {
		this.foreignKey = foreignKey;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEncodedContent() {
		return encodedContent;
	}

	public void setEncodedContent(String encodedContent) {
		this.encodedContent = encodedContent;
	}

	public long getPubDate() {
		return pubDate;
	}

	public void setPubDate(long pubDate) {
		this.pubDate = pubDate;
	}

	/**
	 * @param pubDate the RSS date text, read as RssFeed.setLastBuildDate reads it
	 */
	public void setPubDate(String pubDate) {
		// The parsed result replaces any earlier value, whatever TimeFormatter returns for text it
		// cannot read.
		this.pubDate = TimeFormatter.getDateTimeFromString(pubDate);
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * The category read back from the database, or else the parsed categories joined with commas.
	 */
	public String getCategory() {
		// For example, with no stored category and parsed categories "NFL" and "NBA", this returns
		// "NFL,NBA"; with neither, it returns "". As a side effect, the call creates the
		// categories list.
		return category != null ? category : TextUtils.join(",", getCategories());
	}

	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * Never returns null; callers add to the list directly.
	 */
	public List<String> getCategories() {
		// The list is created once and then kept, so items added through one call remain visible
		// to later calls and to getCategory.
		if (categories == null)
			categories = new ArrayList<String>();
		return categories;
	}

	public String getEnclosure_length() {
		return enclosure_length;
	}

	public void setEnclosure_length(String enclosure_length) {
		this.enclosure_length = enclosure_length;
	}

	public String getEnclosure_type() {
		return enclosure_type;
	}

	public void setEnclosure_type(String enclosure_type) {
		this.enclosure_type = enclosure_type;
	}

	public String getEnclosure_url() {
		return enclosure_url;
	}

	public void setEnclosure_url(String enclosure_url) {
		this.enclosure_url = enclosure_url;
	}

	public String getMedia_url() {
		return media_url;
	}

	public void setMedia_url(String media_url) {
		this.media_url = media_url;
	}

	public String getMedia_medium() {
		return media_medium;
	}

	public void setMedia_medium(String media_medium) {
		this.media_medium = media_medium;
	}

	public String getMedia_type() {
		return media_type;
	}

	public void setMedia_type(String media_type) {
		this.media_type = media_type;
	}

	public void setEvent(boolean event) {
		this.event = event;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getEventLeagueKey() {
		return eventLeagueKey;
	}

	public void setEventLeagueKey(String eventLeagueKey) {
		this.eventLeagueKey = eventLeagueKey;
	}

	public String getEventBriefApiUrl() {
		return eventBriefApiUrl;
	}

	public void setEventBriefApiUrl(String eventBriefApiUrl) {
		this.eventBriefApiUrl = eventBriefApiUrl;
	}

	public Brief getBrief() {
		return brief;
	}

	public void setBrief(Brief brief) {
		this.brief = brief;
	}

	public List<Sponsor> getSponsors() {
		// Unlike getCategories, this can return null when no sponsors were set.
		return sponsors;
	}

	public void setSponsors(List<Sponsor> sponsors) {
		this.sponsors = sponsors;
	}

	/**
	 * @return the position in the feed's filtered list, or -1 when the item is filtered out
	 */
	public int getFilteredIndex() {
		return filteredIndex;
	}

	public void setFilteredIndex(int filteredIndex) {
		this.filteredIndex = filteredIndex;
	}
}
