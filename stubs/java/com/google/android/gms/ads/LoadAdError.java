// Stand-in for the Google Mobile Ads SDK, which no registry here serves: members the app calls only.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
