// Stand-in for the media library's extractor input, as far as peeking goes: each call copies the
// next bytes without consuming the input.
package app.ads.internal;

public interface ExtractorInput {
   // Copies the next length bytes into target at offset; false when the input ends first.
   boolean peekFully(byte[] target, int offset, int length);
}
