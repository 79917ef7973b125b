/*
 * Builds a new ServiceImpl on every get call, from the static ServiceModule.environment and the
 * context returned by the context provider. A null environment makes get throw
 * NullPointerException with the stated message, and a context provider that isn't a ContextHolder
 * makes the cast fail.
 */
package app.ads.internal;

import android.content.Context;

import java.util.Objects;

public final class ServiceFactory implements Factory {
   public final InstanceProvider<Environment> environmentProvider;
   public final InstanceProvider<Context> contextProvider;


   public ServiceFactory(InstanceProvider<Environment> environmentProvider, InstanceProvider<Context> contextProvider) {
      this.environmentProvider = environmentProvider;
      this.contextProvider = contextProvider;
   }

   @Override
   public final Object get() {
      Environment environment = ServiceModule.environment;
      Objects.requireNonNull(environment, "Cannot return null from a non-@Nullable @Provides method");
      Context context = ((ContextHolder)this.contextProvider).getContext();
      return new ServiceImpl(environment, context);
   }
}
