// Stand-in for the exception of a failed verification check.
package o7;

public class h_2 extends RuntimeException {
   public h_2(String message) {
      super(message);
   }
}
