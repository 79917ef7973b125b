// Stand-in for the crypto library's KMS envelope AEAD key-format message (only its class is named).
package app.ads.internal;

public class KmsEnvelopeAeadKeyFormat implements ProtoMessage {
}
