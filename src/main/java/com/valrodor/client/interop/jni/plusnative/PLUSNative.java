/*
 * Loads a platform-specific native library and exposes its functions to Java as static JNI
 * declarations. initialize chooses a library resource from the OS and CPU architecture, copies it
 * out of the classpath into a temporary file and loads that file, or on a Dalvik VM loads it by
 * name. It has to succeed before any native method is called, or that call throws
 * UnsatisfiedLinkError. Every native declaration returns an SK_ResultCode and takes an int
 * apiVersion, so any other output must come back through a mutable argument such as
 * SK_StringPointer, SK_IntPointer, SK_DoublePointer or SK_XmlDoc. Many also take an SK_ApiContext,
 * the object SK_ApiContextInitialize receives and SK_ApiContextDispose takes back.
 */
package com.valrodor.client.interop.jni.plusnative;

import com.valrodor.client.interop.jni.plusnative.pointers.SK_ApiContext;
import com.valrodor.client.interop.jni.plusnative.pointers.SK_DoublePointer;
import com.valrodor.client.interop.jni.plusnative.pointers.SK_IntPointer;
import com.valrodor.client.interop.jni.plusnative.pointers.SK_StringPointer;
import com.valrodor.client.interop.jni.plusnative.pointers.SK_XmlDoc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Holds only static members, so callers use the class directly and never need an instance; each
 * native declaration is matched against the loaded library by its method name and this class's
 * fully qualified name, so renaming a method or moving the class breaks that match.
 */
public class PLUSNative {

    /**
     * Returns true once a library has been loaded, and false when the OS or architecture is not
     * recognised, when the matching resource is absent, or when copying it fails with an
     * IOException; failures inside System.load or System.loadLibrary surface as
     * UnsatisfiedLinkError, which is not caught here. Each desktop call copies the resource to a
     * new temporary file again.
     */
    public static boolean initialize() throws IOException
    {
        // Dalvik is identified by its java.vm.name; there the library is looked up in the app's
        // own native library directories rather than on the classpath, and the platform maps the
        // name, so "plusnative" becomes libplusnative.so.
        if(System.getProperty("java.vm.name").equalsIgnoreCase("Dalvik"))
        {
            // No OS or architecture check runs on this path, and a missing library throws
            // UnsatisfiedLinkError instead of returning false.
            System.loadLibrary("plusnative");

            return true;
        }

        // These four parts are filled by the OS and architecture checks below and joined into the
        // resource path.
        String os;
        String bits;
        String prefix;
        String ext;

        // Lowercasing makes the substring tests case-insensitive, e.g. "Windows 10" becomes
        // "windows 10", which contains "win"; the tests run in order, so the first match decides.
        String osName = System.getProperty("os.name").toLowerCase();
        if(osName.indexOf("win") >= 0)
        {
            os = "win";
            prefix = "";
            ext = ".dll";
        }
        else if(osName.indexOf("mac") >= 0)
        {
            // Only this branch uses the .jnilib extension, and the resource path for it carries no
            // bit-width suffix.
            os = "osx";
            prefix = "lib";
            ext = ".jnilib";
        }
        else if(osName.indexOf("nix") >= 0 || osName.indexOf("nux") >= 0 || osName.indexOf("aix") >= 0)
        {
            os = "linux";
            prefix = "lib";
            ext = ".so";
        }
        else
        {
            // Any other OS reports failure without throwing, so the caller must check the result
            // before using a native method.
            return false;
        }

        // Only the two 64-bit and two 32-bit spellings tested here are accepted; any other
        // architecture, such as "aarch64", makes the method return false even on a recognised OS.
        String osArch = System.getProperty("os.arch").toLowerCase();
        if(osArch.equals("amd64") || osArch.equals("x86_64"))
            bits = "64";
        else if(osArch.equals("x86") || osArch.equals("i386"))
            bits = "32";
        else
            return false;

        // The leading slash makes the path absolute on the classpath rather than relative to this
        // class's package. Worked examples: Windows with "amd64" gives /libs/win64/PLUSNative.dll,
        // Linux with "i386" gives /libs/linux32/libPLUSNative.so, and macOS gives
        // /libs/osx/libPLUSNative.jnilib, because the bit width is dropped for osx even though
        // bits was computed.
        String path = String.format("/libs/%s%s/%sPLUSNative%s", os, os.equals("osx") ? "" : bits, prefix, ext);
        try
        {
            // A resource inside a jar cannot be loaded by path, so it is read as a stream and
            // copied to disk first; a null stream means no library is packaged for this platform
            // and the method falls through to return false.
            InputStream in = PLUSNative.class.getResourceAsStream(path);
            if (in != null)
            {
                // The nanoTime prefix gives each extraction its own name, e.g.
                // 123456789-PLUSNative.so in the temporary directory, so repeated calls are
                // unlikely to write to the same file.
                File tempFile = new File(String.format("%s/%d-PLUSNative%s", System.getProperty("java.io.tmpdir"), System.nanoTime(), ext));
                // Both streams are closed even when the copy fails.
                try (InputStream source = in; OutputStream out = new FileOutputStream(tempFile))
                {
                    // Copies in 1024-byte chunks; read returns the count actually read, so only
                    // len bytes are written each time, e.g. a 2500-byte library is written as
                    // 1024, 1024 and 452 bytes before read returns -1 at end of stream.
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) != -1)
                        out.write(buf, 0, len);
                    // The explicit flush and close finish writing the file before System.load
                    // reads it below.
                    in.close();
                    out.flush();
                    out.close();
                }

                // System.load needs an absolute file path, hence getAbsolutePath; if the file is
                // not a loadable library for this JVM it throws UnsatisfiedLinkError, which the
                // IOException handler below does not catch.
                System.load(tempFile.getAbsolutePath());
                // Once System.load has returned, the library is mapped into the process and the
                // file is no longer needed; delete's boolean result is ignored, so the method
                // still returns true if the file stays behind.
                tempFile.delete();

                return true;
            }
        }
        catch (IOException ioex)
        {
            // Copy failures are only printed, and the method then returns false instead of
            // rethrowing.
            ioex.printStackTrace();
        }

        // Reached when no resource exists for the platform or the copy failed.
        return false;
    }

    //region Utilities

    public static native SK_ResultCode SK_HttpUrlEncodeString(
            int apiVersion,
            String nameOrNull,
            String value,
            String encoding,
            SK_StringPointer encodedString);

    /**
     * Takes a value of the same SK_ResultCode type every declaration here returns, so a code from
     * any call can be passed in directly; the text can only come back through resultCodeString.
     */
    public static native SK_ResultCode SK_ApiResultCodeToString(
            int apiVersion,
            SK_ResultCode resultCode,
            SK_StringPointer resultCodeString);

    /**
     * Needs no SK_ApiContext, so it can run right after initialize; the validity flag and the
     * feature version are separate SK_IntPointer slots, distinct from the returned SK_ResultCode.
     */
    public static native SK_ResultCode SK_PLUS4_ValidateTriggerCode(
            int apiVersion,
            int productId,
            int licenseType,
            int oldTriggerCode,
            int currentVersionCode,
            int oldVersionCode,
            int seed,
            SK_IntPointer isTriggerCodeValid,
            SK_IntPointer featureVersionFromTriggerCode);

    /**
     * Takes no context, while SK_PLUS4_GenerateUserCode2Value below does, so the two are not
     * interchangeable.
     */
    public static native SK_ResultCode SK_PLUS4_GenerateUserCode1Value(
            int apiVersion,
            SK_IntPointer userCode1Value);

    public static native SK_ResultCode SK_PLUS4_GenerateUserCode2Value(
            SK_ApiContext apiContext,
            int apiVersion,
            SK_IntPointer userCode2Value);

    /**
     * SK_PLUS4_NEncrypt and SK_PLUS4_NDecrypt have identical parameter lists, so calling the wrong
     * one still compiles; only the method name tells them apart.
     */
    public static native SK_ResultCode SK_PLUS4_NEncrypt(
            int apiVersion,
            int value,
            int encryptionSeed,
            SK_IntPointer encryptedValue);

    public static native SK_ResultCode SK_PLUS4_NDecrypt(
            int apiVersion,
            int value,
            int encryptionSeed,
            SK_IntPointer decryptedValue);

    /**
     * The path reaches native code as a plain String with no Java-side check, and the file's
     * contents can only come back through fileText.
     */
    public static native SK_ResultCode SK_FileReadAllText(
            int apiVersion,
            String filePath,
            SK_StringPointer fileText);

    /**
     * Has no pointer argument, so the returned SK_ResultCode is its only output; the same holds
     * for SK_FileDelete.
     */
    public static native SK_ResultCode SK_FileWriteAllText(
            int apiVersion,
            String filePath,
            String fileText);

    public static native SK_ResultCode SK_FileDelete(
            int apiVersion,
            String filePath);

    public static native SK_ResultCode SK_FilePathIsRemote(
            int apiVersion,
            String filePath,
            SK_IntPointer isRemote);

    public static native SK_ResultCode SK_DateTimeGetCurrentString(
            int apiVersion,
            SK_StringPointer dateTimeString);

    public static native SK_ResultCode SK_DateTimeCompareStrings(
            int apiVersion,
            String dateTimeString1,
            String dateTimeString2,
            SK_IntPointer compareResult);

    /**
     * Takes the date-time as an SK_StringPointer rather than a String, so one object is both the
     * input and the only place a changed value could come back; SK_DateTimeAddMinutes follows the
     * same pattern.
     */
    public static native SK_ResultCode SK_DateTimeAddDays(
            int apiVersion,
            SK_StringPointer dateTimeString,
            int days);

    public static native SK_ResultCode SK_DateTimeAddMinutes(
            int apiVersion,
            SK_StringPointer dateTimeString,
            int minutes);

    public static native SK_ResultCode SK_DateTimeToFormattedString(
            int apiVersion,
            String dateTimeString,
            String dateTimeStringFormat,
            SK_StringPointer formattedDateTimeString);

    public static native SK_ResultCode SK_DateTimeDaysRemaining(
            int apiVersion,
            String dateTimeString,
            SK_IntPointer daysRemaining);

    public static native SK_ResultCode SK_DateTimeTimeRemaining(
            int apiVersion,
            String dateTimeString,
            SK_IntPointer remainingTimeInSeconds);

    /**
     * Unlike the String-based date-time calls, this one takes times as 32-bit ints, so no value
     * above 2147483647 can be passed.
     */
    public static native SK_ResultCode SK_DateTimeValidateApi(
            int apiVersion,
            int currentUtcTime,
            int utcTimeToCheck,
            SK_IntPointer isValid);

    /**
     * The SK_PathType enum goes to native code as an object, with no null check on the Java side.
     */
    public static native SK_ResultCode SK_PermissionsGrantControlToWorld(
            int apiVersion,
            SK_PathType pathType,
            String permissionPath);

    public static native SK_ResultCode SK_RegistryValueGet(
            int apiVersion,
            String registryValueName,
            SK_StringPointer registryValue);

    public static native SK_ResultCode SK_RegistryValueSet(
            int apiVersion,
            String registryValueName,
            String registryValue);

    public static native SK_ResultCode SK_SessionCodeGenerate(
            int apiVersion,
            SK_StringPointer sessionCode);

    /**
     * The int placed in sessionType can be mapped with SK_RemoteSessionTypes.fromInt, which yields
     * SK_REMOTE_SESSION_NONE for every value other than 1.
     */
    public static native SK_ResultCode SK_SystemRemoteSessionDetect(
            SK_ApiContext apiContext,
            int apiVersion,
            SK_IntPointer sessionType);

    public static native SK_ResultCode SK_SystemVirtualMachineDetect(
            SK_ApiContext apiContext,
            int apiVersion,
            SK_IntPointer isVirtualMachine);

    //endregion

    //region Context

    public static native SK_ResultCode SK_ApiContextInitialize(
            int apiVersion,
            boolean isSecure,
            int serverCertIdleSeconds,
            int woaCacheTimeoutDays,
            String sdkDataPath,
            String appDataPath,
            SK_ApiContext apiContext);

    /**
     * Like SK_ApiContextInitialize, takes apiVersion first and the context last; every other
     * declaration with an SK_ApiContext puts the context first.
     */
    public static native SK_ResultCode SK_ApiContextDispose(
            int apiVersion,
            SK_ApiContext apiContext);

    /**
     * Field ids are typed separately for int and String fields, so an int value cannot be paired
     * with a string field id at compile time; SK_ApiContextSetFieldString mirrors this for
     * strings.
     */
    public static native SK_ResultCode SK_ApiContextSetFieldInt(
            SK_ApiContext apiContext,
            int apiVersion,
            SK_ApiContext_IntFields fieldId,
            int fieldValue);

    public static native SK_ResultCode SK_ApiContextSetFieldString(
            SK_ApiContext apiContext,
            int apiVersion,
            SK_ApiContext_StringFields fieldId,
            String fieldValue);

    //endregion

    //region Http

    public static native SK_ResultCode SK_HttpConnectionTest(
            SK_ApiContext apiContext,
            int apiVersion,
            String connectionTestUrl,
            String connectionTestData,
            SK_StringPointer connectionTimeInMilliseconds,
            SK_IntPointer proxyServerAddressOnSuccess);

    /**
     * The response is split into two output slots, the data in an SK_StringPointer and a size in
     * an SK_IntPointer; the URL and request body are plain Strings.
     */
    public static native SK_ResultCode SK_HttpRequest(
            SK_ApiContext apiContext,
            int apiVersion,
            String httpUrl,
            String httpRequestData,
            SK_StringPointer httpResponseData,
            SK_IntPointer httpResponseDataSize);

    /**
     * Request and response are SK_XmlDoc objects; the HTTP status and the result code from the
     * response come back as plain ints, separate from the SK_ResultCode this call returns, so a
     * caller has three values to read.
     */
    public static native SK_ResultCode SK_CallXmlWebService(
            SK_ApiContext apiContext,
            int apiVersion,
            String httpUrl,
            SK_XmlDoc httpRequestData,
            SK_XmlDoc httpResponseData,
            SK_IntPointer httpResponseStatusCode,
            SK_IntPointer skApiResultCodeFromResponse);

    //endregion

    //region Xml

    public static native SK_ResultCode SK_XmlDocumentLoadFile(
            int apiVersion,
            String xmlFilePath,
            SK_XmlDoc xmlDocument);

    /**
     * The XML document calls take no SK_ApiContext, except the RSA encrypt and decrypt pair below.
     */
    public static native SK_ResultCode SK_XmlDocumentDispose(
            int apiVersion,
            SK_XmlDoc xmlDocument);

    public static native SK_ResultCode SK_XmlDocumentCreateFromString(
            int apiVersion,
            String xmlString,
            SK_XmlDoc xmlDocument);

    public static native SK_ResultCode SK_XmlDocumentGetDocumentString(
            int apiVersion,
            SK_XmlDoc xmlDocument,
            SK_StringPointer xmlString);

    /**
     * One of only two XML calls that need a context; the useOfflineRsaKey flag is passed straight
     * through, and input and output are separate SK_XmlDoc objects.
     */
    public static native SK_ResultCode SK_XmlDocumentEncryptRsa(
            SK_ApiContext apiContext,
            int apiVersion,
            boolean useOfflineRsaKey,
            SK_XmlDoc plainXmlDocument,
            SK_XmlDoc encryptedXmlDocument);

    public static native SK_ResultCode SK_XmlDocumentDecryptRsa(
            SK_ApiContext apiContext,
            int apiVersion,
            boolean useOfflineRsaKey,
            SK_XmlDoc encryptedXmlDocument,
            SK_XmlDoc decryptedXmlDocument);

    /**
     * Only this getter has a urlDecodeValue flag; the int, double and date-time getters below take
     * none.
     */
    public static native SK_ResultCode SK_XmlNodeGetValueString(
            int apiVersion,
            SK_XmlDoc xmlDocument,
            String nodeValuePath,
            boolean urlDecodeValue,
            SK_StringPointer nodeValueString);

    public static native SK_ResultCode SK_XmlNodeGetValueInt(
            int apiVersion,
            SK_XmlDoc xmlDocument,
            String nodeValuePath,
            SK_IntPointer nodeValueInt);

    public static native SK_ResultCode SK_XmlNodeGetValueDouble(
            int apiVersion,
            SK_XmlDoc xmlDocument,
            String nodeValuePath,
            SK_DoublePointer nodeValueDouble);

    public static native SK_ResultCode SK_XmlNodeGetValueDateTimeString(
            int apiVersion,
            SK_XmlDoc xmlDocument,
            String nodeValuePath,
            SK_StringPointer nodeValueDateTimeString);

    public static native SK_ResultCode SK_XmlNodeSetValueString(
            int apiVersion,
            SK_XmlDoc xmlDocument,
            String nodeValuePath,
            String nodeValueString);

    public static native SK_ResultCode SK_XmlNodeSetValueInt(
            int apiVersion,
            SK_XmlDoc xmlDocument,
            String nodeValuePath,
            int nodeValueInt);

    public static native SK_ResultCode SK_XmlNodeSetValueDouble(
            int apiVersion,
            SK_XmlDoc xmlDocument,
            String nodeValuePath,
            double nodeValueDouble);

    public static native SK_ResultCode SK_XmlNodeSetValueDateTimeString(
            int apiVersion,
            SK_XmlDoc xmlDocument,
            String nodeValuePath,
            String nodeValueDateTimeString);

    /**
     * This and SK_XmlNodeSetDocument share the same parameter types in the same order, so swapping
     * the two still compiles.
     */
    public static native SK_ResultCode SK_XmlNodeGetDocument(
            int apiVersion,
            SK_XmlDoc xmlDocument,
            String nodePath,
            SK_XmlDoc xmlDocumentFromNode);

    public static native SK_ResultCode SK_XmlNodeSetDocument(
            int apiVersion,
            SK_XmlDoc xmlDocument,
            String nodePath,
            SK_XmlDoc xmlDocumentForNode);

    /**
     * Unlike the typed setters, the new element's value is always a String; parent path, name and
     * value are three adjacent Strings, so their order must match.
     */
    public static native SK_ResultCode SK_XmlElementAddNew(
            int apiVersion,
            SK_XmlDoc xmlDocument,
            String parentNodePath,
            String newElementName,
            String newElementValue);

    //endregion

    //region PLUS-SOLO

    public static native SK_ResultCode SK_SOLO_ActivateInstallationGetRequest(
            SK_ApiContext apiContext,
            int apiVersion,
            int productId,
            String userCode,
            String installationName,
            int productVersion,
            int installationType,
            boolean calculateChecksum,
            String hostName,
            String serialNumber,
            SK_XmlDoc customFields,
            SK_StringPointer httpRequest);

    /**
     * Like the other SOLO GetRequest declarations, it returns its data in an SK_StringPointer
     * named httpRequest and takes no URL; SK_HttpRequest and SK_CallXmlWebService are the
     * declarations here that take one.
     */
    public static native SK_ResultCode SK_SOLO_DeactivateInstallationGetRequest(
            SK_ApiContext apiContext,
            int apiVersion,
            String installationGuid,
            SK_XmlDoc licenseDocument,
            SK_StringPointer httpRequest);

    public static native SK_ResultCode SK_SOLO_CheckInstallationStatusGetRequest(
            SK_ApiContext apiContext,
            int apiVersion,
            String installationGuid,
            SK_XmlDoc licenseDocument,
            SK_StringPointer httpRequest);

    public static native SK_ResultCode SK_SOLO_GetLicenseFileGetRequest(
            SK_ApiContext apiContext,
            int apiVersion,
            String installationGuid,
            SK_XmlDoc licenseDocument,
            SK_StringPointer httpRequest);

    /**
     * The save call takes the codes and a hash as Strings, while SK_SOLO_ManualRequestFileLoad
     * takes only the path and an SK_XmlDoc.
     */
    public static native SK_ResultCode SK_SOLO_ManualRequestFileSave(
            SK_ApiContext apiContext,
            int apiVersion,
            String axmlFilePath,
            String userCode,
            String activationCode,
            String userHashString,
            SK_XmlDoc customFields);

    public static native SK_ResultCode SK_SOLO_ManualRequestFileLoad(
            SK_ApiContext apiContext,
            int apiVersion,
            String axmlFilePath,
            SK_XmlDoc customFieldsOrNull);

    public static native SK_ResultCode SK_SOLO_NetworkSessionOpenGetRequest(
            SK_ApiContext apiContext,
            int apiVersion,
            int productId,
            String userCode,
            SK_XmlDoc systemCustomData,
            SK_StringPointer httpRequest);

    /**
     * semaphoreId is a plain String here, while SK_PLUS_NetworkSemaphoreOpen has an
     * SK_StringPointer output of the same name; the session id travels as an SK_XmlDoc in this and
     * the checkout, poll and checkin calls.
     */
    public static native SK_ResultCode SK_SOLO_NetworkSessionCloseGetRequest(
            SK_ApiContext apiContext,
            int apiVersion,
            String semaphoreId,
            SK_XmlDoc sessionId,
            SK_StringPointer httpRequest);

    /**
     * Adds a callStackHash String and a double prefetchPortion to the common semaphoreId,
     * sessionId and httpRequest arguments.
     */
    public static native SK_ResultCode SK_SOLO_NetworkSessionCheckoutGetRequest(
            SK_ApiContext apiContext,
            int apiVersion,
            String semaphoreId,
            String callStackHash,
            double prefetchPortion,
            SK_XmlDoc sessionId,
            SK_StringPointer httpRequest);

    public static native SK_ResultCode SK_SOLO_NetworkSessionPollGetRequest(
            SK_ApiContext apiContext,
            int apiVersion,
            String semaphoreId,
            String userSpecifiedHash,
            SK_XmlDoc sessionId,
            SK_StringPointer httpRequest);

    public static native SK_ResultCode SK_SOLO_NetworkSessionCheckinGetRequest(
            SK_ApiContext apiContext,
            int apiVersion,
            String semaphoreId,
            SK_XmlDoc sessionId,
            SK_StringPointer httpRequest);

    //endregion

    //region PLUS_NET

    public static native SK_ResultCode SK_PLUS_NetworkSessionOpen(
            SK_ApiContext apiContext,
            int apiVersion,
            SK_XmlDoc licenseDocument);

    /**
     * SK_PLUS_NetworkSessionOpen, Poll, Checkout, Checkin and GetCurrent share the same three
     * parameters, so a mixed-up call compiles and only the name separates them.
     */
    public static native SK_ResultCode SK_PLUS_NetworkSessionPoll(
            SK_ApiContext apiContext,
            int apiVersion,
            SK_XmlDoc licenseDocument);

    public static native SK_ResultCode SK_PLUS_NetworkSessionCheckout(
            SK_ApiContext apiContext,
            int apiVersion,
            SK_XmlDoc licenseDocument);

    public static native SK_ResultCode SK_PLUS_NetworkSessionCheckin(
            SK_ApiContext apiContext,
            int apiVersion,
            SK_XmlDoc licenseDocument);

    public static native SK_ResultCode SK_PLUS_NetworkSessionGetCurrent(
            SK_ApiContext apiContext,
            int apiVersion,
            SK_XmlDoc licenseDocument);

    public static native SK_ResultCode SK_PLUS_NetworkSessionLoad(
            SK_ApiContext apiContext,
            int apiVersion,
            String networkSessionFilePath);

    /**
     * Takes only the context and version, so whatever it acts on is reached through the context or
     * held by the native library; SK_PLUS_NetworkSessionDispose has the same shape.
     */
    public static native SK_ResultCode SK_PLUS_NetworkSessionClose(
            SK_ApiContext apiContext,
            int apiVersion);

    public static native SK_ResultCode SK_PLUS_NetworkSessionDispose(
            SK_ApiContext apiContext,
            int apiVersion);

    /**
     * maxSessions is a plain int and four Strings sit side by side, so argument order matters; the
     * new id can only come back through semaphoreId.
     */
    public static native SK_ResultCode SK_PLUS_NetworkSemaphoreOpen(
            SK_ApiContext apiContext,
            int apiVersion,
            int maxSessions,
            String hostName,
            String requestHash,
            String userCode,
            String businessLogicHash,
            SK_StringPointer semaphoreId);

    public static native SK_ResultCode SK_PLUS_NetworkSemaphoreVerify(
            SK_ApiContext apiContext,
            int apiVersion);

    /**
     * Takes two file paths and fills three separate int counters.
     */
    public static native SK_ResultCode SK_PLUS_NetworkSemaphoreStatistics(
            SK_ApiContext apiContext,
            int apiVersion,
            String networkSessionFilePath,
            String csvFilePath,
            SK_IntPointer totalSessionsSinceLastSave,
            SK_IntPointer liveSessions,
            SK_IntPointer openSessionSlots);

    public static native SK_ResultCode SK_PLUS_NetworkSemaphoreCleanup(
            SK_ApiContext apiContext,
            int apiVersion,
            String hostName,
            String logFilePath,
            int inactivityThreshold);

    public static native SK_ResultCode SK_PLUS_NetworkSemaphoreDispose(
            SK_ApiContext apiContext,
            int apiVersion);

    //endregion

    //region PLUS SystemIdentifier

    public static native SK_ResultCode SK_PLUS_SystemIdentifierCurrentGetContents(
            SK_ApiContext apiContext,
            int apiVersion,
            SK_XmlDoc systemIdentifierSetResult);

    public static native SK_ResultCode SK_PLUS_SystemIdentifierCurrentSetContents(
            SK_ApiContext apiContext,
            int apiVersion,
            SK_XmlDoc systemIdentifierSetWithValues);

    /**
     * Takes the source identifier set as a String, whereas the get and set contents calls above
     * use SK_XmlDoc.
     */
    public static native SK_ResultCode SK_PLUS_SystemIdentifierCompare(
            SK_ApiContext apiContext,
            int apiVersion,
            String sourceSystemIdentifierSet,
            SK_IntPointer matchResult,
            SK_IntPointer matchScore);

    public static native SK_ResultCode SK_PLUS_SystemIdentifierAlgorithmAddCurrentIdentifiers(
            SK_ApiContext apiContext,
            int apiVersion,
            SK_SystemIdentifierAlgorithm systemIdentifierAlgorithmToAddTo,
            String identifierSetToUseAsDefault,
            SK_IntPointer matchScore);

    /**
     * Identifier attributes are passed as a JSON String and the category mapping as an XML String;
     * neither is parsed or checked on the Java side.
     */
    public static native SK_ResultCode SK_PLUS_SystemIdentifierAddCurrentIdentifier(
            SK_ApiContext apiContext,
            int apiVersion,
            String identifierName,
            String xmlCategoryMapping,
            String identifierAttributesJSON);

    //endregion

    //region PLUS License

    public static native SK_ResultCode SK_PLUS_LicenseCreateNew(
            SK_ApiContext apiContext,
            int apiVersion,
            int licenseType,
            SK_XmlDoc newLicenseDocument);

    public static native SK_ResultCode SK_PLUS_LicenseLoad(
            SK_ApiContext apiContext,
            int apiVersion,
            SK_XmlDoc licenseDocument);

    /**
     * SK_PLUS_LicenseLoad takes an SK_XmlDoc, while this takes a file path.
     */
    public static native SK_ResultCode SK_PLUS_LicenseFileLoad(
            SK_ApiContext apiContext,
            int apiVersion,
            String licenseFilePath);

    /**
     * The document argument goes to native code as given, null included, since the Java side does
     * no checking.
     */
    public static native SK_ResultCode SK_PLUS_LicenseFileSave(
            SK_ApiContext apiContext,
            int apiVersion,
            String licenseFilePath,
            SK_XmlDoc licenseDocumentOrNull);

    /**
     * Neither this nor SK_PLUS_LicenseGetXmlDocument takes a license argument, so the license they
     * read out is reached through the context or held in the native library; one returns text, the
     * other an SK_XmlDoc.
     */
    public static native SK_ResultCode SK_PLUS_LicenseGetDocumentString(
            SK_ApiContext apiContext,
            int apiVersion,
            SK_StringPointer licenseDocumentString);

    public static native SK_ResultCode SK_PLUS_LicenseGetXmlDocument(
            SK_ApiContext apiContext,
            int apiVersion,
            SK_XmlDoc licenseDocument);

    public static native SK_ResultCode SK_PLUS_LicenseDispose(
            SK_ApiContext apiContext,
            int apiVersion);

    /**
     * The type comes back as an int, while SK_PLUS_LicenseProductOptionSetType takes the enum;
     * SK_ProductOptionType.fromInt converts back, mapping 0 to 6 to their own constants and any
     * other int, such as 9, to SK_PRODUCT_OPTION_TYPE_CUSTOM.
     */
    public static native SK_ResultCode SK_PLUS_LicenseProductOptionGetType(
            SK_ApiContext apiContext,
            int apiVersion,
            SK_IntPointer productGroupNodeNumber);

    public static native SK_ResultCode SK_PLUS_LicenseProductOptionSetType(
            SK_ApiContext apiContext,
            int apiVersion,
            SK_ProductOptionType productGroupNodeValue);

    /**
     * SK_PLUS_LicenseAliasGetCount and SK_PLUS_LicenseAliasGetTotal have the same shape, each
     * filling one int.
     */
    public static native SK_ResultCode SK_PLUS_LicenseAliasGetCount(
            SK_ApiContext apiContext,
            int apiVersion,
            SK_IntPointer availableLicenseAliases);

    public static native SK_ResultCode SK_PLUS_LicenseAliasGetTotal(
            SK_ApiContext apiContext,
            int apiVersion,
            SK_IntPointer licenseAliasesLoaded);

    public static native SK_ResultCode SK_PLUS_LicenseAliasAdd(
            SK_ApiContext apiContext,
            int apiVersion,
            String licenseFilePath);

    //endregion

    //region PLUS-4

    public static native SK_ResultCode SK_PLUS4_GetLicenseStatusRequest(
            SK_ApiContext apiContext,
            int apiVersion,
            String valroDorAccountPlusCode,
            int productId,
            String activationCode,
            int verificationHash,
            SK_StringPointer requestDataForServer);

    /**
     * One response String fans out into four output slots, two ints and two Strings.
     */
    public static native SK_ResultCode SK_PLUS4_GetLicenseStatusResponse(
            SK_ApiContext apiContext,
            int apiVersion,
            String responseDataFromServer,
            SK_IntPointer statusValue,
            SK_StringPointer statusName,
            SK_IntPointer triggerCode1,
            SK_StringPointer licenseCustomFields);

    /**
     * Four int arguments run in a row from userCode1Value to encryptionSeed, so swapping two of
     * them still compiles.
     */
    public static native SK_ResultCode SK_PLUS4_GetTcDataRequest(
            SK_ApiContext apiContext,
            int apiVersion,
            String valroDorAccountPlusCode,
            int productId,
            String activationCode,
            int userCode1Value,
            int triggerCode1Value,
            int triggerCode2Value,
            int encryptionSeed,
            SK_StringPointer requestDataForServer);

    public static native SK_ResultCode SK_PLUS4_GetTcDataResponse(
            SK_ApiContext apiContext,
            int apiVersion,
            String responseDataFromServer,
            SK_IntPointer userCode2Value,
            SK_IntPointer confirmationCode1Value,
            SK_IntPointer confirmationCode2Value,
            SK_StringPointer tcDataBytes);

    /**
     * The ten contact Strings from firstName to country are positional and share one type, so a
     * swapped pair compiles and reaches the native side as passed; the two activation code Strings
     * come first.
     */
    public static native SK_ResultCode SK_PLUS4_PostEvalDataRequest(
            SK_ApiContext apiContext,
            int apiVersion,
            int productId,
            String activationCodeOrNull,
            String requestedActivationCodeOrNull,
            int usageHours,
            String firstName,
            String lastName,
            String email,
            String phone,
            String company,
            String address1,
            String city,
            String state,
            String postalCode,
            String country,
            SK_StringPointer requestDataForServer);

    public static native SK_ResultCode SK_PLUS4_PostEvalDataResponse(
            SK_ApiContext apiContext,
            int apiVersion,
            String responseDataFromServer,
            SK_IntPointer statusValue,
            SK_IntPointer triggerCode2);

    /**
     * Takes the same ten contact Strings as the evaluation request plus comments and three
     * booleans; the adjacent booleans are just as easy to swap.
     */
    public static native SK_ResultCode SK_PLUS4_PostRegDataRequest(
            SK_ApiContext apiContext,
            int apiVersion,
            int productId,
            String activationCode,
            String valroDorAccountPlusCode,
            String firstName,
            String lastName,
            String email,
            String phone,
            String company,
            String address1,
            String city,
            String state,
            String postalCode,
            String country,
            String comments,
            boolean isUnsubscribed,
            boolean noTrackingRequested,
            boolean privacyPolicyAccepted,
            SK_StringPointer requestDataForServer);

    /**
     * Reduces the response to a single int status.
     */
    public static native SK_ResultCode SK_PLUS4_PostRegDataResponse(
            SK_ApiContext apiContext,
            int apiVersion,
            String responseDataFromServer,
            SK_IntPointer status);

    public static native SK_ResultCode SK_PLUS4_GetRegDataRequest(
            SK_ApiContext apiContext,
            int apiVersion,
            String valroDorAccountPlusCode,
            int productId,
            String activationCode,
            SK_StringPointer requestDataForServer);

    /**
     * Fills a status int and nine separate SK_StringPointer contact fields from one response
     * String.
     */
    public static native SK_ResultCode SK_PLUS4_GetRegDataResponse(
            SK_ApiContext apiContext,
            int apiVersion,
            String responseDataFromServer,
            SK_IntPointer status,
            SK_StringPointer firstName,
            SK_StringPointer lastName,
            SK_StringPointer email,
            SK_StringPointer phone,
            SK_StringPointer company,
            SK_StringPointer address1,
            SK_StringPointer city,
            SK_StringPointer state,
            SK_StringPointer postalCode);

    //endregion
}
