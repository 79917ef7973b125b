// Stand-in for the Kotlin null checks: G checks a parameter, F the value of an expression; a null
// throws NullPointerException naming it.
package g2;

public final class p {
   private p() {
   }

   public static void G(Object value, String parameterName) {
      if(value == null) {
         throw new NullPointerException("Parameter specified as non-null is null: parameter " + parameterName);
      }
   }

   public static void F(Object value, String expression) {
      if(value == null) {
         throw new NullPointerException(expression + " must not be null");
      }
   }
}
