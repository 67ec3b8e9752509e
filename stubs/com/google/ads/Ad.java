// Stand-in for the Google AdMob SDK (not served by any registry): an ad that a listener is told about.
package com.google.ads;

public interface Ad {
}
