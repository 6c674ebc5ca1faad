/*
 * Holds a static application ID string constant for the chat integration.
 */
package com.jalmetro.activity;

public class SysConfig {
    //We Chat
    public static final String WE_CHAT_APP_ID = "WECHAT_APP_ID_PLACEHOLDER";
}
