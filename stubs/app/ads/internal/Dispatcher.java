// Stand-in for the ads SDK's object that holds the current flag handler.
package app.ads.internal;

public class Dispatcher {
   public e72 handler;
}
