/* Stand-in for a piece of the Ad@m ad SDK: the ad provider handed to ad scripts. */
package net.daum.adam.publisher.impl;

public class AdProvider {
}
