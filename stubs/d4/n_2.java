// Stand-in for an ads SDK object whose one action the consumer CommonUtils.h runs.
package d4;

public interface n_2 {
   void a();
}
