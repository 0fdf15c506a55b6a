// Stand-in for the Brightcove player's VideoFields (not served by any registry): the default field names of a
// catalog lookup.
package com.brightcove.player.media;

public class VideoFields {
    public static final String[] DEFAULT_FIELDS = {"id", "name", "FLVURL", "HLSURL"};
}
