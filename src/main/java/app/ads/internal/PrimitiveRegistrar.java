/*
 * Adapter that wraps a PrimitiveGroup in a new PrimitiveImpl on each createPrimitive call,
 * reporting Primitive as both its input and output class.
 */
package app.ads.internal;

import java.util.logging.Logger;

public final class PrimitiveRegistrar implements PrimitiveAdapter {
    @Override
    public final Class<Primitive> getInputPrimitiveClass() {
        return Primitive.class;
    }

    @Override
    public final Class<Primitive> getPrimitiveClass() {
        return Primitive.class;
    }

    @Override
    public final Object createPrimitive(PrimitiveGroup group) {
        return new PrimitiveImpl(group);
    }

    static {
        Logger.getLogger(PrimitiveRegistrar.class.getName());
    }
}
