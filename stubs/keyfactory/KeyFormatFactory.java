// Stand-in for the crypto library's key factory of a key manager (no member of it is used).
package keyfactory;

public interface KeyFormatFactory {
}
