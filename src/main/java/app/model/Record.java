/*
 * Declares an abstract base class with no members, which the record classes extend.
 */
package app.model;

public abstract class Record {
}
