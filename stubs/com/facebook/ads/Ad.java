// Stand-in for the Audience Network ad service (not rebuilt here): an ad.
package com.facebook.ads;

/**
 * Declares no methods in this stub, unlike the library's Ad, which declares destroy() and
 * getPlacementId().
 */
public interface Ad {
}
