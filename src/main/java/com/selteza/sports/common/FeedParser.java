/*
 * Turns an RSS document read from a stream into an RssFeed object tree with a pull parser. parse
 * looks for the channel start tag and hands the parser to parseRssFeed, which fills channel fields
 * and passes each item to parseRssItem; that method hands event, sponsor and brief elements to
 * parseEvent, parseSponsor and parseBrief, and parseBrief hands event and instagram elements
 * onward. All helpers share one parser, consume events up to their own closing tag and return
 * there, so the caller's next call to next() resumes just after that element. Each helper writes
 * into a model object that its caller creates and attaches beforehand.
 */
package com.selteza.sports.common;

import com.selteza.sports.model.Brief;
import com.selteza.sports.model.Creator;
import com.selteza.sports.model.Feed;
import com.selteza.sports.model.InstagramData;
import com.selteza.sports.model.RssFeed;
import com.selteza.sports.model.RssItem;
import com.selteza.sports.model.Sponsor;
import com.selteza.sports.utils.AppLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class FeedParser {
	private static final String TAG = FeedParser.class.getSimpleName();

	/**
	 * Returns the filled feed, or null when the parser reports malformed XML or reading fails; a
	 * document without a channel element yields an RssFeed with nothing set by this class. Other
	 * exceptions, such as NumberFormatException from the numeric fields in parseBrief, are not
	 * caught here and reach the caller.
	 */
	public static RssFeed parse(InputStream inStream) {

		try {

			// The reader decodes with the platform default charset, and neither the stream nor the
			// reader is closed in this method.
			InputStreamReader isr = new InputStreamReader(inStream);
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			// With namespace processing off, getName returns the raw tag name including any
			// prefix, so each comparison against a Feed constant matches the name as written in
			// the document.
			factory.setNamespaceAware(false);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(isr);

			// feed bucket that collects the data of the channel tags
			RssFeed rssFeed = new RssFeed();

			// The first event is the document start, so the loop's first next() reaches the root
			// element.
			int event = xpp.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {

				if (event == XmlPullParser.START_TAG) {

					// Only a channel element starts parsing; elements outside it are skipped, and
					// this match ignores case.
					if (xpp.getName().equalsIgnoreCase(Feed.CHANNEL)) {
						// parse down the node tree of the channel
						parseRssFeed(xpp, event, rssFeed);
					}

				}

				// After parseRssFeed returns, the parser stands on the channel end tag, so this
				// moves past it; a second channel element would write into the same RssFeed.
				event = xpp.next();
			}

			return rssFeed;
		} catch (XmlPullParserException e) {
			AppLogger.d(TAG, "parse(): XmlPullParserException = "
					+ e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			AppLogger.d(TAG, "parse(): IOException = " + e.toString());
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Advances before checking each event, so the channel start tag it is entered on is never
	 * examined and its attributes are not read. The local event changes only at the next() at the
	 * loop head; the extra next() calls that read text, and the nested parsers, move the parser
	 * without touching it. The loop therefore ends only when that head call lands on an end tag
	 * whose name equals Feed.CHANNEL exactly, case included.
	 */
	private static void parseRssFeed(XmlPullParser xpp, int event,
			RssFeed rssFeed) throws XmlPullParserException, IOException {

		// we enter this method on the channel tag
		// we'll parse feed specific elements until we encounter the closing
		// channel tag; every item tag is handed over to parseRssItem
		while (!((event == XmlPullParser.END_TAG) && xpp.getName().equals(
				Feed.CHANNEL))) {
			// get the next event in the xml
			event = xpp.next();

			if (event == XmlPullParser.START_TAG) {
				// A nested start tag with the channel name is ignored rather than treated as a
				// field.
				if (!xpp.getName().equalsIgnoreCase(Feed.CHANNEL)) {
					if (xpp.getName().equalsIgnoreCase(Feed.TITLE)) {
						// Reading text moves the parser onto the text event; for an empty element
						// the next event is its end tag and the field stays unset. Either way the
						// loop head's next() then moves on, so no event is handled twice.
						if (xpp.next() == XmlPullParser.TEXT) {
							rssFeed.setTitle(xpp.getText());
						}
					} else if (xpp.getName().equalsIgnoreCase(Feed.LINK)) {
						if (xpp.next() == XmlPullParser.TEXT) {
							rssFeed.setLink(xpp.getText());
						}
					} else if (xpp.getName().equalsIgnoreCase(Feed.LAST_BUILD_DATE)) {
						if (xpp.next() == XmlPullParser.TEXT) {
							rssFeed.setLastBuildDate(xpp.getText());
						}
					} else if (xpp.getName().equalsIgnoreCase(Feed.DESCRIPTION)) {
						if (xpp.next() == XmlPullParser.TEXT) {
							rssFeed.setDescription(xpp.getText());
						}
					} else if (xpp.getName().equalsIgnoreCase(Feed.LANGUAGE)) {
						if (xpp.next() == XmlPullParser.TEXT) {
							rssFeed.setLanguage(xpp.getText());
						}
					} else if (xpp.getName().equalsIgnoreCase(Feed.ITEM)) {

						// create the new item
						if (rssFeed.getRssItems(false) == null) {
							// Created on the first item only; later items are added to the same
							// list.
							List<RssItem> itemList = new ArrayList<RssItem>();
							rssFeed.setRssItems(itemList);
						}
						// parseRssItem consumes events up to this item's end tag, so an item's
						// title or link never reaches the channel-level branches above.
						RssItem rssItem = new RssItem();

						// parse out the individual elements of the item tag
						// (e.g. <title>blah de blah</title>)
						parseRssItem(xpp, event, rssItem);

						// we have created the new item, parsed it and returned
						// back here. Add the new item to our list of items for
						// this feed
						rssFeed.getRssItems(false).add(rssItem);
					} else if (xpp.getName().equalsIgnoreCase(Feed.CREATOR)) {

						// At channel level a creator element becomes a Creator built from its
						// attributes and text; inside an item the same tag name only sets the
						// author string.
						Creator creator = new Creator();
						for (int i = 0; i < xpp.getAttributeCount(); i++) {
							if (xpp.getAttributeName(i).equalsIgnoreCase(
									Feed.CREATOR_PROFILE_IMAGE)) {
								creator.setProfilePic(xpp.getAttributeValue(i));
							} else if (xpp.getAttributeName(i)
									.equalsIgnoreCase(Feed.CREATOR_TWITTER_HANDLE)) {
								creator.setTwitterHandle(xpp
										.getAttributeValue(i));
							}
						}
						// The name is read after the attributes because attributes are only
						// available while the parser stands on the start tag, and next() moves it
						// off.
						if (xpp.next() == XmlPullParser.TEXT) {
							creator.setName(xpp.getText());
						}
						// Each creator element appends one entry, so repeated creators accumulate
						// in document order.
						rssFeed.getCreators().add(creator);

					}
				}

			}
		}

	}

	/**
	 * Same advance-first loop as parseRssFeed, so attributes on the item start tag are ignored;
	 * returns with the parser on the item end tag.
	 */
	private static void parseRssItem(XmlPullParser xpp, int event,
			RssItem rssItem) throws XmlPullParserException, IOException {

		// we enter this method on the item tag
		// we'll parse item specific elements until the closing item tag
		while (!((event == XmlPullParser.END_TAG) && xpp.getName().equals(
				Feed.ITEM))) {
			// get the next event in the xml
			event = xpp.next();

			if (event == XmlPullParser.START_TAG) {
				if (!xpp.getName().equalsIgnoreCase(Feed.ITEM)) {
					if (xpp.getName().equalsIgnoreCase(Feed.TITLE)) {
						if (xpp.next() == XmlPullParser.TEXT) {
							rssItem.setTitle(xpp.getText());
						}
					} else if (xpp.getName().equalsIgnoreCase(Feed.LINK)) {
						if (xpp.next() == XmlPullParser.TEXT) {
							rssItem.setLink(xpp.getText());
						}
					} else if (xpp.getName().equalsIgnoreCase(Feed.CONTENT_ENCODED)) {
						if (xpp.next() == XmlPullParser.TEXT) {
							rssItem.setEncodedContent(xpp.getText());
						}
					} else if (xpp.getName().equalsIgnoreCase(Feed.DESCRIPTION)) {
						if (xpp.next() == XmlPullParser.TEXT) {
							rssItem.setDescription(xpp.getText());
						}
					} else if (xpp.getName().equalsIgnoreCase(Feed.PUBDATE)) {
						if (xpp.next() == XmlPullParser.TEXT) {
							rssItem.setPubDate(xpp.getText());
						}
					} else if (xpp.getName().equalsIgnoreCase(Feed.SOURCE)) {
						if (xpp.next() == XmlPullParser.TEXT) {
							rssItem.setSource(xpp.getText());
						}
					} else if (xpp.getName().equalsIgnoreCase(Feed.ENCLOSURE)) {

						// Enclosure data comes only from attributes; other attribute names are
						// ignored and a missing one leaves its field unset.
						for (int i = 0; i < xpp.getAttributeCount(); i++) {
							if (xpp.getAttributeName(i).equalsIgnoreCase(
									Feed.ENCLOSURE_LENGTH)) {
								rssItem.setEnclosure_length(xpp
										.getAttributeValue(i));
							} else if (xpp.getAttributeName(i)
									.equalsIgnoreCase(Feed.ENCLOSURE_TYPE)) {
								rssItem.setEnclosure_type(xpp
										.getAttributeValue(i));
							} else if (xpp.getAttributeName(i)
									.equalsIgnoreCase(Feed.ENCLOSURE_URL)) {
								rssItem.setEnclosure_url(xpp.getAttributeValue(i));
							}
						}

					} else if (xpp.getName().equalsIgnoreCase(Feed.MEDIA_CONTENT)) {

						for (int i = 0; i < xpp.getAttributeCount(); i++) {
							// Media fields are copied only when the medium attribute contains the
							// video constant; for any other medium nothing is stored. The inner
							// pass then scans the whole attribute list, so the order of url,
							// medium and type on the tag does not matter.
							if (xpp.getAttributeName(i).equalsIgnoreCase(
									Feed.MEDIA_MEDIUM)
									&& xpp.getAttributeValue(i).contains(
											Feed.BRIEF_MEDIA_CONTENT_MEDIUM_TYPE_VIDEO)) {

								for (int j = 0; j < xpp.getAttributeCount(); j++) {
									if (xpp.getAttributeName(j)
											.equalsIgnoreCase(Feed.MEDIA_URL)) {
										rssItem.setMedia_url(xpp
												.getAttributeValue(j));
									} else if (xpp.getAttributeName(j)
											.equalsIgnoreCase(Feed.MEDIA_MEDIUM)) {
										rssItem.setMedia_medium(xpp
												.getAttributeValue(j));
									} else if (xpp.getAttributeName(j)
											.equalsIgnoreCase(Feed.MEDIA_TYPE)) {
										rssItem.setMedia_type(xpp
												.getAttributeValue(j));
									}
								}
							}
						}

						// Steps one event past the media start tag; the loop head's next()
						// continues from there.
						xpp.next();

					} else if (xpp.getName().equalsIgnoreCase(Feed.CREATOR)) {
						if (xpp.next() == XmlPullParser.TEXT) {
							rssItem.setAuthor(xpp.getText());
						}
					} else if (xpp.getName().equalsIgnoreCase(Feed.CATEGORY)) {
						if (xpp.next() == XmlPullParser.TEXT) {
							// One entry per category element, kept in document order.
							rssItem.getCategories().add(xpp.getText());
						}
					} else if (xpp.getName().equalsIgnoreCase(Feed.ITEM_TYPE)) {
						if (xpp.next() == XmlPullParser.TEXT) {
							rssItem.setType(xpp.getText());
						}
					} else if (xpp.getName().equalsIgnoreCase(
							Feed.MEDIA_THUMBNAIL)) {
						// Only the first attribute is examined, so the thumbnail url is stored
						// only when it is listed first on the tag.
						if (xpp.getAttributeName(0).equalsIgnoreCase(Feed.MEDIA_THUMBNAIL_URL)) {
							rssItem.setImageUrl(xpp.getAttributeValue(0));
						}
					} else if (xpp.getName().equalsIgnoreCase(Feed.EVENT)) {
						// parseEvent writes the event fields onto this item itself and returns on
						// the event end tag.
						rssItem.setEvent(true);
						parseEvent(xpp, event, rssItem);
					} else if (xpp.getName().equalsIgnoreCase(Feed.SPONSOR)) {
						// The sponsor list is created on the first sponsor and reused for later
						// ones.
						if (rssItem.getSponsors() == null) {
							List<Sponsor> sponsors = new ArrayList<Sponsor>();
							rssItem.setSponsors(sponsors);
						}
						Sponsor itemSponsor = new Sponsor();
						// Called while the parser still stands on the sponsor start tag, so
						// parseSponsor can read that tag's attributes first.
						parseSponsor(xpp, event, itemSponsor);
						rssItem.getSponsors().add(itemSponsor);
					} else if (xpp.getName().equalsIgnoreCase(Feed.BRIEF)) {
						// The Brief is attached before parseBrief runs because parseBrief fetches
						// it back through getBrief and fills it in place; a later brief element
						// attaches a new one.
						rssItem.setBrief(new Brief());

						parseBrief(xpp, event, rssItem);

					} else if (xpp.getName().equalsIgnoreCase(
							Feed.ITEM_ID)) {
						// The id is taken from the first attribute whatever its name.
						rssItem.setItem_id(xpp.getAttributeValue(0));
					}
				}
			}
		}
	}

	/**
	 * Checks the current event before advancing, unlike the channel and item loops, because the
	 * brief start tag it is entered on carries attributes that must be read; returns with the
	 * parser on the brief end tag.
	 */
	private static void parseBrief(XmlPullParser xpp, int event, RssItem rssItem)
			throws XmlPullParserException, IOException {

		// we enter this method on the brief tag
		// we'll parse brief specific elements until we run into the close
		// angle bracket (</psa:brief), which tells us we're done with the brief
		// tag
		Brief brief = rssItem.getBrief();
		while (!((event == XmlPullParser.END_TAG) && xpp.getName().equals(
				Feed.BRIEF))) {
			if (event == XmlPullParser.START_TAG) {
				if (xpp.getName().equalsIgnoreCase(Feed.BRIEF)) {

					// read the attributes of the brief tag
					for (int i = 0; i < xpp.getAttributeCount(); i++) {
						if (xpp.getAttributeName(i).equalsIgnoreCase(
								Feed.BRIEF_HIGH_PRIOR)) {
							brief.setHighPriority(xpp.getAttributeValue(i));
						} else if (xpp.getAttributeName(i).equalsIgnoreCase(
								Feed.BRIEF_RANK)) {
							brief.setRank(xpp.getAttributeValue(i));
						} else if (xpp.getAttributeName(i).equalsIgnoreCase(
								Feed.BRIEF_SHARE_URL)) {
							brief.setShareUrl(xpp.getAttributeValue(i));
						} else if (xpp.getAttributeName(i).equalsIgnoreCase(
								Feed.BRIEF_ORDER)) {
							// Integer.parseInt throws NumberFormatException on a non-numeric
							// value, and parse catches only XML and I/O exceptions; the gallery
							// image count and poll id below behave the same way.
							brief.setOrder(Integer.parseInt(xpp.getAttributeValue(i)));
						}
					}

				} else if (xpp.getName().equalsIgnoreCase(Feed.BRIEF_TYPE)) {
					if (xpp.next() == XmlPullParser.TEXT) {
						brief.setType(xpp.getText());
					}
				} else if (xpp.getName().equalsIgnoreCase(Feed.BRIEF_BYLINE)) {
					if (xpp.next() == XmlPullParser.TEXT) {
						brief.setByline(xpp.getText());
					}
				} else if (xpp.getName().equalsIgnoreCase(Feed.BRIEF_SHOW_BYLINE)) {
					if (xpp.next() == XmlPullParser.TEXT) {
						brief.setShowByline(xpp.getText());
					}
				} else if (xpp.getName().equalsIgnoreCase(Feed.BRIEF_COPY)) {
					if (xpp.next() == XmlPullParser.TEXT) {
						brief.setCopy(xpp.getText());
					}
				} else if (xpp.getName().equalsIgnoreCase(Feed.BRIEF_HEADLINE)) {
					if (xpp.next() == XmlPullParser.TEXT) {
						brief.setHeadline(xpp.getText());
					}
				} else if (xpp.getName().equalsIgnoreCase(Feed.BRIEF_MEDIA_CONTENT)) {
					for (int i = 0; i < xpp.getAttributeCount(); i++) {
						// The medium attribute chooses which field gets the url, and the url is
						// always read from attribute 0. For attributes in the order url, medium
						// with an image medium, the medium at index 1 selects image_url and the
						// value at index 0 fills it.
						if (xpp.getAttributeName(i).equalsIgnoreCase(Feed.BRIEF_MEDIA_CONTENT_MEDIUM)) {
							brief.setMedia_medium(xpp.getAttributeValue(i));

							if (xpp.getAttributeValue(i).contains(Feed.BRIEF_MEDIA_CONTENT_MEDIUM_TYPE_IMAGE)) {
								brief.setImage_url(xpp.getAttributeValue(0));
							} else if (xpp.getAttributeValue(i).contains(
									Feed.BRIEF_MEDIA_CONTENT_MEDIUM_TYPE_VIDEO)) {
								brief.setVideo_url(xpp.getAttributeValue(0));
							}

						}
					}

				} else if (xpp.getName().equalsIgnoreCase(Feed.BRIEF_MEDIA_CONTENT_DESCRIPTION)) {
					if (xpp.next() == XmlPullParser.TEXT) {
						brief.setCaption(xpp.getText());
					}
				} else if (xpp.getName().equalsIgnoreCase(Feed.BRIEF_QUOTE)) {
					if (xpp.next() == XmlPullParser.TEXT) {
						brief.setQuote(xpp.getText());
					}
				} else if (xpp.getName().equalsIgnoreCase(Feed.BRIEF_GALLERY_ENDPOINT)) {
					if (xpp.next() == XmlPullParser.TEXT) {
						brief.setGalleryEndpoint(xpp.getText());
					}
				} else if (xpp.getName().equalsIgnoreCase(Feed.BRIEF_GALLERY_IMAGE_COUNT)) {
					if (xpp.next() == XmlPullParser.TEXT) {
						brief.setGalleryImageCount(Integer.parseInt(xpp
								.getText()));
					}
				} else if (xpp.getName().equalsIgnoreCase(Feed.EVENT)) {
					rssItem.setEvent(true);
					// An event element nested in the brief marks and fills the enclosing item, not
					// the brief.
					parseEvent(xpp, event, rssItem);
				} else if (xpp.getName().equalsIgnoreCase(Feed.BRIEF_INSTAGRAM)) {
					brief.setInstagramData(new InstagramData());
					// Attached before parsing since parseInstagramData fetches it back from the
					// brief.
					parseInstagramData(xpp, event, brief);
				} else if (xpp.getName().equalsIgnoreCase(Feed.BRIEF_POLAR_POLL_ID)) {
					if (xpp.next() == XmlPullParser.TEXT) {
						brief.setPollId(Integer.parseInt(xpp.getText()));
					}
				}
			}
			// get the next event in the xml
			event = xpp.next();
		}

		// an image brief without an image is shown as a text brief
		if (brief.getType().equalsIgnoreCase(AppCommon.BRIEF_TYPE_IMAGE)) {
			// Three cases count as missing: no url set, the literal string "null", or an empty
			// string. The type comparison above ignores case.
			if (brief.getImage_url() == null
					|| brief.getImage_url().equalsIgnoreCase("null")
					|| brief.getImage_url().isEmpty()) {
				brief.setType(AppCommon.BRIEF_TYPE_TEXT);
			}
		}

	}

	/**
	 * Advance-first loop like parseRssItem; values go straight onto the item through its setters,
	 * so a second event element calls the same setters again.
	 */
	private static void parseEvent(XmlPullParser xpp, int event, RssItem rssItem)
			throws XmlPullParserException, IOException {

		// we enter this method on the event tag
		// we'll parse event specific elements until the closing event tag
		while (!((event == XmlPullParser.END_TAG) && xpp.getName().equals(
				Feed.EVENT))) {
			// get the next event in the xml
			event = xpp.next();

			if (event == XmlPullParser.START_TAG) {
				if (!xpp.getName().equalsIgnoreCase(Feed.EVENT)) {
					if (xpp.getName().equalsIgnoreCase(Feed.EVENT_LEAGUE_KEY)) {
						if (xpp.next() == XmlPullParser.TEXT) {
							rssItem.setEventLeagueKey(xpp.getText());
						}
					} else if (xpp.getName().equalsIgnoreCase(Feed.EVENT_ID)) {
						if (xpp.next() == XmlPullParser.TEXT) {
							rssItem.setEventId(xpp.getText());
						}
					} else if (xpp.getName().equalsIgnoreCase(
							Feed.EVENT_BRIEF_API_URL)) {
						if (xpp.next() == XmlPullParser.TEXT) {
							rssItem.setEventBriefApiUrl(xpp.getText());
						}
					}
				}
			}
		}
	}

	/**
	 * Check-first loop like parseBrief, so the instagram start tag's attributes are read first;
	 * returns on the instagram end tag.
	 */
	private static void parseInstagramData(XmlPullParser xpp, int event,
			Brief brief) throws XmlPullParserException, IOException {

		// we enter this method on the instagram tag
		// we'll parse instagram specific elements until the closing instagram
		// tag
		InstagramData instagramData = brief.getInstagramData();
		while (!((event == XmlPullParser.END_TAG) && xpp.getName().equals(
				Feed.BRIEF_INSTAGRAM))) {
			if (event == XmlPullParser.START_TAG) {
				if (xpp.getName().equalsIgnoreCase(Feed.BRIEF_INSTAGRAM)) {

					// read the attributes of the instagram tag
					for (int i = 0; i < xpp.getAttributeCount(); i++) {
						if (xpp.getAttributeName(i).equalsIgnoreCase(
								Feed.BRIEF_INSTAGRAM_USERNAME)) {
							instagramData.setUsername(xpp.getAttributeValue(i));
						} else if (xpp.getAttributeName(i).equalsIgnoreCase(
								Feed.BRIEF_INSTAGRAM_LINK)) {
							instagramData.setUserHomePageUrl(xpp
									.getAttributeValue(i));
						} else if (xpp.getAttributeName(i).equalsIgnoreCase(
								Feed.BRIEF_INSTAGRAM_EMBED_LINK)) {
							instagramData
									.setEmbedLink(xpp.getAttributeValue(i));
						}
					}

				} else if (xpp.getName().equalsIgnoreCase(Feed.BRIEF_INSTAGRAM_LINK)) {

					// Only the first attribute is checked. This sets the home page url again after
					// any value from the parent tag's attributes, so the child's url is applied
					// last.
					if (xpp.getAttributeName(0).equalsIgnoreCase(Feed.BRIEF_INSTAGRAM_LINK_URL)) {
						instagramData.setUserHomePageUrl(xpp
								.getAttributeValue(0));
					}

				} else if (xpp.getName().equalsIgnoreCase(Feed.MEDIA_CONTENT)) {
					// Unlike item-level media content, url and medium are stored here whatever the
					// medium value is.
					for (int i = 0; i < xpp.getAttributeCount(); i++) {
						if (xpp.getAttributeName(i).equalsIgnoreCase(Feed.MEDIA_URL)) {
							instagramData.setMediaContentUrl(xpp
									.getAttributeValue(i));
						} else if (xpp.getAttributeName(i).equalsIgnoreCase(
								Feed.MEDIA_MEDIUM)) {
							instagramData.setMediaContentMedium(xpp
									.getAttributeValue(i));
						}
					}

				}

			}
			// get the next event in the xml
			event = xpp.next();
		}
	}

	/**
	 * Check-first loop so the sponsor start tag's attributes are read; returns on the sponsor end
	 * tag.
	 */
	private static void parseSponsor(XmlPullParser xpp, int event,
			Sponsor itemSponsor) throws XmlPullParserException, IOException {

		// we enter this method on the usat:sponsor tag
		// we'll parse sponsor specific elements until the closing sponsor tag
		while (!((event == XmlPullParser.END_TAG) && xpp.getName().equals(
				Feed.SPONSOR))) {
			if (event == XmlPullParser.START_TAG) {
				if (xpp.getName().equalsIgnoreCase(Feed.SPONSOR)) {

					// read the attributes of the sponsor tag
					for (int i = 0; i < xpp.getAttributeCount(); i++) {
						if (xpp.getAttributeName(i).equalsIgnoreCase(
								Feed.SPONSOR_NETWORK)) {
							itemSponsor.setNetworkSponsorship(xpp
									.getAttributeValue(i));
						} else if (xpp.getAttributeName(i).equalsIgnoreCase(
								Feed.SPONSOR_NAME)) {
							itemSponsor.setName(xpp.getAttributeValue(i));
						} else if (xpp.getAttributeName(i).equalsIgnoreCase(
								Feed.SPONSOR_COPY)) {
							itemSponsor.setCopy(xpp.getAttributeValue(i));
						} else if (xpp.getAttributeName(i).equalsIgnoreCase(
								Feed.SPONSOR_URL)) {
							itemSponsor.setUrl(xpp.getAttributeValue(i));
						}
					}

				} else if (xpp.getName().equalsIgnoreCase(Feed.MEDIA_CONTENT)) {
					// Only the first attribute is checked, so the thumbnail url is stored only
					// when the url attribute is listed first.
					if (xpp.getAttributeName(0).equalsIgnoreCase(Feed.MEDIA_URL)) {
						itemSponsor.setThumbUrl(xpp.getAttributeValue(0));
					}
				}

			}
			// get the next event in the xml
			event = xpp.next();
		}
	}

}
