/* Stand-in for Audience Network ads, not served here: no ad is ever filled. */
package com.facebook.ads;

public class AdError {
}
