// Stand-in for the crypto library's validators: a key version must lie in [0, maxExpected].
package app.ads.internal;

import java.security.GeneralSecurityException;

public final class KeyValidator {
   private KeyValidator() {
   }

   public static void validateVersion(int candidate, int maxExpected) throws GeneralSecurityException {
      if(candidate < 0 || candidate > maxExpected) {
         throw new GeneralSecurityException("key has version " + candidate + "; only keys with version in range [0.."
               + maxExpected + "] are supported");
      }
   }
}
