// Stand-in for the environment object that the ads SDK's service module provides.
package app.ads.internal;

public class Environment {
}
