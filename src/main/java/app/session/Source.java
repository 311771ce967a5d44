package app.session;

import app.events.EventBus;

public class Source {

    public EventBus open() {
        // Stub body: always fails with a NullPointerException.
        throw null;
    }
}
