// Stand-in for the Kotlin collection view of an array (isVarargs: the array came from varargs).
package app.ads.internal;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Iterator;

public final class ArrayAsCollection<T> extends AbstractCollection<T> {
   private final T[] values;
   public final boolean isVarargs;

   public ArrayAsCollection(T[] values, boolean isVarargs) {
      this.values = values;
      this.isVarargs = isVarargs;
   }

   @Override
   public int size() {
      return values.length;
   }

   @Override
   public Iterator<T> iterator() {
      return Arrays.asList(values).iterator();
   }

   @Override
   public Object[] toArray() {
      return Arrays.copyOf(values, values.length, Object[].class);
   }
}
