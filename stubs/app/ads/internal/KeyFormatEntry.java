// Stand-in for a key manager's entry of a key-format class and its version.
package app.ads.internal;

public class KeyFormatEntry implements ClassEntry {
   public final Class<?> formatClass;
   public final int version;

   public KeyFormatEntry(Class<?> formatClass, int version) {
      this.formatClass = formatClass;
      this.version = version;
   }
}
