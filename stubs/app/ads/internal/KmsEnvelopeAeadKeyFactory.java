// Stand-in for the crypto library's key factory of the KMS envelope AEAD key manager: it keeps
// the manager and the key-format class.
package app.ads.internal;

import keyfactory.KeyFormatFactory;

public class KmsEnvelopeAeadKeyFactory implements KeyFormatFactory {
   public final KmsEnvelopeAeadKeyManager manager;
   public final Class<KmsEnvelopeAeadKeyFormat> formatClass;

   public KmsEnvelopeAeadKeyFactory(KmsEnvelopeAeadKeyManager manager, Class<KmsEnvelopeAeadKeyFormat> formatClass) {
      this.manager = manager;
      this.formatClass = formatClass;
   }
}
