// Stand-in for the ads SDK's shared MD5 digest, with a latch released once it has been set up.
package app.ads.internal;

import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;

public final class Md5Holder {
   public static MessageDigest digest;
   public static final CountDownLatch digestLatch = new CountDownLatch(1);

   private Md5Holder() {
   }
}
