// Stand-in for Play Billing's client options (decompiled as config.BillingOptions; the library is not served here).
package config;

public final class BillingOptions {
}
