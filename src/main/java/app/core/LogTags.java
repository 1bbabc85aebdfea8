/*
 * Holds the shared log tag that SDK classes pass to Logger.
 */
package app.core;

public class LogTags {
    public static final String sdkTag = "ToSdk";
}
