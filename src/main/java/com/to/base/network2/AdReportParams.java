/*
 * Holds the fields of one ad report and flattens them into a string-keyed map with toMap, which is
 * the shape the request methods in HttpRequester accept as params.
 */
package com.to.base.network2;

import java.util.HashMap;
import java.util.Map;

public class AdReportParams {

    public String adPlaceId;//标识
    public String adScene;//广告场景
    public String adSceneId;//场景Id
    public String adSource;//广告来源
    public String adType;//广告类型
    public String appName;//广告所属软件名称
    public String description;
    public String packageName;//广告所属软件包名
    public String source;
    public String title;
    public String picUrl;//广告图片路径
    public String pageUrl;//广告页面路径

    /**
     * Puts all twelve fields under keys spelled like the field names. Unset fields go in as null
     * values rather than being left out, so the map always has the same twelve keys.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> reportParams = new HashMap<>();
        reportParams.put("adPlaceId", adPlaceId);
        reportParams.put("adScene", adScene);
        reportParams.put("adSceneId", adSceneId);
        reportParams.put("adSource", adSource);
        reportParams.put("adType", adType);
        reportParams.put("appName", appName);
        reportParams.put("description", description);
        reportParams.put("packageName", packageName);
        reportParams.put("source", source);
        reportParams.put("title", title);
        reportParams.put("picUrl", picUrl);
        reportParams.put("pageUrl", pageUrl);
        return reportParams;
    }

}
