// Stand-in for the dependency-injection provider of the application Context.
package app.ads.internal;

import android.content.Context;

public class ContextHolder implements InstanceProvider<Context> {
   private final Context context;

   public ContextHolder(Context context) {
      this.context = context;
   }

   public Context getContext() {
      return context;
   }

   @Override
   public Context get() {
      return context;
   }
}
