// Stand-in for an ads SDK interface that CommonUtils implements; none of its members is called.
package app.ads.internal;

public interface zl1 {
}
