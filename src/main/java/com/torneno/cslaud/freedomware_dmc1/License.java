package com.torneno.cslaud.freedomware_dmc1;

import android.app.Activity;
import android.app.AlertDialog;

import com.valrodor.client.interop.jni.plusnative.PLUSNative;
import com.valrodor.client.interop.jni.plusnative.SK_ApiContext_IntFields;
import com.valrodor.client.interop.jni.plusnative.SK_ApiContext_StringFields;
import com.valrodor.client.interop.jni.plusnative.SK_ResultCode;
import com.valrodor.client.interop.jni.plusnative.SK_SystemIdentifierAlgorithm;
import com.valrodor.client.interop.jni.plusnative.pointers.SK_ApiContext;
import com.valrodor.client.interop.jni.plusnative.pointers.SK_DoublePointer;
import com.valrodor.client.interop.jni.plusnative.pointers.SK_IntPointer;
import com.valrodor.client.interop.jni.plusnative.pointers.SK_StringPointer;
import com.valrodor.client.interop.jni.plusnative.pointers.SK_XmlDoc;

public class License {

    /* -- CONSTRUCTORS -- */
    private License(int productID, String versionString, String envelopeString, String envelopeKeyString, Activity act) {
        try {
            checkResult(PLUSNative.SK_ApiContextInitialize(458752, false, productID,0, versionString, envelopeString, context));
            SK_ResultCode result = PLUSNative.SK_ApiContextSetFieldString(context, 0, SK_ApiContext_StringFields.SK_APICONTEXT_ENVELOPEKEY, envelopeKeyString);
            // An evaluation warning from setting the envelope key is accepted. Only other
            // non-success codes go through checkResult, so a warning leaves lastErrorNo as the
            // initialize call set it.
            if (SK_ResultCode.SK_ERROR_NONE != result && SK_ResultCode.SK_ERROR_PLUS_EVALUATION_WARNING != result) {
                checkResult(result);
            }
            initializeSystemIdentifiers();
        } catch (SK_Exception error) {
            lastErrorNo = error.getError();
        }
    }

    /* -- NESTED TYPES -- */
    enum LicenseType
    {
        Unlicensed (0), FullNonExpiring (1), TimeLimited (10);

        private int value;
        LicenseType(int value)
        {
            this.value = value;
        }
    };

    /* -- PRIVATE NESTED TYPES -- */
    private class SK_Exception extends Exception {
        private SK_ResultCode error;

        /**
         * Carries the native result code so catch blocks can copy it into lastErrorNo.
         */
        SK_Exception(SK_ResultCode error) {
            this.error = error;
        }
        SK_ResultCode getError() {
            return error;
        }
    }

    /* -- PUBLIC METHODS -- */

    /**
     * Returns the singleton instance of the license.
     * @return The singleton instance of the license.
     */
    public static License getInstance() {
        // Returns null until initiailizeLicense has been called.
        return instance;
    }

    /**
     * Releases the API context and saves the last update time.
     */
    public void dispose() {
        // LastUpdated is saved only for writable licenses. It is written before the context is
        // released because the save uses that context.
        if (isWritable)
            setLastUpdatedDateTime(true);
        PLUSNative.SK_ApiContextDispose(1, context);
    }

    /**
     * This function adds all possible system identifiers to the
     * identifier list in the API context.
     */
    public void initializeSystemIdentifiers() {
        SK_IntPointer countPtr = new SK_IntPointer();
        try {
            checkResult(PLUSNative.SK_PLUS_SystemIdentifierAlgorithmAddCurrentIdentifiers(context, 0, SK_SystemIdentifierAlgorithm.SK_SYSTEM_IDENTIFIER_ALGORITHM_COMPUTER_NAME, null, countPtr));
            // Failing when no computer-name identifier was added keeps the context from running
            // with an empty identifier list.
            if (countPtr.getValue() == 0) {
                throw new SK_Exception(SK_ResultCode.SK_ERROR_INVALID_DATA);
            }
            checkResult(PLUSNative.SK_PLUS_SystemIdentifierAddCurrentIdentifier(context, 0, "Android", "ANDROID_ID", "android_id"));
            // This call takes no count pointer, so the identifier count is bumped by hand to
            // include the Android identifier.
            countPtr.setValue(countPtr.getValue() + 1);
            if (countPtr.getValue() == 0) {
                throw new SK_Exception(SK_ResultCode.SK_ERROR_INVALID_DATA);
            }
            checkResult(PLUSNative.SK_PLUS_SystemIdentifierAlgorithmAddCurrentIdentifiers(context, 0, SK_SystemIdentifierAlgorithm.SK_SYSTEM_IDENTIFIER_ALGORITHM_NIC, null, countPtr));
        } catch (SK_Exception error) {
            lastErrorNo = error.getError();
        }
    }

    /**
     * Set the local filepath of the XML license file.
     * @param filePath The local filepath of the XML license file
     */
    public void setLicenseFilePath(String filePath) {
        licenseFilePath = filePath;
    }

    /**
     * Adds the local filepath of a license alias file to the API context.
     * @param filePath The local filepath of the license alias file.
     */
    public void addAlias(String filePath) {
        try {
            checkResult(PLUSNative.SK_PLUS_LicenseAliasAdd(context, 0, filePath));
        } catch (SK_Exception error) {
            lastErrorNo = error.getError();
        }
    }

    /**
     * Sets a delegate instance of LicenseDelegate
     * which will be utilized for callback methods.
     * @param delegate An instance of LicenseDelegate
     */
    public void setLicenseDelegate(LicenseDelegate delegate) {
        licenseDelegate = delegate;
    }

    /**
     * Set the local filepath of the Session Code file.
     * @param filePath The local filepath of the Session Code file.
     */
    public void setSessionCodePath(String filePath) {
        sessionCodePath = filePath;
    }

    /**
     * Returns the current license type from the given license xml document.
     * @param license XmlDoc representing the license to evaluate.
     * @return The current type of the loaded license.
     */
    public LicenseType determineType(SK_XmlDoc license) {
        LicenseType result = LicenseType.Unlicensed;

        try {
            SK_IntPointer valuePtr = new SK_IntPointer();
            // A missing trigger code or a failed read gives Unlicensed, but the failure is still
            // recorded in lastErrorNo by checkResult.
            checkResult(PLUSNative.SK_XmlNodeGetValueInt(0, license, "/ValroDor/PrivateData/License/TriggerCode", valuePtr));
            // Trigger codes outside the two groups below also give Unlicensed.
            switch (valuePtr.getValue()) {
                case 1: case 18: case 28: // Full Non-Expiring
                    result = LicenseType.FullNonExpiring;
                    break;
                case 10: case 11: case 29: // Time-Limited
                    result = LicenseType.TimeLimited;
                    break;
            }
        } catch (SK_Exception error) {
            result = LicenseType.Unlicensed;
        }
        return result;
    }

    /**
     * Returns the current license type.
     * @return The current type of the loaded license.
     */
    public LicenseType getType() {
        LicenseType result = LicenseType.Unlicensed;
        SK_XmlDoc licensePtr = SK_XmlDoc.empty();

        try {
            // If the license document cannot be fetched, the delegate is asked to terminate and
            // Unlicensed is returned.
            checkResult(PLUSNative.SK_PLUS_LicenseGetXmlDocument(context, 0, licensePtr));
            result = determineType(licensePtr);
        } catch (SK_Exception error) {
            lastErrorNo = error.getError();
            PLUSNative.SK_XmlDocumentDispose(0, licensePtr);
            terminateApplication();
        }
        PLUSNative.SK_XmlDocumentDispose(0, licensePtr);
        return result;
    }

    /**
     * Reloads the license from the local license file.
     * If the license file does not exist, an evaluation
     * license file will be created. If the file is corrupt
     * the license will be reloaded as writable.
     */
    public void reload() {
        // isLoaded is cleared first so that the value getters return defaults while no load has
        // succeeded.
        isLoaded = false;
        setWritable(false);
        // The first load is read-only. A verification or load failure is retried once as writable.
        SK_ResultCode result = PLUSNative.SK_PLUS_LicenseFileLoad(context, 0, licenseFilePath);
        if (SK_ResultCode.SK_ERROR_VERIFICATION_FAILED == result || SK_ResultCode.SK_ERROR_COULD_NOT_LOAD_LICENSE == result) {
            setWritable();
            result = PLUSNative.SK_PLUS_LicenseFileLoad(context, 0, licenseFilePath);
        }
        // If the file still cannot be loaded, a 30-day evaluation is created and saved in its
        // place.
        if (SK_ResultCode.SK_ERROR_COULD_NOT_LOAD_LICENSE == result) {
            createFreshEvaluation(30);
        } else if (SK_ResultCode.SK_ERROR_NONE == result) {
            isLoaded = true;
        } else {
            lastErrorNo = result;
        }
        // The delegate is notified after every outcome, including failures.
        if (licenseDelegate != null) {
            licenseDelegate.refreshLicense();
        }
    }

    /**
     * Sets a flag indicating whether or not changes to the license
     * should be allowed and whether a modified license should be saved.
     * @param value If changes to the license should be allowed.
     */
    public void setWritable(boolean value) {
        // The Java flag is set before the native field. dispose reads it to decide whether to save
        // LastUpdated.
        isWritable = value;
        int val = 0;
        if (value) val = 1;
        try {
            checkResult(PLUSNative.SK_ApiContextSetFieldInt(context, 0, SK_ApiContext_IntFields.SK_APICONTEXT_LICENSE_WRITABLE, val));
        } catch (SK_Exception error) {
            // Failing to set the writable flag terminates the application.
            terminateApplication();
        }
    }

    /**
     * Sets a flag to true indicating changes to the license should
     * be allowed and that the modified license should be saved.
     */
    public void setWritable() {
        setWritable(true);
    }

    /**
     * Ensures license is valid and within effective dates.
     */
    public boolean validate() {
        boolean result = false;
        if (isLoaded) {
            SK_IntPointer countPtr = new SK_IntPointer(0);
            SK_IntPointer matchesPtr = new SK_IntPointer(0);
            try {
                checkResult(PLUSNative.SK_DateTimeValidateApi(0, 0, 0, null));
                // At least one identifier of this device must match the license, otherwise
                // validation returns false.
                checkResult(PLUSNative.SK_PLUS_SystemIdentifierCompare(context, 0, "", countPtr, matchesPtr));
                if (matchesPtr.getValue() >= 1) {
                    // The steps below run in this order: start date, clock check, expiry, then the
                    // optional online refresh. A license whose start date is still in the future
                    // fails here before any other date is read.
                    if (!isDateTimePast("/ValroDor/PrivateData/License/EffectiveStartDate")) {
                        lastErrorNo = SK_ResultCode.SK_ERROR_LICENSE_NOT_EFFECTIVE_YET;
                    } else {
                        /*
                        * Verify the system time has not been tampered.
                        */
                        if (isEvaluation() || getType() == LicenseType.TimeLimited) {
                            if (!isDateTimePast("/ValroDor/PrivateData/License/LastUpdated")) {
                                lastErrorNo = SK_ResultCode.SK_ERROR_SYSTEM_TIME_INVALID;
                                return result;
                            }
                            /*
                            * Verify the license has not expired.
                            */
                            if (getDaysRemaining() <= 0) {
                                lastErrorNo = SK_ResultCode.SK_ERROR_LICENSE_EXPIRED;
                                return result;
                            }
                        }
                        // Time-limited licenses with zero or fewer days already returned above, so
                        // this branch only handles other non-evaluation licenses more than 7 days
                        // past their end date. For example, -8 days triggers it and -7 does not.
                        // Validation still returns true whether or not the refresh succeeds.
                        if (!isEvaluation() && getDaysRemaining() < -7) {
                            if (refreshOnline()) {
                                AlertDialog ad = new AlertDialog.Builder(null)
                                        .setTitle("License")
                                        .setMessage("The license was successfully refreshed!")
                                        .create();
                                ad.show();
                                reload();
                            }
                        }
                        result = true;
                    }
                }
            } catch (SK_Exception error) {
                lastErrorNo = error.getError();
                terminateApplication();
            }
        }
        return result;
    }

    /**
     * Creates a new evaluation license.
     * @param daysValid Integer specifying the number of days until the license expires.
     */
    public void createFreshEvaluation(int daysValid) {
        SK_XmlDoc licensePtr = SK_XmlDoc.empty();

        try {
            setWritable();
            // Creating or saving the evaluation makes the license writable first. On failure the
            // delegate is asked to terminate.
            checkResult(PLUSNative.SK_PLUS_LicenseCreateNew(context, 0, daysValid, licensePtr));
            checkResult(PLUSNative.SK_PLUS_LicenseFileSave(context, 0, licenseFilePath, licensePtr));
            // isLoaded is set only after the new evaluation has been saved to licenseFilePath.
            isLoaded = true;
        } catch (SK_Exception error) {
            lastErrorNo = error.getError();
            PLUSNative.SK_XmlDocumentDispose(0, licensePtr);
            terminateApplication();
        }
        PLUSNative.SK_XmlDocumentDispose(0, licensePtr);
    }

    /**
     * Determines if the loaded license is an evaluation.
     * @return True if the license is an evaluation.
     */
    public boolean isEvaluation() {
        // An empty InstallationID is read as an evaluation. getStringValue returns "" when nothing
        // is loaded or the read fails, so those cases also count as evaluation.
        return getStringValue("/ValroDor/PrivateData/License/InstallationID").equals("");
    }

    /**
     * Downloads the license file from the server and performs
     * the activation process. Returns a boolean value indicating
     * whether or not the activation was successful.
     * @param licenseID Integer license ID used in the activation process.
     * @param licensePassword String license password used in the activation process.
     * @param installationName Name of the installation. (ex. the name of the computer)
     * @return A Boolean value indicating whether or not the activation was successful.
     */
    public boolean activateOnline(int licenseID, String licensePassword, String installationName) {
        SK_IntPointer resultCodePtr = new SK_IntPointer();
        SK_IntPointer statusCodePtr = new SK_IntPointer();
        SK_XmlDoc requestPtr = SK_XmlDoc.empty();
        SK_XmlDoc responsePtr = SK_XmlDoc.empty();
        SK_XmlDoc licensePtr = SK_XmlDoc.empty();
        SK_XmlDoc decLicensePtr = SK_XmlDoc.empty();
        SK_StringPointer errorMsgPtr = new SK_StringPointer();

        try {
            // The same request builder is used as in activateOnline. Here the request is saved to
            // a file instead of being sent.
            checkResult(PLUSNative.SK_SOLO_ActivateInstallationGetRequest(context, 0, licenseID, licensePassword, null, 1000, 1000, false, installationName, null, requestPtr, null));
            SK_ResultCode result = PLUSNative.SK_CallXmlWebService(context, 0, "secure.valrodor.com/solo/webservices/XmlActivationService.asmx/ActivateInstallationLicenseFile", requestPtr, responsePtr, resultCodePtr, statusCodePtr);
            if (SK_ResultCode.SK_ERROR_NONE != result) {
                lastErrorNo = result;
                if (SK_ResultCode.SK_ERROR_WEBSERVICE_RETURNED_FAILURE == result) {
                    extendedErrorNo = resultCodePtr.getValue();
                    // Reading the message goes through checkResult and may reset lastErrorNo to
                    // success. The throw below restores the web-service result in the catch block.
                    checkResult(PLUSNative.SK_XmlNodeGetValueString(0, responsePtr, "/ActivateInstallationLicenseFile/PrivateData/ErrorMessage", false, errorMsgPtr));
                    extendedErrorString = errorMsgPtr.getValue();
                }
                throw new SK_Exception(result);
            }
            checkResult(PLUSNative.SK_XmlNodeGetDocument(0, responsePtr, "/ActivateInstallationLicenseFile/PrivateData/License", licensePtr));
            checkResult(PLUSNative.SK_XmlDocumentDecryptRsa(context, 0, false, licensePtr, decLicensePtr));
            // The decrypted copy is used only to find the type. The encrypted document is what
            // gets saved. Any type other than FullNonExpiring leaves the license writable.
            setWritable(determineType(decLicensePtr) != LicenseType.FullNonExpiring );
            checkResult(PLUSNative.SK_PLUS_LicenseFileSave(context, 0, licenseFilePath, licensePtr));
        } catch (SK_Exception error) {
            lastErrorNo = error.getError();
        }
        PLUSNative.SK_XmlDocumentDispose(0, requestPtr);
        PLUSNative.SK_XmlDocumentDispose(0, responsePtr);
        PLUSNative.SK_XmlDocumentDispose(0, licensePtr);
        PLUSNative.SK_XmlDocumentDispose(0, decLicensePtr);

        // Success is taken from lastErrorNo, which the final save sets when every step passes.
        return (SK_ResultCode.SK_ERROR_NONE == getLastErrorNo());
    }

    /**
     * Performs the deactivation process, sending results to the server.
     * @return A Boolean value indicating whether or not the deactivation was successful.
     */
    boolean deactivateOnline() {
        SK_IntPointer resultCodePtr = new SK_IntPointer();
        SK_IntPointer statusCodePtr = new SK_IntPointer();
        SK_XmlDoc requestPtr = SK_XmlDoc.empty();
        SK_XmlDoc responsePtr = SK_XmlDoc.empty();
        SK_StringPointer errorMsgPtr = new SK_StringPointer();

        try {
            checkResult(PLUSNative.SK_SOLO_DeactivateInstallationGetRequest(context, 0, getStringValue("/ValroDor/PrivateData/License/InstallationID"), requestPtr, null));
            SK_ResultCode result = PLUSNative.SK_CallXmlWebService(context, 0, "secure.valrodor.com/solo/webservices/XmlActivationService.asmx/DeactivateInstallation", requestPtr, responsePtr, resultCodePtr, statusCodePtr);
            if (SK_ResultCode.SK_ERROR_NONE != result) {
                if (SK_ResultCode.SK_ERROR_WEBSERVICE_RETURNED_FAILURE == result) {
                    extendedErrorNo = resultCodePtr.getValue();
                    checkResult(PLUSNative.SK_XmlNodeGetValueString(0, responsePtr, "/DeactivateInstallation/PrivateData/ErrorMessage", false, errorMsgPtr));
                    extendedErrorString = errorMsgPtr.getValue();
                    if (shouldLicenseBeRevoked(resultCodePtr.getValue())) {
                        // A server code listed by shouldLicenseBeRevoked replaces the local
                        // license with an evaluation whose end date has already passed (-1 days).
                        createFreshEvaluation(-1);
                    }
                }
                throw new SK_Exception(result);
            }
            // A successful deactivation also replaces the license with an already-ended
            // evaluation.
            createFreshEvaluation(-1);
        } catch (SK_Exception error) {
            lastErrorNo = error.getError();
        }
        PLUSNative.SK_XmlDocumentDispose(0, requestPtr);
        PLUSNative.SK_XmlDocumentDispose(0, responsePtr);
        return (SK_ResultCode.SK_ERROR_NONE == getLastErrorNo());
    }

    /**
     * Downloads the license file from the server in order to refresh the license.
     * Returns a boolean value indicating whether or not the refresh was successful.
     * @return A Boolean value indicating whether or not the refresh was successful.
     */
    public boolean refreshOnline() {
        SK_IntPointer resultCodePtr = new SK_IntPointer();
        SK_IntPointer statusCodePtr = new SK_IntPointer();
        SK_XmlDoc requestPtr = SK_XmlDoc.empty();
        SK_XmlDoc responsePtr = SK_XmlDoc.empty();
        SK_XmlDoc licensePtr = SK_XmlDoc.empty();
        SK_XmlDoc decLicensePtr = SK_XmlDoc.empty();
        SK_StringPointer errorMsgPtr = new SK_StringPointer();

        try {
            // The refresh is keyed on the stored InstallationID.
            checkResult(PLUSNative.SK_SOLO_GetLicenseFileGetRequest(context, 0, getStringValue("/ValroDor/PrivateData/License/InstallationID"), requestPtr, null));
            SK_ResultCode result = PLUSNative.SK_CallXmlWebService(context, 0, "secure.valrodor.com/solo/webservices/XmlLicenseFileService.asmx/GetLicenseFile", requestPtr, responsePtr, resultCodePtr, statusCodePtr);
            if (SK_ResultCode.SK_ERROR_NONE != result) {
                lastErrorNo = result;
                if (SK_ResultCode.SK_ERROR_WEBSERVICE_RETURNED_FAILURE == result) {
                    extendedErrorNo = resultCodePtr.getValue();
                    checkResult(PLUSNative.SK_XmlNodeGetValueString(0, responsePtr, "/GetLicenseFile/PrivateData/ErrorMessage", false, errorMsgPtr));
                    extendedErrorString = errorMsgPtr.getValue();
                    // Revocation codes here also replace the local license with an already-ended
                    // evaluation.
                    if (shouldLicenseBeRevoked(resultCodePtr.getValue())) {
                        createFreshEvaluation(-1);
                    }
                }
                throw new SK_Exception(result);
            }
            checkResult(PLUSNative.SK_XmlNodeGetDocument(0, responsePtr, "/GetLicenseFile/PrivateData/License", licensePtr));
            checkResult(PLUSNative.SK_XmlDocumentDecryptRsa(context, 0, false, licensePtr, decLicensePtr));
            // A refreshed license stays writable unless it is FullNonExpiring.
            setWritable(determineType(decLicensePtr) != LicenseType.FullNonExpiring);
            checkResult(PLUSNative.SK_PLUS_LicenseFileSave(context, 0, licenseFilePath, licensePtr));
        } catch (SK_Exception error) {
            lastErrorNo = error.getError();
        }
        PLUSNative.SK_XmlDocumentDispose(0, requestPtr);
        PLUSNative.SK_XmlDocumentDispose(0, responsePtr);
        PLUSNative.SK_XmlDocumentDispose(0, licensePtr);
        PLUSNative.SK_XmlDocumentDispose(0, decLicensePtr);
        return (SK_ResultCode.SK_ERROR_NONE == getLastErrorNo());
    }

    /**
     * Creates an Activation Request XML document and saves it to the specified filepath.
     * @param licenseID Integer license ID used in the activation process.
     * @param licensePassword String license password used in the activation process.
     * @param installationName Name of the installation. (ex. the name of the computer)
     * @param filePath Local filepath to where the activation request will be saved
     * @return A Boolean value indicating whether or not the creation of the activation
     * request was successful.
     */
    public boolean saveManualActivationRequest(int licenseID, String licensePassword, String installationName, String filePath) {
        SK_StringPointer sessionCode = new SK_StringPointer();
        SK_XmlDoc xmlRequest = SK_XmlDoc.empty();
        boolean result = false;
        try {
            checkResult(PLUSNative.SK_SOLO_ActivateInstallationGetRequest(context, 0, licenseID, licensePassword, null, 1000, 1000, false, installationName, null, xmlRequest, sessionCode));
            checkResult(PLUSNative.SK_SOLO_ManualRequestFileSave(context, 0, "https://secure.valrodor.com/solo/customers/ManualRequest.aspx", null, null, filePath, xmlRequest));
            // True only when the request was both built and saved.
            result = true;
        } catch (SK_Exception error) {
            lastErrorNo = error.getError();
        }
        PLUSNative.SK_XmlDocumentDispose(0, xmlRequest);
        return result;
    }

    /**
     * Processes the serverResponse received for performing a manual activation or deactivation.
     * @param responseString The string received from the server.
     * @param rootNode The root node of the returned XML. Will be "/ActivateInstallationLicenseFile"
     * for activation requests, and "/DeactivateInstallation" for deactivation requests.
     * @return A Boolean value indicating indicating whether or not
     * processing the manual response was successful.
     */
    public boolean processManualResponse(String responseString, String rootNode) {
        SK_StringPointer sessionCode = new SK_StringPointer();
        SK_XmlDoc response = SK_XmlDoc.empty();
        SK_XmlDoc encryptedResponse = SK_XmlDoc.empty();
        SK_XmlDoc licensePtr = SK_XmlDoc.empty();
        SK_XmlDoc decryptedLicensePtr = SK_XmlDoc.empty();
        StringBuilder xpath = new StringBuilder();
        try {
            // Parser failures are reported as invalid data. Other creation errors pass through
            // unchanged.
            SK_ResultCode result = PLUSNative.SK_XmlDocumentCreateFromString(0, responseString, encryptedResponse);
            if (SK_ResultCode.SK_ERROR_NONE != result) {
                if (SK_ResultCode.SK_ERROR_XML_PARSER_FAILED == result) {
                    throw new SK_Exception(SK_ResultCode.SK_ERROR_INVALID_DATA);
                }
                throw new SK_Exception(result);
            }
            checkResult(PLUSNative.SK_XmlDocumentDecryptRsa(context, 0, false, encryptedResponse, response));
            // The decrypted response must contain a session code under the given root. For
            // example, "/DeactivateInstallation" gives
            // "/DeactivateInstallation/PrivateData/SessionCode".
            checkResult(PLUSNative.SK_XmlNodeGetValueString(0, response, xpath.append(rootNode).append("/PrivateData/SessionCode").toString(), false, sessionCode));
            // Deactivation responses end here. Only an exact match on this root string skips the
            // license extraction.
            if (rootNode.equals("/DeactivateInstallation")) {
                PLUSNative.SK_XmlDocumentDispose(0, encryptedResponse);
                PLUSNative.SK_XmlDocumentDispose(0, response);
                return true;
            }
            // A fresh builder is needed because appending to the old one would add the new path
            // onto the session-code path.
            xpath = new StringBuilder();
            xpath.append(rootNode);
            xpath.append("/PrivateData/License");
            checkResult(PLUSNative.SK_XmlNodeGetDocument(0, response, xpath.toString(), licensePtr));
            checkResult(PLUSNative.SK_XmlDocumentDecryptRsa(context, 0, false, licensePtr, decryptedLicensePtr));
            // As with online activation, the decrypted copy decides writability and the encrypted
            // license is saved.
            setWritable(determineType(decryptedLicensePtr) != LicenseType.FullNonExpiring);
            checkResult(PLUSNative.SK_PLUS_LicenseFileSave(context, 0, licenseFilePath, licensePtr));
        } catch (SK_Exception error) {
            lastErrorNo = error.getError();
        }
        PLUSNative.SK_XmlDocumentDispose(0, encryptedResponse);
        PLUSNative.SK_XmlDocumentDispose(0, response);
        PLUSNative.SK_XmlDocumentDispose(0, licensePtr);
        PLUSNative.SK_XmlDocumentDispose(0, decryptedLicensePtr);
        return (SK_ResultCode.SK_ERROR_NONE == getLastErrorNo());
    }

    /**
     * Returns a String value specifying the path in the xml file
     * for the desired value.
     * @return A String representing the specified xpath value.
     */
    public String getDateTimeStringValue(String xpath) {
        SK_XmlDoc licensePtr = SK_XmlDoc.empty();
        SK_StringPointer valuePtr = new SK_StringPointer();
        String result = "";

        // An unloaded license returns "" without touching lastErrorNo.
        if (!isLoaded) {
            return "";
        } else {
            try {
                checkResult(PLUSNative.SK_PLUS_LicenseGetXmlDocument(context, 0, licensePtr));
                checkResult(PLUSNative.SK_XmlNodeGetValueDateTimeString(0, licensePtr, xpath, valuePtr));
            } catch (SK_Exception error) {
                lastErrorNo = error.getError();
            }
            PLUSNative.SK_XmlDocumentDispose(0, licensePtr);
            // This check works because checkResult recorded the outcome of both calls. On failure
            // the default "" is returned.
            if (SK_ResultCode.SK_ERROR_NONE == getLastErrorNo()) {
                result = valuePtr.getValue();
            }
        }
        return result;
    }

    /**
     * Returns a Double value specifying the path in the xml file
     * for the desired value.
     * @return A Double representing the specified xpath value.
     */
    public double getDoubleValue(String xpath) {
        SK_XmlDoc licensePtr = SK_XmlDoc.empty();
        SK_DoublePointer valuePtr = new SK_DoublePointer();
        double result = 0.0;

        if (isLoaded) {
            try {
                checkResult(PLUSNative.SK_PLUS_LicenseGetXmlDocument(context, 0, licensePtr));
                checkResult(PLUSNative.SK_XmlNodeGetValueDouble(0, licensePtr, xpath, valuePtr));
            } catch (SK_Exception error) {
                lastErrorNo = error.getError();
            }
            PLUSNative.SK_XmlDocumentDispose(0, licensePtr);
            // Returns 0.0 when not loaded or when either native call failed.
            if (SK_ResultCode.SK_ERROR_NONE == getLastErrorNo()) {
                result = valuePtr.getValue();
            }
        }
        return result;
    }

    /**
     * Returns an Integer value specifying the path in the xml file
     * for the desired value.
     * @return An Integer representing the specified xpath value.
     */
    public int getIntegerValue(String xpath) {
        SK_XmlDoc licensePtr = SK_XmlDoc.empty();
        SK_IntPointer valuePtr = new SK_IntPointer();
        int result = 0;

        if (isLoaded) {
            try {
                checkResult(PLUSNative.SK_PLUS_LicenseGetXmlDocument(context, 0, licensePtr));
                checkResult(PLUSNative.SK_XmlNodeGetValueInt(0, licensePtr, xpath, valuePtr));
            } catch (SK_Exception error) {
                lastErrorNo = error.getError();
            }
            PLUSNative.SK_XmlDocumentDispose(0, licensePtr);
            // Returns 0 when not loaded or when either native call failed.
            if (SK_ResultCode.SK_ERROR_NONE == getLastErrorNo()) {
                result = valuePtr.getValue();
            }
        }
        return result;
    }

    /**
     * Returns a String value specifying the path in the xml file
     * for the desired value.
     * @return A String representing the specified xpath value.
     */
    public String getStringValue(String xpath) {
        SK_XmlDoc licensePtr = SK_XmlDoc.empty();
        SK_StringPointer valuePtr = new SK_StringPointer();
        String result = "";

        if (!isLoaded) {
            return "";
        } else {
            try {
                checkResult(PLUSNative.SK_PLUS_LicenseGetXmlDocument(context, 0, licensePtr));
                checkResult(PLUSNative.SK_XmlNodeGetValueString(0, licensePtr, xpath, false, valuePtr));
            } catch (SK_Exception error) {
                lastErrorNo = error.getError();
            }
            PLUSNative.SK_XmlDocumentDispose(0, licensePtr);
            // Returns "" when either native call failed.
            if (SK_ResultCode.SK_ERROR_NONE == getLastErrorNo()) {
                result = valuePtr.getValue();
            }
        }
        return result;
    }

    /**
     * Saves to the loaded license the value of the specified
     * xml path as a String.
     */
    public void setDateTimeStringValue(String xpath, String value) {
        SK_XmlDoc licensePtr = SK_XmlDoc.empty();

        try {
            // Each setter reads the current license document, changes one node and saves the whole
            // document to licenseFilePath. Any failure terminates the application.
            checkResult(PLUSNative.SK_PLUS_LicenseGetXmlDocument(context, 0, licensePtr));
            checkResult(PLUSNative.SK_XmlNodeSetValueDateTimeString(0, licensePtr, xpath, value));
            checkResult(PLUSNative.SK_PLUS_LicenseFileSave(context, 0, licenseFilePath, licensePtr));
        } catch (SK_Exception error) {
            lastErrorNo = error.getError();
            PLUSNative.SK_XmlDocumentDispose(0, licensePtr);
            terminateApplication();
        }
        PLUSNative.SK_XmlDocumentDispose(0, licensePtr);
    }

    /**
     * Saves to the loaded license the value of the specified
     * xml path as a Double.
     */
    public void setDoubleValue(String xpath, double value) {
        SK_XmlDoc licensePtr = SK_XmlDoc.empty();

        try {
            checkResult(PLUSNative.SK_PLUS_LicenseGetXmlDocument(context, 0, licensePtr));
            checkResult(PLUSNative.SK_XmlNodeSetValueDouble(0, licensePtr, xpath, value));
            checkResult(PLUSNative.SK_PLUS_LicenseFileSave(context, 0, licenseFilePath, licensePtr));
        } catch (SK_Exception error) {
            lastErrorNo = error.getError();
            PLUSNative.SK_XmlDocumentDispose(0, licensePtr);
            terminateApplication();
        }
        PLUSNative.SK_XmlDocumentDispose(0, licensePtr);
    }

    /**
     * Saves to the loaded license the value of the specified
     * xml path as an Integer.
     */
    public void setIntegerValue(String xpath, int value) {
        SK_XmlDoc licensePtr = SK_XmlDoc.empty();

        try {
            checkResult(PLUSNative.SK_PLUS_LicenseGetXmlDocument(context, 0, licensePtr));
            checkResult(PLUSNative.SK_XmlNodeSetValueInt(0, licensePtr, xpath, value));
            checkResult(PLUSNative.SK_PLUS_LicenseFileSave(context, 0, licenseFilePath, licensePtr));
        } catch (SK_Exception error) {
            lastErrorNo = error.getError();
            PLUSNative.SK_XmlDocumentDispose(0, licensePtr);
            terminateApplication();
        }
        PLUSNative.SK_XmlDocumentDispose(0, licensePtr);
    }

    /**
     * Saves to the loaded license the value of the specified
     * xml path as a String.
     */
    public void setStringValue(String xpath, String value) {
        SK_XmlDoc licensePtr = SK_XmlDoc.empty();

        try {
            checkResult(PLUSNative.SK_PLUS_LicenseGetXmlDocument(context, 0, licensePtr));
            checkResult(PLUSNative.SK_XmlNodeSetValueString(0, licensePtr, xpath, value));
            checkResult(PLUSNative.SK_PLUS_LicenseFileSave(context, 0, licenseFilePath, licensePtr));
        } catch (SK_Exception error) {
            lastErrorNo = error.getError();
            PLUSNative.SK_XmlDocumentDispose(0, licensePtr);
            terminateApplication();
        }
        PLUSNative.SK_XmlDocumentDispose(0, licensePtr);
    }

    /**
     * Returns an Integer indicating the number of days remaining on the license.
     * @return An integer value indicating the number of days remaining on the license.
     */
    public int getDaysRemaining() {
        SK_IntPointer daysLeftPtr = new SK_IntPointer();
        // The native result code is not checked. The value is read from the pointer as is, and the
        // end date is "" when no license is loaded.
        PLUSNative.SK_DateTimeDaysRemaining(0, getDateTimeStringValue("/ValroDor/PrivateData/License/EffectiveEndDate"), daysLeftPtr);
        return daysLeftPtr.getValue();
    }

    /**
     * Method that tests whether an xml date has passed.
     * @return A Boolean indicating whether or not the specified date has passed.
     */
    public boolean isDateTimePast(String xpath) {

        // The result stays true if a step fails; the delegate is also asked to terminate.
        boolean ret_val = true;
        try {
            SK_StringPointer nowPtr = new SK_StringPointer();
            SK_IntPointer comparisonPrt = new SK_IntPointer();
            checkResult(PLUSNative.SK_DateTimeGetCurrentString(0, nowPtr));
            checkResult(PLUSNative.SK_DateTimeCompareStrings(0, getDateTimeStringValue(xpath), nowPtr.getValue(), comparisonPrt));
            // A result of zero or less means the stored date is not later than now. A stored date
            // equal to now counts as past.
            if (comparisonPrt.getValue() <= 0) {
                ret_val = true;
            } else {
                ret_val = false;
            }
        } catch (SK_Exception error) {
            lastErrorNo = error.getError();
            terminateApplication();
        }
        return ret_val;
    }

    /**
     * Sets the LastUpdated value to the current system time.
     */
    public void setLastUpdatedDateTime(boolean isForced) {
        try {
            SK_StringPointer nowPtr = new SK_StringPointer();
            checkResult(PLUSNative.SK_DateTimeGetCurrentString(0, nowPtr));
            // A forced update writes the current time unconditionally. An unforced one first
            // refuses if the stored LastUpdated is later than now.
            if (isForced) {
                setDateTimeStringValue("/ValroDor/PrivateData/License/LastUpdated", nowPtr.getValue());
            } else {
                SK_IntPointer comparisonPtr = new SK_IntPointer();
                checkResult(PLUSNative.SK_DateTimeCompareStrings(0, getDateTimeStringValue("/ValroDor/PrivateData/License/LastUpdated"), nowPtr.getValue(), comparisonPtr));
                if (comparisonPtr.getValue() > 0) {
                    // A stored time ahead of the clock is treated as an invalid system time and
                    // leads to termination.
                    throw new SK_Exception(SK_ResultCode.SK_ERROR_SYSTEM_TIME_INVALID);
                }
                setDateTimeStringValue("/ValroDor/PrivateData/License/LastUpdated", nowPtr.getValue());
            }
        } catch (SK_Exception error) {
            lastErrorNo = error.getError();
            terminateApplication();
        }
    }

    /**
     * Constructs a message containing the last error return code and error message.
     * @return A string containing the last error
     * return code and error message.
     */
    public String getErrorMessage() {
        StringBuilder result = new StringBuilder();
        result.append("Error ");
        // Web-service failures show the server's own code and message, as "Error <code>:
        // <message>". Other failures show the library result code and its text.
        if (SK_ResultCode.SK_ERROR_WEBSERVICE_RETURNED_FAILURE == getLastErrorNo()) {
            result.append(getExtendedErrorNo());
            result.append(": ");
            result.append(getExtendedErrorString());
        } else {
            result.append(getLastErrorNo());
            result.append(": ");
            result.append(getLastErrorString());
        }
        return result.toString();
    }

    /**
     * Returns the last extended error number.
     * @return The last extended error number.
     */
    public int getExtendedErrorNo() {
        return extendedErrorNo;
    }

    /**
     * Returns the last extended error message.
     * @return The last extended error message.
     */
    public String getExtendedErrorString() {
        return extendedErrorString;
    }

    /**
     * Returns the last error number.
     * @return The last error number.
     */
    public SK_ResultCode getLastErrorNo() {
        return lastErrorNo;
    }

    /**
     * Returns the last error message.
     * @return The last error message.
     */
    public String getLastErrorString() {
        SK_StringPointer msgPtr = new SK_StringPointer();
        // The library converts the result code into readable text.
        PLUSNative.SK_ApiResultCodeToString(0, getLastErrorNo(), msgPtr);
        return msgPtr.getValue();
    }

    /**
     * Asks the license delegate, if one is set, to terminate the application.
     */
    public void terminateApplication() {
        // Without a delegate, termination requests do nothing and the caller continues.
        if (licenseDelegate != null) {
            licenseDelegate.terminateApplication();
        }
    }

    /**
     * Based on the given error number this function
     * indicates whether the current license should be erased.
     * @return A boolean indicating whether the current license should be erased.
     */
    public static boolean shouldLicenseBeRevoked(int errorNo) {
        // Only these four server result codes cause the local license to be replaced.
        return (5015 == errorNo || 5016 == errorNo || 5017 == errorNo || 5010 == errorNo);
    }

    /* -- PRIVATE METHODS -- */
    private void checkResult(SK_ResultCode resultCode) throws SK_Exception {
        // Every checked result is stored here, success included, so lastErrorNo always holds the
        // outcome of the most recent checked call. Methods that report success by testing
        // getLastErrorNo() after their try block depend on this, and any later checked call
        // overwrites an earlier error.
        lastErrorNo = resultCode;
        if (SK_ResultCode.SK_ERROR_NONE != resultCode) {
            throw new SK_Exception(resultCode);
        }
    }

    /* -- STATIC MEMBERS -- */
    private static License instance = null;

    /* -- PRIVATE MEMBERS -- */
    private Activity caller;
    /**
     * Filled by SK_ApiContextInitialize in the constructor and released by dispose.
     */
    private SK_ApiContext context = SK_ApiContext.empty();
    private int extendedErrorNo = 0;
    private String extendedErrorString = "";

    private boolean isLoaded = false;
    private boolean isWritable = false;
    private SK_ResultCode lastErrorNo = SK_ResultCode.SK_ERROR_NONE;

    private String licenseFilePath = "";
    private String sessionCodePath = "";

    private LicenseDelegate licenseDelegate = null;


    /**
     * Each call replaces the stored singleton with a new instance built from these arguments.
     */
    public static License initiailizeLicense(int productID, String versionString, String envelopeString, String envelopeKeyString, Activity act) {
        instance = new License(productID, versionString, envelopeString, envelopeKeyString, act);
        return instance;
    }
}
