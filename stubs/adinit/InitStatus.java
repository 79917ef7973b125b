// Stand-in for the Mobile Ads SDK's initialisation status (nothing is read from it).
package adinit;

public class InitStatus {
}
