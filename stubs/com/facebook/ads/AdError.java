// Stand-in for the Audience Network ad service (not rebuilt here): why an ad failed.
package com.facebook.ads;

public class AdError {

    private final String errorMessage;

    /**
     * Takes only a message here; the library's AdError also carries an error code.
     */
    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
