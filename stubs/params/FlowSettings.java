/* Stand-in for Play Billing's subscription update settings under the made-up name that the purchase screen hands to
 * the billing flow (a billing service, not served by any registry); one-time products leave them at their default. */
package params;

public class FlowSettings {
    public final int kind;

    public FlowSettings(int kind) {
        this.kind = kind;
    }
}
