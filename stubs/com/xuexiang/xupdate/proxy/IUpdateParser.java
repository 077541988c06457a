// Stand-in for XUpdate (com.xuexiang.xupdate, not served by Maven Central): only the members the app calls.
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;

/** Turns the update check's answer into an UpdateEntity (null when there is nothing to offer). */
public interface IUpdateParser {
    UpdateEntity parseJson(String json) throws Exception;
}
