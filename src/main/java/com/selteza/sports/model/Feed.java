/*
 * Collects the element, attribute and value strings used to read an RSS feed with channel and item
 * entries, along with the content:, media:, dc:, psa:, usat: and mobile: prefixed extensions. The
 * class holds only constants and no state. Several constants share one string value: "url",
 * "type", "link", "medium" and "media:content" each appear under more than one name. A bare name
 * therefore cannot say which constant is meant, and only the element that encloses it can tell
 * them apart.
 */
package com.selteza.sports.model;

public class Feed {
	public static final String CHANNEL = "channel";
	public static final String LAST_BUILD_DATE = "lastBuildDate";
	public static final String TITLE = "title";
	public static final String DESCRIPTION = "description";
	public static final String LANGUAGE = "language";
	public static final String COPYRIGHT = "copyright";
	public static final String LINK = "link";
	public static final String ITEM = "item";	
	/**
	 * Prefixed values such as this one include the namespace prefix in the string, so they equal
	 * only qualified names written with that same prefix.
	 */
	public static final String CONTENT_ENCODED = "content:encoded";
	public static final String PUBDATE = "pubDate";
	public static final String CATEGORY = "category";
	public static final String ENCLOSURE = "enclosure";
	/**
	 * Has the same value as MEDIA_TYPE, "type".
	 */
	public static final String ENCLOSURE_TYPE = "type";
	/**
	 * "url" is shared with MEDIA_URL, MEDIA_THUMBNAIL_URL, BRIEF_MEDIA_CONTENT_URL,
	 * BRIEF_INSTAGRAM_LINK_URL and SPONSOR_URL.
	 */
	public static final String ENCLOSURE_URL = "url";
	public static final String ENCLOSURE_LENGTH = "length";
	public static final String ITEM_ID = "mobile:pushNotification"; 
	public static final String ITEM_TYPE = "item_type";
	public static final String MEDIA_CONTENT = "media:content";
	public static final String MEDIA_TYPE = "type";
	public static final String MEDIA_MEDIUM = "medium";
	public static final String MEDIA_URL = "url";
	public static final String MEDIA_THUMBNAIL = "media:thumbnail";
	public static final String MEDIA_THUMBNAIL_URL = "url";
	public static final String SOURCE = "source";
	public static final String RSS = "rss";
	public static final String CREATOR = "dc:creator";
	public static final String CREATOR_PROFILE_IMAGE = "profileImage";
	public static final String CREATOR_TWITTER_HANDLE = "twitterHandle";
	public static final String BRIEF = "psa:brief";
	public static final String BRIEF_BYLINE = "psa:byline";
	public static final String BRIEF_COPY = "psa:copy";
	public static final String BRIEF_HEADLINE = "psa:headline";
	/**
	 * Unprefixed, unlike the psa: names around it. The same is true of rank, shareUrl and order.
	 */
	public static final String BRIEF_HIGH_PRIOR = "highpriority";
	public static final String BRIEF_TYPE = "psa:type";
	/**
	 * Has the same value as MEDIA_CONTENT, just as BRIEF_MEDIA_CONTENT_MEDIUM equals MEDIA_MEDIUM.
	 */
	public static final String BRIEF_MEDIA_CONTENT = "media:content";
	public static final String BRIEF_MEDIA_CONTENT_DESCRIPTION = "media:description";
	public static final String BRIEF_MEDIA_CONTENT_URL = "url";
	public static final String BRIEF_MEDIA_CONTENT_MEDIUM = "medium";
	/**
	 * This constant and the next are medium values to compare against, not element or attribute
	 * names.
	 */
	public static final String BRIEF_MEDIA_CONTENT_MEDIUM_TYPE_IMAGE = "image";
	public static final String BRIEF_MEDIA_CONTENT_MEDIUM_TYPE_VIDEO = "video";
	public static final String BRIEF_QUOTE = "psa:quote";
	public static final String BRIEF_GALLERY = "psa:gallery";
	public static final String BRIEF_GALLERY_ENDPOINT = "psa:endpoint";
	public static final String BRIEF_GALLERY_IMAGE_COUNT = "psa:imageCount";
	public static final String BRIEF_RANK = "rank";  
	public static final String BRIEF_INSTAGRAM = "psa:instagram";
	public static final String BRIEF_INSTAGRAM_USERNAME= "username";
	/**
	 * Has the same value as LINK, "link".
	 */
	public static final String BRIEF_INSTAGRAM_LINK = "link";
	public static final String BRIEF_INSTAGRAM_LINK_URL = "url";
	public static final String BRIEF_INSTAGRAM_EMBED_LINK = "embedLink";
	public static final String EVENT = "psa:event";
	public static final String EVENT_ID = "psa:eventId";
	public static final String EVENT_LEAGUE_KEY = "psa:leagueKey";
	public static final String EVENT_BRIEF_API_URL = "psa:eventBriefApiUrl";
	public static final String BRIEF_POLAR_POLL_ID = "psa:pollId";
	public static final String BRIEF_SHARE_URL = "shareUrl";
	public static final String BRIEF_SHOW_BYLINE = "psa:showByline";
	
	
	// Sponsor
	
	public static final String SPONSOR = "usat:sponsor";
	/**
	 * The sponsor element uses the usat: prefix, while its child names are plain words.
	 */
	public static final String SPONSOR_NAME = "name";
	public static final String SPONSOR_COPY = "copy";
	public static final String SPONSOR_URL = "url";
	public static final String SPONSOR_NETWORK = "networkSponsor";
	public static final String BRIEF_ORDER = "order";
}
