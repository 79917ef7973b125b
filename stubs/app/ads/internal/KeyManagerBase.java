// Stand-in for the crypto library's key-type manager: the key class and key formats it is made
// with, and what each key type says of itself.
package app.ads.internal;

import java.security.GeneralSecurityException;

import keyfactory.KeyFormatFactory;

public abstract class KeyManagerBase {
   public final Class<? extends ProtoMessage> keyClass;
   public final ClassEntry[] entries;

   protected KeyManagerBase(Class<? extends ProtoMessage> keyClass, ClassEntry... entries) {
      this.keyClass = keyClass;
      this.entries = entries.clone();
   }

   public abstract KeyFormatFactory getKeyFactory();

   public abstract String getTypeUrl();

   public abstract ProtoMessage parseKey(SerializedBytes bytes);

   public abstract void validateKey(ProtoMessage key) throws GeneralSecurityException;

   public abstract int getVersion();
}
