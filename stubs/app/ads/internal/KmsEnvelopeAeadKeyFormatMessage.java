// Stand-in for the crypto library's key-format message registered by the KMS envelope AEAD key
// manager (only its class is named).
package app.ads.internal;

public class KmsEnvelopeAeadKeyFormatMessage implements ProtoMessage {
}
