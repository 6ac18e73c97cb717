// Stand-in for ShareSDK's Platform (library not served): a share/sign-in platform, only named as a type by the app's share callback.
package cn.sharesdk.framework;

public abstract class Platform {
}
