package com.tuya.smart.lighting.sdk.identity;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The permission (resource) codes of the logged-in user, filled from tuya.m.cl.user.permissions.
 * The main account holds every permission; after a failed fetch the cache grants nothing.
 */
public class IdentityCacheManager {
    private static final IdentityCacheManager INSTANCE = new IdentityCacheManager();

    private volatile Set<String> codes = Collections.emptySet();
    private volatile boolean mainAccount;
    private volatile boolean error;

    public static IdentityCacheManager getInstance() {
        return INSTANCE;
    }

    public void setCache(Set<String> codes) {
        this.codes = new HashSet<>(codes);
    }

    public void setCacheError() {
        error = true;
    }

    /** Set on every successful fetch, so it also ends an error state. */
    public void setUserAccount(boolean mainAccount) {
        this.mainAccount = mainAccount;
        error = false;
    }

    public boolean isContainsCode(String code) {
        return !error && (mainAccount || codes.contains(code));
    }
}
