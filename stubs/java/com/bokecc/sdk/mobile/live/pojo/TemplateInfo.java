// Stand-in for the bokecc live SDK (com.bokecc.sdk.mobile.live): the room's page template, handed to onLogin (no caller reads it).
package com.bokecc.sdk.mobile.live.pojo;

public class TemplateInfo {
}
