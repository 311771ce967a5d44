/*
 * Builds object pools on top of androidx SimplePool. FactoryPool wraps a pool so that acquire
 * creates a new object when the pool is empty, and release resets the object before storing it.
 * For Poolable objects it also flips the StateVerifier's released flag, so throwIfReleased can
 * catch use after release. List pools reuse ArrayLists and clear them on release.
 */
package app.pool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {

    public interface Factory<T> {

        T createInstance();
    }

    public interface Poolable {

        StateVerifier getStateVerifier();
    }

    /**
     * One shared resetter that does nothing; noopResetter casts it to any type, which works
     * because it never touches its argument.
     */
    public static final Resetter<Object> NOOP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
        }
    };

    public static <T extends Poolable> androidx.core.util.Pools.Pool<T> create(
            int size, Factory<T> factory) {
        // SimplePool holds at most size idle objects and rejects a size of zero or less.
        androidx.core.util.Pools.Pool<T> pool = new androidx.core.util.Pools.SimplePool<>(size);
        return wrap(pool, factory);
    }

    public static final class FactoryPool<T> implements
            androidx.core.util.Pools.Pool<T> {
        public final Factory<T> factory;
        public final Resetter<T> resetter;
        public final androidx.core.util.Pools.Pool<T> pool;

        public FactoryPool(androidx.core.util.Pools.Pool<T> pool,
                           Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // An empty pool returns null and the factory fills the gap, so acquire returns null
            // only if the factory does.
            T result = pool.acquire();
            if (result == null) {
                result = factory.createInstance();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Marks both reused and newly created objects as in use before handing them out.
            if (result instanceof Poolable) {
                ((Poolable) result).getStateVerifier().setReleased(false);
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((Poolable) instance).getStateVerifier().setReleased(true);
            }
            resetter.reset(instance);
            // The object has already been marked released and reset even if the pool is full, in
            // which case this returns false; SimplePool throws IllegalStateException for an
            // instance that is already pooled.
            return pool.release(instance);
        }
    }

    public static <T extends Poolable> androidx.core.util.Pools.Pool<T> wrap(
            androidx.core.util.Pools.Pool<T> pool, Factory<T> factory) {
        // With the no-op resetter, pooled objects keep their old state, and only the released flag
        // changes.
        return wrap(pool, factory, FactoryPools.<T>noopResetter());
    }

    public static <T> androidx.core.util.Pools.Pool<T> wrap(
            androidx.core.util.Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new FactoryPool<>(pool, factory, resetter);
    }

    public static <T> Resetter<T> noopResetter() {
        return (Resetter<T>) NOOP_RESETTER;
    }

    public interface Resetter<T> {

        void reset(T object);
    }

    private static final int DEFAULT_POOL_SIZE = 20;
    /**
     * Creates a new {@link androidx.core.util.Pools.Pool} of {@link List} for objects of
     * the given type that uses the default size.
     *
     * @param <T> The type of objects the pool will contain.
     * @see #createListPool(int)
     */
    public static <T> androidx.core.util.Pools.Pool<List<T>> createDefaultListPool() {
        return createListPool(DEFAULT_POOL_SIZE);
    }

    /**
     * Creates a new {@link androidx.core.util.Pools.Pool} of {@link List} for objects of
     * the given type with the given size.
     *
     * <p>{@link List}s created by this method do not implement
     * {@link FactoryPools.Poolable} and are cleared when they are released.
     */
    public static <T> androidx.core.util.Pools.Pool<List<T>> createListPool(
            int size) {
        Factory<List<T>> factory =
                new Factory<List<T>>() {
                    @Override
                    public List<T> createInstance() {
                        return new ArrayList<>();
                    }
                };
        Resetter<List<T>> resetter =
                new Resetter<List<T>>() {
                    @Override
                    public void reset(List<T> object) {
                        // Clearing on release means a reacquired list starts empty;
                        // ArrayList.clear keeps the list's capacity.
                        object.clear();
                    }
                };
        return FactoryPools.<List<T>>wrap(
                new androidx.core.util.Pools.SimplePool<List<T>>(size), factory, resetter);
    }
}
