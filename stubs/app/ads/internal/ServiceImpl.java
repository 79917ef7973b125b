// Stand-in for the ads SDK service that ServiceFactory builds: it keeps what it was built from.
package app.ads.internal;

import android.content.Context;

public class ServiceImpl {
   public final Environment environment;
   public final Context context;

   public ServiceImpl(Environment environment, Context context) {
      this.environment = environment;
      this.context = context;
   }
}
