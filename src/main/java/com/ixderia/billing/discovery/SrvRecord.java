/*
 * Holds one DNS SRV answer, adding priority and weight to the target and port kept by
 * ServiceAddress.
 */
package com.ixderia.billing.discovery;

/**
 * A DNS SRV answer: target and port, with its priority and weight.
 */
public class SrvRecord extends ServiceAddress {

    private final int priority;
    private final int weight;

    public SrvRecord(String fqdn, int port, int priority, int weight) {
        super(fqdn, port);
        // SRV priority and weight are unsigned 16-bit fields, so values outside 0 to 65535 are
        // rejected before anything is stored.
        if (priority < 0 || priority > 65535) {
            throw new IllegalArgumentException("DNS SRV records priority must be between 0-65535. Priority was: " + priority);
        }
        if (weight < 0 || weight > 65535) {
            throw new IllegalArgumentException("DNS SRV records weight must be between 0-65535. Weight was: " + weight);
        }
        this.priority = priority;
        this.weight = weight;
    }

    @Override
    public String toString() {
        // Appends the two numbers to the address text, for instance " prio:10:w:60" for priority
        // 10 and weight 60.
        return super.toString() + " prio:" + priority + ":w:" + weight;
    }
}
