// Stand-in for the other handler (a merged class: the int picks which one it stands for).
package s2;

public class b_2 implements hc.h1_2 {
   public final int kind;

   public b_2(int kind) {
      this.kind = kind;
   }
}
