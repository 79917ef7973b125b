// Stand-in for the Kotlin integer progression: first (v), last (w) and a non-zero step (x).
package ae;

public class a_2 {
   public final int v;
   public final int w;
   public final int x;

   public a_2(int first, int last, int step) {
      if(step == 0) {
         throw new IllegalArgumentException("Step must be non-zero.");
      }
      this.v = first;
      this.w = last;
      this.x = step;
   }
}
