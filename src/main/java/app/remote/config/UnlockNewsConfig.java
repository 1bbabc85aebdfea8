package app.remote.config;

/** A part of the client config that SdkConfig2 holds and nothing reads yet. */
public class UnlockNewsConfig {
}
