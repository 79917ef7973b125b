// Stand-in for the Kotlin platform implementations (a): adding a suppressed exception is handed on
// to Throwable.addSuppressed.
package sd;

public final class b_2 {
   public static final Implementations a = new Implementations();

   private b_2() {
   }

   public static final class Implementations {
      public void a(Throwable cause, Throwable exception) {
         cause.addSuppressed(exception);
      }
   }
}
