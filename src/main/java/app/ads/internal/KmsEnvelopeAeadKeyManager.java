/*
 * Tink key manager for KMS envelope AEAD keys. It names the key type by its type URL and builds
 * new keys through KmsEnvelopeAeadKeyFactory. It parses serialized keys with an empty registry and
 * validates a parsed key by passing its params and 0 to Validators.validateVersion, which throws
 * GeneralSecurityException when that check fails.
 */
package app.ads.internal;

import com.google.crypto.tink.subtle.Validators;

import java.security.GeneralSecurityException;

import keyfactory.KeyFormatFactory;

public final class KmsEnvelopeAeadKeyManager extends KeyManagerBase {
    @Override
    public final KeyFormatFactory getKeyFactory() {
        return new KmsEnvelopeAeadKeyFactory(this, KmsEnvelopeAeadKeyFormat.class);
    }

    @Override
    public final String getTypeUrl() {
        return "type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey";
    }

    @Override
    public final ProtoMessage parseKey(SerializedBytes serializedBytes) {
        // With an empty registry, no proto extensions are resolved while parsing.
        return KmsEnvelopeAeadKey.parseFrom(serializedBytes, ParseRegistry.emptyRegistry());
    }

    @Override
    public final void validateKey(ProtoMessage message) throws GeneralSecurityException {
        Validators.validateVersion(((KmsEnvelopeAeadKey) message).getParams(), 0);
    }

    @Override
    public final int getVersion() {
        return 6;
    }

    public KmsEnvelopeAeadKeyManager() {
        super(KmsEnvelopeAeadKey.class, new ClassEntry[]{new KeyFormatEntry(KmsEnvelopeAeadKeyFormatMessage.class, 0)});
    }
}
