/*
 * Immutable flag; ZJFFragment loads dramas only when inited is true.
 */
package com.brataza.ui.igo.duanju.bus.event;

/**
 * Whether the drama SDK started.
 */
public class DJXStartEvent {
    public final boolean inited;

    public DJXStartEvent(boolean inited) {
        this.inited = inited;
    }
}
