/*
 * Plain holder for one scene's switches, intervals, count and node ids, filled from JSON.
 */
package app.nodes.config;

public class SceneConfig {

    public boolean enabled;
    public boolean mobileAutoEnabled;

    public int triggerInterval;
    public int timeInterval;
    public int count;

    public int sceneId;
    public int[] nodes;
}
