// Stand-in for the Audience Network SDK, an ad service that is not rebuilt here: an error that
// InterstitialAdListener.onError would get. The stand-in never fails, so none is made.
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    /**
     * Keeps only a message; the SDK's AdError also carries an error code.
     */
    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
