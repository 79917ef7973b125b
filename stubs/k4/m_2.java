// Stand-in for a merged handler class of the ads SDK: the int picks which one it stands for. Only
// its construction is used.
package k4;

public final class m_2 {
   public final int kind;

   public m_2(int kind) {
      this.kind = kind;
   }
}
