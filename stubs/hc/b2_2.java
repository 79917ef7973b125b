// Stand-in for the default handler: CommonUtils.createHandler makes one while z is unset.
package hc;

public class b2_2 implements h1_2 {
   public static Object z;
}
