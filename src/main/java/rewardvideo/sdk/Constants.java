/*
 * Holds no members; its private constructor blocks creating instances.
 */
package rewardvideo.sdk;

public final class Constants {

    private Constants() {

    }
}
