package app.session;

import app.events.EventBus;

public class Source {

    public EventBus open() {
        // Always fails with a NullPointerException.
        throw null;
    }
}
