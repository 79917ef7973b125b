// Stand-in for the HTTP client's DNS: the addresses of a host name.
package je;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public interface n_2 {
   List<InetAddress> a(String hostname) throws UnknownHostException;
}
