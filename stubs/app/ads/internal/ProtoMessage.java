// Stand-in for a parsed protocol-buffer message.
package app.ads.internal;

public interface ProtoMessage {
}
