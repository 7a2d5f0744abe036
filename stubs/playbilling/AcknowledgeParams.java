/* Stand-in for Play Billing's acknowledgement params under the made-up name that the purchase screen builds (a
 * billing service, not served by any registry). */
package playbilling;

public class AcknowledgeParams {
    public String purchaseToken;
}
