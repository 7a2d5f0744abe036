/* Stand-in for a consent SDK's host type (not served by any registry), named by consent/ConsentView's unused
 * three-argument constructor. */
package ui;

public interface ConsentHost {
}
