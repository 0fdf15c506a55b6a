// Stand-in for the Amazon Mobile Ads SDK's AdProperties (not served by any registry): carries nothing.
package com.amazon.device.ads;

public class AdProperties {
}
