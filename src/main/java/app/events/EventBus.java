package app.events;

/**
 * Type returned by app.session.Source.open(); nothing else uses it.
 */
public class EventBus {
}
