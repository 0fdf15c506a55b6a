// Stand-in for the Amazon Mobile Ads SDK's Ad (not served by any registry): the ad handed to AdListener callbacks.
package com.amazon.device.ads;

public interface Ad {
}
