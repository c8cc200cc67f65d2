// Stand-in for the AdMob SDK's ad request (no ad service here).
package com.google.ads;

/**
 * Carries no settings here, unlike the SDK's request, which has setters for them.
 */
public class AdRequest {
}
