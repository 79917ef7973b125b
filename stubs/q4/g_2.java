// Stand-in for the Play-services exception thrown when Play services are not available.
package q4;

public class g_2 extends Exception {
   public final int errorCode;

   public g_2(int errorCode) {
      super("Google Play services not available (error " + errorCode + ")");
      this.errorCode = errorCode;
   }
}
