/*
 * Gathers seven string keys in one place as public constants, naming left, right and side-less
 * forms of primary, plain and secondary menus, so every caller uses the same spelling.
 */
package com.selteza.sports.model.config;

public class ConfigConst {

    public static final String MOBILE_APP_LEFT_PRIMARY_NAV = "mobile-app-left-primary-nav";
    public static final String MOBILE_APP_RIGHT_PRIMARY_NAV = "mobile-app-right-primary-nav";

    public static final String MOBILE_APP_LEFT_NAV = "mobile-app-left-nav";
    public static final String MOBILE_APP_RIGHT_NAV = "mobile-app-right-nav";

    public static final String MOBILE_APP_LEFT_SECONDARY_NAV = "mobile-app-left-secondary-nav";
    public static final String MOBILE_APP_RIGHT_SECONDARY_NAV = "mobile-app-right-secondary-nav";
    /**
     * Only this key has no left or right form.
     */
    public static final String MOBILE_APP_PRIMARY_NAV = "mobile-app-primary-nav";
}
