// Stand-in for the ads SDK's object a gmsg is addressed to (only named as a type argument).
package app.ads.internal;

public interface GmsgTarget {
}
