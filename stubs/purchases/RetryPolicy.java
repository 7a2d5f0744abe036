/* Stand-in for Play Billing's pending-purchases setting under the made-up name that the purchase screen hands to its
 * client builder (a billing service, not served by any registry). */
package purchases;

public class RetryPolicy {
    public final int kind;

    public RetryPolicy(int kind) {
        this.kind = kind;
    }
}
