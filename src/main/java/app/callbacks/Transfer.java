/*
 * Callback interface: implementers receive a long value via update and a cancellation via cancel.
 */
package app.callbacks;

public interface Transfer {

    void update(long current);
    void cancel();
}
