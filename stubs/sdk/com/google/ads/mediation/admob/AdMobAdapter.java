// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members this app calls; no ad is ever loaded.
package com.google.ads.mediation.admob;

/** Used only as the key for AdRequest network extras. */
public final class AdMobAdapter {}
