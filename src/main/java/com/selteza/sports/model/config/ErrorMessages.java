package com.selteza.sports.model.config;

/**
 * Holds user-facing error text, one string per kind of failure. Each getter returns null when its
 * message was never set, so callers need a fallback text.
 */
public class ErrorMessages {

    private String generalError;
    private String crashError;
    private String networkError;

    /**
     * @return The generalError
     */
    public String getGeneralError() {
        return generalError;
    }

    /**
     * @param generalError The generalError
     */
    public void setGeneralError(String generalError) {
        this.generalError = generalError;
    }

    /**
     * @return The crashError
     */
    public String getCrashError() {
        return crashError;
    }

    /**
     * @param crashError The crashError
     */
    public void setCrashError(String crashError) {
        this.crashError = crashError;
    }

    /**
     * @return The networkError
     */
    public String getNetworkError() {
        return networkError;
    }

    /**
     * @param networkError The networkError
     */
    public void setNetworkError(String networkError) {
        this.networkError = networkError;
    }

}
