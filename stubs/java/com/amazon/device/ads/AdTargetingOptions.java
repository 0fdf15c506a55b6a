// Stand-in for the Amazon Mobile Ads SDK's AdTargetingOptions (not served by any registry): default targeting,
// carries nothing.
package com.amazon.device.ads;

public class AdTargetingOptions {
}
