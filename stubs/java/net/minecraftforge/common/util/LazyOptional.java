// Stand-in for Forge's LazyOptional: a capability value made on first use, until invalidated.
package net.minecraftforge.common.util;

import java.util.Optional;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    private final NonNullSupplier<T> supplier;
    private T value;
    private boolean valid = true;

    private LazyOptional(NonNullSupplier<T> supplier) { this.supplier = supplier; }

    public static <T> LazyOptional<T> of(NonNullSupplier<T> supplier) { return new LazyOptional<>(supplier); }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() { return (LazyOptional<T>) EMPTY; }

    private T get() {
        if (!valid || supplier == null) return null;
        if (value == null) value = supplier.get();
        return value;
    }

    /**
     * Resolves the supplier, unlike Forge, where isPresent only checks validity and a non-null
     * supplier.
     */
    public boolean isPresent() { return get() != null; }

    public Optional<T> resolve() { return Optional.ofNullable(get()); }

    public T orElse(T other) {
        T v = get();
        return v != null ? v : other;
    }

    public <X extends Throwable> T orElseThrow(NonNullSupplier<? extends X> exception) throws X {
        T v = get();
        if (v == null) throw exception.get();
        return v;
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }

    /**
     * Runs no listeners, unlike Forge's invalidate.
     */
    public void invalidate() { valid = false; }
}
