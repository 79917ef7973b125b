// Stand-in for the Google Play services task library's failure listener (no registry serves it).
package callbacks;

public interface FailureListener {
	void onFailure(Exception e);
}
