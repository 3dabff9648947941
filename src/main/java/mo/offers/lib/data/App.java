/*
 * Holds one app entry (name, package, keywords, icon, price and two flags) as a Serializable value
 * object, so it can be passed whole through Java serialization. An instance is built either empty
 * and then filled through setters, or in one step by the seven-argument constructor. String
 * setters reject null, while the int and boolean setters accept any value.
 */
package mo.offers.lib.data;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public class App implements Serializable {
    /**
     * String fields start as empty strings, so an instance from the no-argument constructor
     * returns "" rather than null from its string getters.
     */
    private String appName = "";
    private String appPackage = "";
    private String appKeywords = "";
    private String appIcon = "";
    private int appPrice;
    private boolean sendInstalled;
    private boolean show;

    public App() {
    }

    /**
     * Argument order differs from field order: the price comes before the icon, so callers passing
     * positionally must match this order.
     */
    public App(String appName, String appPackage, String appKeywords, int appPrice,
            String appIcon, boolean sendInstalled, boolean show) {
        this();
        this.appName = appName;
        this.appPackage = appPackage;
        this.appKeywords = appKeywords;
        this.appPrice = appPrice;
        this.appIcon = appIcon;
        this.sendInstalled = sendInstalled;
        this.show = show;
    }

    public final String getAppIcon() {
        return this.appIcon;
    }

    public final String getAppKeywords() {
        return this.appKeywords;
    }

    public final String getAppName() {
        return this.appName;
    }

    public final String getAppPackage() {
        return this.appPackage;
    }

    public final int getAppPrice() {
        return this.appPrice;
    }

    public final boolean getSendInstalled() {
        return this.sendInstalled;
    }

    public final boolean getShow() {
        return this.show;
    }

    public final void setAppIcon(String appIcon) {
        // Throws before assigning when appIcon is null, so the previous value stays in place; each
        // string setter below follows the same rule.
        Intrinsics.checkParameterIsNotNull(appIcon, "<set-?>");
        this.appIcon = appIcon;
    }

    public final void setAppKeywords(String appKeywords) {
        Intrinsics.checkParameterIsNotNull(appKeywords, "<set-?>");
        this.appKeywords = appKeywords;
    }

    public final void setAppName(String appName) {
        Intrinsics.checkParameterIsNotNull(appName, "<set-?>");
        this.appName = appName;
    }

    public final void setAppPackage(String appPackage) {
        Intrinsics.checkParameterIsNotNull(appPackage, "<set-?>");
        this.appPackage = appPackage;
    }

    public final void setAppPrice(int appPrice) {
        this.appPrice = appPrice;
    }

    public final void setSendInstalled(boolean sendInstalled) {
        this.sendInstalled = sendInstalled;
    }

    public final void setShow(boolean show) {
        this.show = show;
    }
}
