/* Stand-in for a consent SDK's settings (not served by any registry), named by consent/ConsentView.getConfig. */
package app.swipe;

public class ConsentSettings {
}
