/*
 * Abstract generic base class whose only member is a public, reassignable Source field.
 */
package app.session;

public abstract class Holder<T> {

    public Source source;
}
