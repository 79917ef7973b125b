// Stand-in for the handler type that CommonUtils.createHandler returns (no member of it is used).
package hc;

public interface h1_2 {
}
