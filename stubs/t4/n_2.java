// Stand-in for the Play-services preconditions: a null reference throws NullPointerException with
// the message.
package t4;

public final class n_2 {
   private n_2() {
   }

   public static <T> T i(T reference, Object message) {
      if(reference == null) {
         throw new NullPointerException(String.valueOf(message));
      }
      return reference;
   }
}
