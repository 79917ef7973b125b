// Stand-in for a finished Play-services task: whether it succeeded (r), its result (n) and its
// exception (m).
package y5;

public abstract class i<T> {
   public abstract boolean r();

   public abstract T n();

   public abstract Exception m();
}
