/*
 * Declares an empty concrete subclass of Record with no fields or methods.
 */
package app.model;

public class ConfigRecord extends Record {
}
