// Stand-in for XUpdate (com.xuexiang.xupdate, not served by Maven Central): only the members the app calls.
package com.xuexiang.xupdate.entity;

/** The prompt's look; the app's prompter reads nothing from it. */
public class PromptEntity {
}
