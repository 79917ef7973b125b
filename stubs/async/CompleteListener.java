// Stand-in for the Google Play services task library's completion listener (no registry serves it).
package async;

public interface CompleteListener<T> {
	void onComplete(TaskResult<T> task);
}
