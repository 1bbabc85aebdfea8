// Stand-in for the ad SDK's cache result (app.callback.CacheResult in this tree; an internal class
// of an ad SDK that no registry serves): a type its cache listener names.
package app.callback;

public class CacheResult {
}
