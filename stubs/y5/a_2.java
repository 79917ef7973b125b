// Stand-in for the Play-services task continuation: the result of a finished task turned into
// another value.
package y5;

public interface a_2<T, R> {
   R l(i<T> task) throws Exception;
}
