// Stand-in for the ads SDK's supplier of a value.
package app.ads.internal;

public interface ky1 {
   Object zza_2();
}
