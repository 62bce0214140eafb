package com.valrodor.client.interop.jni.plusnative;

import com.valrodor.client.interop.jni.plusnative.pointers.SK_ApiContext;
import com.valrodor.client.interop.jni.plusnative.pointers.SK_DoublePointer;
import com.valrodor.client.interop.jni.plusnative.pointers.SK_IntPointer;
import com.valrodor.client.interop.jni.plusnative.pointers.SK_StringPointer;
import com.valrodor.client.interop.jni.plusnative.pointers.SK_XmlDoc;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A stand-in for the native licence library (libplusnative), which cannot be had here. It is a
 * Robolectric shadow of the PLUSNative natives that License calls, and of no others.
 *
 * The API context and the device identifiers are set up, but no licence file is ever found, so
 * the app's licence is an evaluation. The licence server always refuses (activate, refresh and
 * deactivate). Creating, saving or reading a licence, the XML and date calls and the identifier
 * match all refuse as well, so nothing here can make the licence check pass.
 */
@Implements(PLUSNative.class)
public class ShadowPLUSNative {

    //region Context, identifiers, housekeeping: succeed, make no licence

    @Implementation
    public static SK_ResultCode SK_ApiContextInitialize(int apiVersion, boolean isSecure, int serverCertIdleSeconds, int woaCacheTimeoutDays, String sdkDataPath, String appDataPath, SK_ApiContext apiContext) {
        return SK_ResultCode.SK_ERROR_NONE;
    }

    @Implementation
    public static SK_ResultCode SK_ApiContextDispose(int apiVersion, SK_ApiContext apiContext) {
        return SK_ResultCode.SK_ERROR_NONE;
    }

    @Implementation
    public static SK_ResultCode SK_ApiContextSetFieldInt(SK_ApiContext apiContext, int apiVersion, SK_ApiContext_IntFields fieldId, int fieldValue) {
        return SK_ResultCode.SK_ERROR_NONE;
    }

    @Implementation
    public static SK_ResultCode SK_ApiContextSetFieldString(SK_ApiContext apiContext, int apiVersion, SK_ApiContext_StringFields fieldId, String fieldValue) {
        return SK_ResultCode.SK_ERROR_NONE;
    }

    @Implementation
    public static SK_ResultCode SK_PLUS_SystemIdentifierAlgorithmAddCurrentIdentifiers(SK_ApiContext apiContext, int apiVersion, SK_SystemIdentifierAlgorithm systemIdentifierAlgorithmToAddTo, String identifierSetToUseAsDefault, SK_IntPointer matchScore) {
        // One identifier added.
        if (matchScore != null) {
            matchScore.setValue(1);
        }
        return SK_ResultCode.SK_ERROR_NONE;
    }

    @Implementation
    public static SK_ResultCode SK_PLUS_SystemIdentifierAddCurrentIdentifier(SK_ApiContext apiContext, int apiVersion, String identifierName, String xmlCategoryMapping, String identifierAttributesJSON) {
        return SK_ResultCode.SK_ERROR_NONE;
    }

    @Implementation
    public static SK_ResultCode SK_XmlDocumentDispose(int apiVersion, SK_XmlDoc xmlDocument) {
        return SK_ResultCode.SK_ERROR_NONE;
    }

    @Implementation
    public static SK_ResultCode SK_ApiResultCodeToString(int apiVersion, SK_ResultCode resultCode, SK_StringPointer resultCodeString) {
        if (SK_ResultCode.SK_ERROR_WEBSERVICE_CALL_FAILED == resultCode) {
            resultCodeString.setValue("The licence server refused the request.");
        } else if (SK_ResultCode.SK_ERROR_COULD_NOT_OPEN_FILE == resultCode) {
            resultCodeString.setValue("No licence file was found.");
        } else {
            resultCodeString.setValue("The licence library is not available here.");
        }
        return SK_ResultCode.SK_ERROR_NONE;
    }

    //endregion

    //region Licence file: never found, never created, saved or read

    @Implementation
    public static SK_ResultCode SK_PLUS_LicenseFileLoad(SK_ApiContext apiContext, int apiVersion, String licenseFilePath) {
        return SK_ResultCode.SK_ERROR_COULD_NOT_OPEN_FILE;
    }

    @Implementation
    public static SK_ResultCode SK_PLUS_LicenseAliasAdd(SK_ApiContext apiContext, int apiVersion, String licenseFilePath) {
        return SK_ResultCode.SK_ERROR_LIBRARY_UNAVAILABLE;
    }

    @Implementation
    public static SK_ResultCode SK_PLUS_LicenseCreateNew(SK_ApiContext apiContext, int apiVersion, int licenseType, SK_XmlDoc newLicenseDocument) {
        return SK_ResultCode.SK_ERROR_LIBRARY_UNAVAILABLE;
    }

    @Implementation
    public static SK_ResultCode SK_PLUS_LicenseFileSave(SK_ApiContext apiContext, int apiVersion, String licenseFilePath, SK_XmlDoc licenseDocumentOrNull) {
        return SK_ResultCode.SK_ERROR_LIBRARY_UNAVAILABLE;
    }

    @Implementation
    public static SK_ResultCode SK_PLUS_LicenseGetXmlDocument(SK_ApiContext apiContext, int apiVersion, SK_XmlDoc licenseDocument) {
        return SK_ResultCode.SK_ERROR_LIBRARY_UNAVAILABLE;
    }

    //endregion

    //region Licence server: the requests are built, the web service always refuses

    @Implementation
    public static SK_ResultCode SK_SOLO_ActivateInstallationGetRequest(SK_ApiContext apiContext, int apiVersion, int productId, String userCode, String installationName, int productVersion, int installationType, boolean calculateChecksum, String hostName, String serialNumber, SK_XmlDoc customFields, SK_StringPointer httpRequest) {
        return SK_ResultCode.SK_ERROR_NONE;
    }

    @Implementation
    public static SK_ResultCode SK_SOLO_DeactivateInstallationGetRequest(SK_ApiContext apiContext, int apiVersion, String installationGuid, SK_XmlDoc licenseDocument, SK_StringPointer httpRequest) {
        return SK_ResultCode.SK_ERROR_NONE;
    }

    @Implementation
    public static SK_ResultCode SK_SOLO_GetLicenseFileGetRequest(SK_ApiContext apiContext, int apiVersion, String installationGuid, SK_XmlDoc licenseDocument, SK_StringPointer httpRequest) {
        return SK_ResultCode.SK_ERROR_NONE;
    }

    @Implementation
    public static SK_ResultCode SK_CallXmlWebService(SK_ApiContext apiContext, int apiVersion, String httpUrl, SK_XmlDoc httpRequestData, SK_XmlDoc httpResponseData, SK_IntPointer httpResponseStatusCode, SK_IntPointer skApiResultCodeFromResponse) {
        return SK_ResultCode.SK_ERROR_WEBSERVICE_CALL_FAILED;
    }

    @Implementation
    public static SK_ResultCode SK_SOLO_ManualRequestFileSave(SK_ApiContext apiContext, int apiVersion, String axmlFilePath, String userCode, String activationCode, String userHashString, SK_XmlDoc customFields) {
        return SK_ResultCode.SK_ERROR_LIBRARY_UNAVAILABLE;
    }

    //endregion

    //region XML, dates and identifier match: refuse, write nothing

    @Implementation
    public static SK_ResultCode SK_XmlDocumentCreateFromString(int apiVersion, String xmlString, SK_XmlDoc xmlDocument) {
        return SK_ResultCode.SK_ERROR_LIBRARY_UNAVAILABLE;
    }

    @Implementation
    public static SK_ResultCode SK_XmlDocumentDecryptRsa(SK_ApiContext apiContext, int apiVersion, boolean useOfflineRsaKey, SK_XmlDoc encryptedXmlDocument, SK_XmlDoc decryptedXmlDocument) {
        return SK_ResultCode.SK_ERROR_LIBRARY_UNAVAILABLE;
    }

    @Implementation
    public static SK_ResultCode SK_XmlNodeGetDocument(int apiVersion, SK_XmlDoc xmlDocument, String nodePath, SK_XmlDoc xmlDocumentFromNode) {
        return SK_ResultCode.SK_ERROR_LIBRARY_UNAVAILABLE;
    }

    @Implementation
    public static SK_ResultCode SK_XmlNodeGetValueString(int apiVersion, SK_XmlDoc xmlDocument, String nodeValuePath, boolean urlDecodeValue, SK_StringPointer nodeValueString) {
        return SK_ResultCode.SK_ERROR_LIBRARY_UNAVAILABLE;
    }

    @Implementation
    public static SK_ResultCode SK_XmlNodeGetValueInt(int apiVersion, SK_XmlDoc xmlDocument, String nodeValuePath, SK_IntPointer nodeValueInt) {
        return SK_ResultCode.SK_ERROR_LIBRARY_UNAVAILABLE;
    }

    @Implementation
    public static SK_ResultCode SK_XmlNodeGetValueDouble(int apiVersion, SK_XmlDoc xmlDocument, String nodeValuePath, SK_DoublePointer nodeValueDouble) {
        return SK_ResultCode.SK_ERROR_LIBRARY_UNAVAILABLE;
    }

    @Implementation
    public static SK_ResultCode SK_XmlNodeGetValueDateTimeString(int apiVersion, SK_XmlDoc xmlDocument, String nodeValuePath, SK_StringPointer nodeValueDateTimeString) {
        return SK_ResultCode.SK_ERROR_LIBRARY_UNAVAILABLE;
    }

    @Implementation
    public static SK_ResultCode SK_XmlNodeSetValueString(int apiVersion, SK_XmlDoc xmlDocument, String nodeValuePath, String nodeValueString) {
        return SK_ResultCode.SK_ERROR_LIBRARY_UNAVAILABLE;
    }

    @Implementation
    public static SK_ResultCode SK_XmlNodeSetValueInt(int apiVersion, SK_XmlDoc xmlDocument, String nodeValuePath, int nodeValueInt) {
        return SK_ResultCode.SK_ERROR_LIBRARY_UNAVAILABLE;
    }

    @Implementation
    public static SK_ResultCode SK_XmlNodeSetValueDouble(int apiVersion, SK_XmlDoc xmlDocument, String nodeValuePath, double nodeValueDouble) {
        return SK_ResultCode.SK_ERROR_LIBRARY_UNAVAILABLE;
    }

    @Implementation
    public static SK_ResultCode SK_XmlNodeSetValueDateTimeString(int apiVersion, SK_XmlDoc xmlDocument, String nodeValuePath, String nodeValueDateTimeString) {
        return SK_ResultCode.SK_ERROR_LIBRARY_UNAVAILABLE;
    }

    @Implementation
    public static SK_ResultCode SK_DateTimeValidateApi(int apiVersion, int currentUtcTime, int utcTimeToCheck, SK_IntPointer isValid) {
        return SK_ResultCode.SK_ERROR_LIBRARY_UNAVAILABLE;
    }

    @Implementation
    public static SK_ResultCode SK_DateTimeGetCurrentString(int apiVersion, SK_StringPointer dateTimeString) {
        return SK_ResultCode.SK_ERROR_LIBRARY_UNAVAILABLE;
    }

    @Implementation
    public static SK_ResultCode SK_DateTimeCompareStrings(int apiVersion, String dateTimeString1, String dateTimeString2, SK_IntPointer compareResult) {
        return SK_ResultCode.SK_ERROR_LIBRARY_UNAVAILABLE;
    }

    @Implementation
    public static SK_ResultCode SK_DateTimeDaysRemaining(int apiVersion, String dateTimeString, SK_IntPointer daysRemaining) {
        return SK_ResultCode.SK_ERROR_LIBRARY_UNAVAILABLE;
    }

    @Implementation
    public static SK_ResultCode SK_PLUS_SystemIdentifierCompare(SK_ApiContext apiContext, int apiVersion, String sourceSystemIdentifierSet, SK_IntPointer matchResult, SK_IntPointer matchScore) {
        return SK_ResultCode.SK_ERROR_LIBRARY_UNAVAILABLE;
    }

    //endregion
}
