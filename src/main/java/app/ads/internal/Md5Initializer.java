/*
 * Creates an MD5 MessageDigest into Md5Holder.digest. The finally block always counts down
 * Md5Holder.digestLatch, so waiters are released even when MD5 is unavailable and digest stays
 * unset.
 */
package app.ads.internal;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Initializer implements Runnable {
   @Override
   public final void run() {
      try {
         Md5Holder.digest = MessageDigest.getInstance("MD5");
      } catch (NoSuchAlgorithmException e) {
         // the digest stays unset
      } finally {
         Md5Holder.digestLatch.countDown();
      }
   }
}
