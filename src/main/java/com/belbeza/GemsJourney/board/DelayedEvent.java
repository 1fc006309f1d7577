/*
 * Holds one scheduled event: its type, delay range, countdown and owning scheduler.
 */
package com.belbeza.GemsJourney.board;

public class DelayedEvent {
    int minDelay;
    int maxDelay;
    int remaining;
    int type;
    final DelayedEvents owner;

    public DelayedEvent(DelayedEvents owner) {
        super();
        this.owner = owner;
    }
}
