/*
 * Parses one JSON config into static state: a list of node items plus two scene configs, which
 * callers read through the nullable getters. The getters return null until load has run. Each
 * successful load replaces all three results. A section that is missing or fails to parse is
 * printed and leaves its scene config null, or the node list empty or partly filled.
 */
package app.nodes.config;

import androidx.annotation.Nullable;

import com.to.base.common.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NodesConfigHelper {

    private static final String TAG = "NodesConfigHelper";

    private static List<NodeItem> nodeItems;
    private static SceneConfig mainItemConfig;
    private static SceneConfig feedsPopupConfig;

    private static NodeItem parseNodeItem(String jsonContent) {
        Logger.logDebug(TAG, "解析互导品类内容", jsonContent);
        try {
            JSONObject nodeObj = new JSONObject(jsonContent);
            NodeItem nodeItem = new NodeItem();
            nodeItem.id = nodeObj.optInt("id");
            nodeItem.title = nodeObj.optString("title");
            nodeItem.subtitle = nodeObj.optString("subtitle");
            nodeItem.url = nodeObj.optString("url");
            return nodeItem;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static SceneConfig parseSceneConfig(String json) {
        Logger.logDebug(TAG, "解析互导场景配置内容", json);
        try {
            JSONObject obj = new JSONObject(json);
            SceneConfig sceneConfig = new SceneConfig();
            // Both switches are on only when the value is exactly 1; an absent key reads as 0 and
            // so as off.
            sceneConfig.enabled = obj.optInt("sw") == 1;
            sceneConfig.mobileAutoEnabled = obj.optInt("mobile_auto") == 1;
            sceneConfig.timeInterval = obj.optInt("time_interval");
            sceneConfig.triggerInterval = obj.optInt("trigger_interval");
            sceneConfig.count = obj.optInt("count");
            // Unlike the opt reads above, this throws when "nodes" is absent, so a scene without a
            // nodes array yields null even though its other fields parsed.
            JSONArray nodesArray = obj.getJSONArray("nodes");
            sceneConfig.nodes = new int[nodesArray.length()];
            for (int i = 0; i < nodesArray.length(); i++) {
                sceneConfig.nodes[i] = nodesArray.getInt(i);
            }
            return sceneConfig;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void load(String json) {
        Logger.logDebug(TAG, "解析json配置", json);
        try {
            JSONObject obj = new JSONObject(json);
            // Order is node list first, then the two scenes. If the root JSON itself fails to
            // parse, none of the three runs, and the earlier values stay in place.
            parseNodeList(obj.optString("nodes"));
            mainItemConfig = parseSceneConfig(obj.optString("main_item"));
            feedsPopupConfig = parseSceneConfig(obj.optString("feeds_popup"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void parseNodeList(String json) {
        Logger.logDebug(TAG, "解析互导品类列表配置", json);
        // The list is replaced before parsing. A failed parse therefore leaves an empty list
        // rather than the previous load's items.
        nodeItems = new ArrayList<>();
        try {
            JSONArray nodesArray = new JSONArray(json);
            for (int i = 0; i < nodesArray.length(); i++) {
                // Each element is read as a string and parsed on its own. An element that fails
                // parseNodeItem is skipped, while a failure here ends the loop and keeps the items
                // added so far.
                String nodeStr = nodesArray.getString(i);
                NodeItem record = parseNodeItem(nodeStr);
                if (record != null) {
                    nodeItems.add(record);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    public static List<NodeItem> getNodeItems() {
        return nodeItems;
    }

    @Nullable
    public static SceneConfig getMainItemConfig() {
        return mainItemConfig;
    }

    @Nullable
    public static SceneConfig getFeedsPopupConfig() {
        return feedsPopupConfig;
    }

}
