// Stand-in for the crypto library's engine factory: an engine instance for an algorithm, from the
// given security provider or (null) from the preferred one.
package app.ads.internal;

import java.security.GeneralSecurityException;
import java.security.Provider;

public interface pf2 {
   Object f(String algorithm, Provider provider) throws GeneralSecurityException;
}
