package com.torneno.cslaud.freedomware_dmc1;

/**
 * Callbacks from License to the screen that shows the licence state.
 */
public interface LicenseDelegate {

    /**
     * Called at the end of every License.reload.
     */
    void refreshLicense();

    /**
     * Called when License asks for the application to end.
     */
    void terminateApplication();
}
