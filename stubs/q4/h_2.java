// Stand-in for the Play-services exception thrown when Play services need repair by the user.
package q4;

public class h_2 extends Exception {
   public final int connectionStatusCode;

   public h_2(int connectionStatusCode, String message) {
      super(message);
      this.connectionStatusCode = connectionStatusCode;
   }
}
