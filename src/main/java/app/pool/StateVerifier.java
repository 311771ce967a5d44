package app.pool;

/**
 * Verifies that a pooled object is not used after it has been released.
 */
public abstract class StateVerifier {

    /**
     * Every verifier handed out here is a DefaultStateVerifier.
     */
    public static StateVerifier create() {
        return new DefaultStateVerifier();
    }

    public StateVerifier(){}

    /**
     * Throws an {@link IllegalStateException} if the object has been released.
     */
    public abstract void throwIfReleased();

    /**
     * Sets whether or not the object is released.
     *
     * <p>While it is released all calls to {@link #throwIfReleased()} will throw an
     * {@link IllegalStateException}.
     */
    public abstract void setReleased(boolean isReleased);

    public static class DefaultStateVerifier extends StateVerifier {
        /**
         * Volatile so that a release flagged on one thread is seen by a check on another.
         */
        public volatile boolean isReleased;

        @Override
        public void throwIfReleased() {
            if (isReleased) {
                throw new IllegalStateException("Already released");
            }
        }

        @Override
        public void setReleased(boolean isReleased) {
            this.isReleased = isReleased;
        }
    }
}
