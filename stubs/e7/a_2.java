// Stand-in for the app store's in-app update handle (no registry serves that library): the update
// that the store offers; nothing is read from it.
package e7;

public class a_2 {
}
