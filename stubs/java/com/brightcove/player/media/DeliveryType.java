// Stand-in for the Brightcove player's DeliveryType (not served by any registry): how a source is delivered.
package com.brightcove.player.media;

public enum DeliveryType {
    MP4, HLS
}
