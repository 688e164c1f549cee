// Stand-in for the banner ad network's AdRequest.
package com.google.ads;

public class AdRequest {
}
