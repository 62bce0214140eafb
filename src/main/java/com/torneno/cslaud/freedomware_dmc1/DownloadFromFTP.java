/*
 * Fetches a per-login reply file over FTP on a background thread, saves it to a temp file and
 * parses "<id>,<date>" or "<id>,N" into MainActivity's static fields. It connects, logs in, then
 * streams "/OUT/<sLoginID>.txt" to disk. It confirms the transfer before parsing.
 * MainActivity.bftpDataInCmp signals completion; the task itself returns null.
 */
package com.torneno.cslaud.freedomware_dmc1;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

public class DownloadFromFTP extends AsyncTask<Void, Void, String> {
    private static final String TAG = "worldMessage";

    @Override
    protected String doInBackground(Void... params) {
        FTPClient ftpClient = new FTPClient();
        try {
            ftpClient.connect("ftp.vendor.example");
            ftpClient.login("FTP_USER_PLACEHOLDER", "FTP_PASSWORD_PLACEHOLDER");
            ftpClient.enterLocalPassiveMode();
            ftpClient.setFileType(FTP.ASCII_FILE_TYPE);

            // String.format renders a null sLoginID as "null", giving "/OUT/null.txt".
            final String remoteFile2 = String.format("/OUT/%s.txt", MainActivity.sLoginID);
            final File downloadFile2 = File.createTempFile("result", ".txt");
            OutputStream outputStream2 = new BufferedOutputStream(new FileOutputStream(downloadFile2));
            // Commons Net leaves this transfer open until the stream is drained and
            // completePendingCommand runs.
            InputStream inputStream = ftpClient.retrieveFileStream(remoteFile2);
            // The parse below reads this same 256-byte buffer, not the temp file.
            byte[] bytesArray = new byte[256];
            int bytesRead = -1;

            while ((bytesRead = inputStream.read(bytesArray)) != -1) {
                outputStream2.write(bytesArray, 0, bytesRead);
            }


            boolean success = ftpClient.completePendingCommand();
            if (success) {
                Log.d(TAG, "UploadFileToFTP: Download successful");
                int i = 0;
                int commaByte = 0, isEndofLine = 0, dateCount = 0;
                int login_id_count = 0, expiredate_count = 0;

                // response is "<login id>,<expire date>", or "<login id>,N" on failure

                byte[] login_id = new byte[16];
                byte[] expire_date = new byte[16];

                // Scans until the buffer ends, a zero byte appears, or a field is finished.
                // Example "ab,N": 'a' and 'b' go into login_id, the comma switches to the date
                // state, and 'N' marks failure.
                do {
                    if (i >= bytesArray.length || bytesArray[i] == 0 || isEndofLine == 1) {
                        MainActivity.bftpDataInCmp = true;
                        break;
                    } else if (commaByte == 0) {
                        if (bytesArray[i] == ',') { //before character ','
                            // Arrays.toString gives bracketed numbers for all 16 slots, such as
                            // "[97, 98, 0, ...]".
                            MainActivity.sftpRxLoginId = Arrays.toString(login_id);
                            commaByte = 1;
                            i++;
                        } else {    //login id
                            // Bytes past the sixteenth are dropped, but the scan still advances.
                            if (login_id_count < login_id.length) {
                                login_id[login_id_count] = bytesArray[i];
                                login_id_count++;
                            }
                            i++;
                        }
                    } else if (dateCount == 0 && bytesArray[i] != ',') {
                        // i is not advanced here; isEndofLine ends the loop on the next pass.
                        if (bytesArray[i] == 'N') {
                            MainActivity.sLoginStatus = "FAIL";       //login return string
                            MainActivity.sWebAppRxExpireDate = "NOT FOUND"; //login return string
                            isEndofLine = 1;
                        } else {  //expired date
                            expire_date[expiredate_count] = bytesArray[i];
                            expiredate_count++;
                            i++;
                            // After exactly ten date bytes, the first ten are formatted and
                            // dateCount stops further date reads.
                            if (expiredate_count == 10) {
                                MainActivity.sWebAppRxExpireDate = String.format("%c%c%c%c%c%c%c%c%c%c",
                                        expire_date[0], expire_date[1], expire_date[2], expire_date[3], expire_date[4], expire_date[5],
                                        expire_date[6], expire_date[7], expire_date[8], expire_date[9], expire_date[10]);
                                dateCount = 1;
                            }

                        }
                    } else {
                        // A second comma, or any byte after the date, ends the scan.
                        isEndofLine = 1;
                    }
                } while (1 > 0);    //do until eventually loop break

            }

            outputStream2.close();
            inputStream.close();
            // Set here even when completePendingCommand failed; an IOException skips it.
            MainActivity.bftpDataInCmp = true;
        } catch (IOException ex) {
            ex.printStackTrace();
            Log.d(TAG, "UploadFileToFTP: IOException");

        } finally {
            try {
                // Logout and disconnect run only if a connection exists, so a failed connect skips
                // them.
                if (ftpClient.isConnected()) {
                    ftpClient.logout();
                    ftpClient.disconnect();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }
}
