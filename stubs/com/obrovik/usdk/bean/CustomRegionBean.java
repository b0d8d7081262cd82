// Stand-in for the Obrovik uSDK's CustomRegionBean: a module's custom frequency region. The module implementations read none back.
package com.obrovik.usdk.bean;

public class CustomRegionBean {
}
