// Stand-in for the app store's in-app update handle: the update that the store offers; nothing is
// read from it.
package store;

public class UpdateInfo {
}
