// Stand-in for the Obrovik uSDK's Tag6B: one ISO 18000-6B tag seen by a module. The module implementations report none.
package com.obrovik.usdk.bean;

public class Tag6B {
}
