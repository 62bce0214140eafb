package com.torneno.cslaud.freedomware_dmc1;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Runs the Bluetooth SPP link. start(), connect(), connected() and stop() each cancel the threads
 * they replace before creating new ones, always holding this object's lock. State changes and
 * received data reach the UI only as Handler messages.
 */
public class BluetoothCommService {
    private static final String TAG = "worldMessage";


    // Nome arbitrario del SDP
    private static final String NAME_SDP = "BluetoothComm";

    // UUID del profilo seriale (SPP)
    private static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");




    // Definizione delle costanti in uso
    public static final int STATE_NONE = 0;         //Non fa niente,in attesa di connessioni
    public static final int STATE_LISTEN = 1;       //Ascolta le connessioni in entrata
    public static final int STATE_CONNECTING = 2;   //Inizia una connessione in uscita
    public static final int STATE_CONNECTED =3;     //Connesso ad un apparecchio remoto

    // Membri del bluetooth
    private final BluetoothAdapter mAdapter;        //Adattatore bluetooth locale

    /**
     * Static, so the handler passed to the most recently built instance gets the messages of every
     * instance and of every worker thread.
     */
    private static Handler mHandler;               //Handler delle callbacks del main
    private AcceptThread mAcceptThread;            //Thread che ascolta le connessioni
    private ConnectThread mConnectThread;          //Thread che si connette a tutti i dispositivi
    /**
     * Static, so a ConnectedThread created by any instance replaces this one. write() reads it
     * only while the state is STATE_CONNECTED, which connected() sets after assigning it.
     */
    public static ConnectedThread mConnectedThread;//Eseguito durante la connessione a tutti i dispositivi


    // Stati correnti uscenti ed entranti
    public static DataInputStream mmInStream = null;
    public static DataOutputStream mmOutStream = null;
    /**
     * Twelve display slots shared with the fault fragments. CLC readings may fill all twelve,
     * while FD, RD and SL readings write and clear only the first six. The starting text stays
     * until the first fault reply.
     */
    public  static String sFaultDescription1 = "NO Faults Detected";
    public  static String sFaultDescription2 = "";
    public  static String sFaultDescription3 = "";
    public  static String sFaultDescription4 = "";
    public  static String sFaultDescription5 = "";
    public  static String sFaultDescription6 = "";
    public  static String sFaultDescription7 = "";
    public  static String sFaultDescription8 = "";
    public  static String sFaultDescription9 = "";
    public  static String sFaultDescription10 = "";
    public  static String sFaultDescription11 = "";
    public  static String sFaultDescription12 = "";

    // Membri degli eventi per cronometrare i messaggi
    private final int Interval = 500;            // 1/2 SECOND CHECKING INTERVAL
    private TextView mFault1;
    private TextView mFault2;
    private TextView mFault3;
    private TextView mFault4;
    private TextView mFault5;
    private TextView mFault6;
    private TextView mFault7;
    private TextView mFault8;
    private TextView mFault9;
    private TextView mFault10;
    private TextView mFault11;
    private TextView mFault12;
    /**
     * Table index of the CLC fault stored in slot 1. When a follow-up reply's first code maps to
     * this same index, the list has wrapped round and collection stops.
     */
    private int nFirstFaultIndex = 0;
    private int mState;                         //Variabile che definisce lo stato della comunicazione

    // Costruttore BluetoothCommService.
    // Questo definisce lo stato iniziale che verra' aggiornato dal metodo connected()
    public BluetoothCommService(Context context, Handler handler) {
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        mState = STATE_NONE;
        mHandler = handler;
    }

    /** Imposta lo stato corrente della comunicazione con il dispositivo remoto.
     * @param state  Lo stato attuale della comunicazione
     */
    private synchronized void setState(int state) {
        // Runs with the lock held, so the log and the message order follow the order of
        // transitions. Each call posts message 1 with the new state in arg1, even when the state
        // does not change.
        Log.d(TAG, "setState() " + mState + " -> " + state);
        mState = state;

        // Aggiorna l'istanza UI dell'handler
        mHandler.obtainMessage(Constants.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
    }

    /** Ottieni lo stato attuale della comunicazione con il dispositivo remoto.
     *  @return lo stato corrente della comunicazione
     */
    public synchronized int getState() {
        return mState;
    }

    /** Pone lo stato del servizio chat a zero convalidando il setup della connessione mediante il listen mode()
     */
    public synchronized void start() {
        // Closes any outgoing attempt and any live link, then listens again. It is used at startup
        // and after a failed or lost connection.
        Log.d(TAG, "start");

        // Annulla qualunque thread che sta cercando di connettersi
        if (mConnectThread != null) {mConnectThread.cancel(); mConnectThread = null;}

        // Annulla qualunque thread che sta eseguendo la connessione
        if (mConnectedThread != null) {mConnectedThread.cancel(); mConnectedThread = null;}

        // Inizia il thread che ascolta intorno alle connessioni in entrata
        setState(STATE_LISTEN);

        // The accept thread survives start() calls. A new one is made only after connected() or
        // stop() has cancelled and cleared the old one, as happens after a lost connection.
        if (mAcceptThread == null) {
            mAcceptThread = new AcceptThread(false);
            mAcceptThread.start();
        }
    }

    /** Start the ConnectThread to initiate a connection to a remote device.
     * @param device  Il dispositivo da connettere.
     * @param secure Il Socket sicuro o non del apparecchio.
     */
    public synchronized void connect(BluetoothDevice device, boolean secure) {
        Log.d(TAG, "connect to: " + device);

        // Cancella il mConnectThread se si tenta di fare una connessione
        if (mState == STATE_CONNECTING) {
            if (mConnectThread != null) {mConnectThread.cancel(); mConnectThread = null;}
        }

        // Cancella qualunque thread che sta cercando di connettere ad un apparecchio
        if (mConnectedThread != null) {mConnectedThread.cancel(); mConnectedThread = null;}

        // Start the thread to connect with the given device
        mConnectThread = new ConnectThread(device, secure);
        mConnectThread.start();
        // The state is set after the thread starts, but connect() holds the lock. A quick failure
        // therefore cannot get into start() until STATE_CONNECTING is in place, and the LISTEN
        // state that follows is not overwritten by it.
        setState(STATE_CONNECTING);
    }

    /** Inizia il ConnectedThread per iniziare a gestire le connessioni Bluetooth
     *  @param socket Il BluetoothSocket su cui eseguire la connessione
     *  @param device Il BluetoothDevice che e' stato connesso
     */
    public synchronized void connected(BluetoothSocket socket, BluetoothDevice device, final String socketType) {
        // Called from the accept thread or the connect thread. The connect thread clears
        // mConnectThread first, so its new socket is not closed by the cancel below.
        Log.d(TAG, "connected, Socket Type:" + socketType);

        //Cancella il thread che ha completato la connessione
        if (mConnectThread != null) {mConnectThread.cancel(); mConnectThread = null;}

        // Cancella qualunque thread che sta eseguendo la connessione
        if (mConnectedThread != null) {mConnectedThread.cancel(); mConnectedThread = null;}

        // Cancella l'accept thread affinche possa ascoltare una sola connessione
        if (mAcceptThread != null) { mAcceptThread.cancel(); mAcceptThread = null;}

        // Inizia il thread che gestisce la connessione e gestisce la trasmissione
        mConnectedThread = new ConnectedThread(socket, socketType);
        // Cancelling the accept thread closes only the server socket, and the accepted socket
        // passed in stays open. When the accept thread itself is the caller, its loop ends because
        // the state is CONNECTED after this call.
        mConnectedThread.start();

        // Invia il nome dell'apparecchio connesso indietro alla UI Activity
        Message msg = mHandler.obtainMessage(Constants.MESSAGE_DEVICE_NAME);
        Bundle bundle = new Bundle();
        bundle.putString(Constants.DEVICE_NAME, device.getName());
        msg.setData(bundle);
        mHandler.sendMessage(msg);

        // Set after mConnectedThread is assigned, so write() never sees STATE_CONNECTED with a
        // null thread.
        setState(STATE_CONNECTED);

        // Pianifica le prime richieste al dispositivo subito dopo essere connesso
        msg = mHandler.obtainMessage(Constants.MESSAGE_CLEAR_FLAGS);
        // Both delays count from this moment. Message 14 (50 ms) is handled about 75 ms before
        // message 0 (125 ms), even though it is posted second.
        mHandler.sendMessageDelayed(msg, 125);

        msg = mHandler.obtainMessage(Constants.MESSAGE_CHECK_COMM_STATUS);
        mHandler.sendMessageDelayed(msg, 50);
    }

    /**
     * Stoppa tutti i thread
     */
    public synchronized void stop() {
        Log.d(TAG, "stop");

        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }

        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }

        if (mAcceptThread != null) {
            mAcceptThread.cancel();
            mAcceptThread = null;
        }
        setState(STATE_NONE);
    }

    /** Scrive su ConnectedThread in modo sincronizzato
     * @param out I dati da scrivere
     */
    public void write(String out) {
        // Crea una copia temporanea di un'oggetto
        ConnectedThread r;
        // Sincronizza una copia del ConnectedThread
        synchronized (this) {
            // Writes are dropped silently unless connected. The thread is copied under the lock
            // and written to outside it, so a blocking socket write does not hold up start(),
            // stop() or connect().
            if (mState != STATE_CONNECTED) return;
            r = mConnectedThread;
        }
        // Scrive in modo non sincronizzato
        r.write(out);
    }

    /**
     * Indica all'activity che la connessione fallita
     * notifica l'UI Activity
     */
    private void connectionFailed() {
        // Invia un messaggio di fallita connessione dell'apparecchio alla UI Activity
        Message msg = mHandler.obtainMessage(Constants.MESSAGE_TOAST);
        // Message 5 carries a "toast" string. This runs on the connect thread, and start() then
        // clears mConnectThread and goes back to listening.
        Bundle bundle = new Bundle();
        bundle.putString(Constants.TOAST, "Unable to connect device");
        msg.setData(bundle);
        mHandler.sendMessage(msg);

        // Inizia il servizio riescludendo il mode listen
        BluetoothCommService.this.start();
    }

    /**
     * Indica all'activity che la connessione persa
     * notifca l'UI Activity
     */
    private void connectionLost() {
        // Invia un messaggio di perdita della connessione alla UI Activity
        Message msg = mHandler.obtainMessage(Constants.MESSAGE_TOAST);
        // Runs on the receive thread after a failed read. start() cancels that same thread, which
        // closes its socket.
        Bundle bundle = new Bundle();
        bundle.putString(Constants.TOAST, "Device connection was lost");
        msg.setData(bundle);
        mHandler.sendMessage(msg);
        // The not-connected state shows the lost link on screen; listening alone changes nothing.
        setState(STATE_NONE);

        // Inizia il servizio riascoltando nel mode listen
        BluetoothCommService.this.start();
    }

    /** Questo thread e' eseguito durante l'accept (connessione in ingresso). Esso ascolta il server socket
     *  finche non viene accettata una connessione
     */
    private class AcceptThread extends Thread {
        // Il server socket locale
        private final BluetoothServerSocket mmServerSocket;
        private String mSocketType;

        /**
         * mSocketType is used only in log text and in the thread name.
         */
        public AcceptThread(boolean secure) {
            BluetoothServerSocket tmp = null;
            mSocketType = "Secure";
            try {
                //Comsidera il socket sicuro. Useremo sempre questo
                tmp = mAdapter.listenUsingRfcommWithServiceRecord(NAME_SDP, MY_UUID);

            } catch (IOException e){
                Log.e(TAG, "Socket Type: " + mSocketType + "listen() failed", e);
            }
            mmServerSocket = tmp;
        }

        public void run() {
            Log.d(TAG, "socket Type: " + mSocketType + "BEGIN mAcceptThread" + this);
            setName("AcceptThread" + mSocketType);
            BluetoothSocket socket = null;

            // Ascolta il server socket finche lo stato non e' STATE_CONNESSO
            // Without a server socket (listen() failed, as with Bluetooth off) there is nothing
            // to accept.
            while (mState != STATE_CONNECTED && mmServerSocket != null) {
                // accept() blocks. cancel() closes the server socket, which makes accept() throw
                // and ends the loop through the break below.
                try {
                    // Questo e' un metodo bloccante,ritornera' soltanto su successo o un eccezione
                    socket = mmServerSocket.accept();
                } catch (IOException e) {
                    Log.e(TAG, "Socket Type: " + mSocketType + "accept() failed", e);
                    break;
                }

                // Se la connessione viene accettata
                if (socket != null) {
                    // The state is checked under the service lock, so handing the socket to
                    // connected() cannot interleave with connect(), stop() or another connected().
                    synchronized (BluetoothCommService.this) {
                        switch (mState) {
                            // In CONNECTING, an incoming link is taken and connected() cancels the
                            // outgoing attempt.
                            case STATE_LISTEN:
                            case STATE_CONNECTING:
                                // Sitiazione normale. Inizia il connected thread
                                connected(socket, socket.getRemoteDevice(), mSocketType);
                                break;
                            case STATE_NONE:
                            case STATE_CONNECTED:
                                // Non e' pronto, o aggiunge alla connessione già avvenuta.
                                // Terminare il socket nuovo.
                                try {
                                    socket.close();
                                } catch (IOException e) {
                                    Log.e(TAG, "Could not close unwanted socket.", e);
                                }
                                break;
                        }
                    }
                }
            }
            Log.i(TAG, "End mAcceptThread, socket Type: " + mSocketType);

        }

        public void cancel() {
            Log.d(TAG, "Socket Type" + mSocketType + "cancel " + this);
            try {
                if (mmServerSocket != null) mmServerSocket.close();
            } catch (IOException e) {
                Log.e(TAG, "Socket Type" + mSocketType + "close() of server failed", e);
            }
        }
    }


    /** Questo thread viene eseguito mentre tenta di fare un dispositivo di uscita con una porta specifica
     *
     */
    private class ConnectThread extends Thread {
        private  final BluetoothSocket mmSocket;
        private final BluetoothDevice mmDevice;
        private String mSocketType;

        public ConnectThread(BluetoothDevice device, boolean secure) {
            mmDevice = device;
            BluetoothSocket tmp = null;
            mSocketType = "Secure";

            //Recupera un Bluettoth socket per una connessione con il BluetoothDevice dato
            try {
                tmp = device.createRfcommSocketToServiceRecord(MY_UUID);
            } catch (IOException e) {
                Log.e(TAG, "Socket Type: " + mSocketType + "create() failed", e);
            }
            mmSocket = tmp;
        }
        public void run() {
            // Discovery is cancelled first because a running scan slows down or disrupts an RFCOMM
            // connect.
            Log.i(TAG, "BEGIN mconnectThread SocketType: " + mSocketType);
            setName("ConnectThread" + mSocketType);

            //Termina la ricerca dal cercare un'altro apparecchio
            mAdapter.cancelDiscovery();

            //Crea un Bluetooth Socket connesso
            try {
                // Questa è una chiamata bloccante e fara' ritorno o soltanto su successo oppure
                // un'eccezione
                mmSocket.connect();
            } catch (IOException e) {
                // On failure the socket is closed here. connectionFailed() then posts the toast
                // and restarts listening, and start() clears mConnectThread.
                try {
                    mmSocket.close();
                } catch (IOException e2) {
                    Log.e(TAG, "unable to close() " + mSocketType +  " socket during connection failure",e2);
                }
                connectionFailed();
                return;
            }

            // Riazzera il mConnectThread perche ha fatto
            synchronized (BluetoothCommService.this){
                // Cleared under the lock before calling connected(). Otherwise connected() would
                // cancel this thread and close the very socket it is being handed.
                mConnectThread = null;
            }

            // Avvia il thread connesso
            connected(mmSocket, mmDevice, mSocketType);
        }

        /**
         * Closing the socket makes a blocked connect() in run() throw.
         */
        public void cancel() {
            try {
                mmSocket.close();
            } catch (IOException e) {
                Log.e(TAG, "close() of connect " + mSocketType + " socket failed", e);
            }
        }

    }

    /** Questo thread esegue durante la connessione a qualunque apparecchio
     * Esso gestisce tutte le connessioni in entrata e in uscita
     */
    private class ConnectedThread extends Thread {
        private final BluetoothSocket mmSocket;
        // This thread's own input stream hides the static one, which the next link replaces: a
        // thread that link has cancelled must not read the new link's bytes.
        private final DataInputStream mmInStream;

        /**
         * Gets the socket streams and stores them in the static fields used by write() and the
         * senders; run() reads this thread's own copy of the input stream.
         */
        public ConnectedThread(BluetoothSocket socket, String socketType) {
            Log.d(TAG, "create ConnectedThread: " + socketType);
            mmSocket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            // Recupera INPUT e OUTPUT STREAM dal BluetoothSocket
            try {
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
            } catch (IOException e) {
                Log.e(TAG, "temp sockets not created", e);
            }

            mmInStream = new DataInputStream(tmpIn);
            BluetoothCommService.mmInStream = mmInStream;
            mmOutStream = new DataOutputStream(tmpOut);

        }
        /**
         * Byte-driven parser: each pass reads one byte into nRxByte and Rxptr decides what it means.
         * Every frame starts with the four bytes 15, 255, 255, 254. A wrong byte inside that
         * header sends the parser back to state 0 without testing that byte again, so a 15 that
         * interrupts a partial header does not start a new one. Some states read further bytes
         * straight from the stream, so one pass of the switch can take in a whole reply. Every
         * finished or rejected reply sets Rxptr back to 0. The static fragment flags and fields
         * are read and written from this thread without any lock, and the UI hears about changes
         * only through handler messages.
         */
        public void run() {
            int Rxptr, Rxtst, Rxtmp;

            int Chksum;

            // Counts the bytes of the current reply still to come. It is loaded from the length
            // byte as length + 1 and decremented for each byte taken.
            int nBytesToChecksum = 0;
            int cRxTmrChar, cRxCLCSubIOVarNum, cRxSLSubIOVarNum;
            int cRxChar;
            int cRxDoor_VarType;
            int cRxParmNumber;

            int cRxMsgByte1, cRxMsgByte2;

            int nFaultCode;
            // Local to run() but kept across replies, so a CLC follow-up reply goes on filling
            // slots where the previous reply stopped.
            int nCLCFltCntr = 0;                        //Contatore della stringa di fault CLC
            int nFDFltCntr = 0;                         //Contatore della stringa di fault FD
            int nRDFltCntr = 0;                         //Contatore della stringa di fault RD
            int nSLFltCntr = 0;                         //Contatore della stringa di fault SL
            String message;
            int nString_Length;
            char cCheckSum;
            int nMsgStart;


            Log.i(TAG, "BEGIN mConnectedThread");

            Rxptr = 0;
            Rxtst = 0;

            while (true) {
                try {
                    // read() blocks and returns 0..255, or -1 at end of stream. Socket errors
                    // throw and end the loop through the catch below.
                    int nRxByte = mmInStream.read();

                    switch (Rxptr) {

                        case 0:

                            if (nRxByte == 15) {
                                Rxptr = 1;
                            }
                            break;

                        case 1:
                            if (nRxByte == 255) {
                                Rxptr = 2;
                            } else {
                                Rxptr = 0;
                            }
                            break;

                        case 2:
                            if (nRxByte == 255) {
                                Rxptr = 3;
                            } else {
                                Rxptr = 0;
                            }
                            break;

                        case 3:
                            if (nRxByte == 254) {
                                Rxptr = 4;
                            } else {
                                Rxptr = 0;
                            }
                            break;

                        case 4:                 //BRANCH ON EACH SUBSYSTEM TYPE
                            // After the header, 9 starts a full subsystem reply (state 5). Any
                            // other byte means a short poll response, and the next byte names the
                            // subsystem (state 12).
                            if (nRxByte == 9) {
                                Rxptr = 5;
                            } else {
                                Rxptr = 12;
                            }
                            break;

                        case 5:                 //BRANCH ON CLC/FD/RD/SL
                            // Each known subsystem first marks itself present and resets its
                            // false-detection counter, then goes to its own receive branch.
                            // Unknown IDs go to state 9, which throws away one more byte before
                            // looking for a header again.
                            switch (nRxByte) {

                                case 1:         //CLC SUBSYSTEM POLL RESPONSE
                                    Rxptr = 6;
                                    BluetoothCommFragment.clc_detect_flag = true;
                                    BluetoothCommFragment.false_flag_cntr_clc = 0;
                                    mHandler.obtainMessage(Constants.MESSAGE_CLC).sendToTarget();


                                    // Each CLC poll response serves only the first group of true
                                    // flags in this chain. The other flags stay set and are
                                    // handled on later CLC responses. The FD, RD and SL adjust
                                    // flags are also checked here, so those requests are paced by
                                    // the CLC poll response.
                                    if ((FragmentAdjustCLC.bCLCmakeADJ == true) || (FragmentAdjustCLC.bCLCSaveAdj == true) || (FragmentAdjustCLC.bCLCRstAdj == true) || (FragmentAdjustCLC.bCLCPreAdj == true)) {
                                        FragmentAdjustCLC.bCLCmakeADJ = false;
                                        FragmentAdjustCLC.bCLCSaveAdj = false;
                                        FragmentAdjustCLC.bCLCRstAdj = false;
                                        FragmentAdjustCLC.bCLCPreAdj = false;
                                        mHandler.sendMessageDelayed(mHandler.obtainMessage(Constants.MESSAGE_READ_CLC_ADJ), Interval);

                                    } else if (FragmentSubSysIOCLC.bCLCmakeVbl) { //ARE WE IN THE CLC SUBSYSTEM IO ACTIVITY FRAGMENT?
                                        FragmentSubSysIOCLC.bCLCmakeVbl = false;
                                        mHandler.sendMessageDelayed(mHandler.obtainMessage(Constants.MESSAGE_READ_CLC_IO), 250);

                                    } else if ((FragmentTimerCLC.bCLCmakeTMR == true) || (FragmentTimerCLC.bCLCSaveTmr == true) || (FragmentTimerCLC.bCLCRstTmr == true) || (FragmentTimerCLC.bCLCPreTmr == true)) {
                                        FragmentTimerCLC.bCLCmakeTMR = false;
                                        FragmentTimerCLC.bCLCSaveTmr = false;
                                        FragmentTimerCLC.bCLCRstTmr = false;
                                        FragmentTimerCLC.bCLCPreTmr = false;
                                        mHandler.sendMessageDelayed(mHandler.obtainMessage(Constants.MESSAGE_READ_CLC_TMR), Interval);

                                    } else if (FragmentFaultsCLC.bCLCCheckFaults == true) { //ARE WE IN THE ACTIVITY FRAGMENT CHECKING FAULTS
                                        FragmentFaultsCLC.bCLCCheckFaults = false;
                                        mHandler.sendMessageDelayed(mHandler.obtainMessage(Constants.MESSAGE_READ_CLC_FLT), Interval);

                                    } else if (FragmentFaultsCLC.bCLCClearFaults1 == true) { //ARE WE IN THE ACTIVITY FRAGMENT CLEARING FAULTS
                                        FragmentFaultsCLC.bCLCClearFaults1 = false;
                                        // Clearing faults waits Interval + 250 = 750 ms instead of
                                        // 500.
                                        mHandler.sendMessageDelayed(mHandler.obtainMessage(Constants.MESSAGE_VERIFY_FAULT1), Interval+250);

                                    } else if (FragmentFaultsCLC.bCLCClearFaults0 == true) { //CONFIRMATION RESPONSE FROM CLEAR FAULTS REQUEST
                                        FragmentFaultsCLC.bCLCClearFaults0 = false;
                                        // bCLCClearFaults0 is set by the clear-faults reply in
                                        // state 22. Message 24 is posted at once on the next CLC
                                        // poll response.
                                        mHandler.obtainMessage(Constants.MESSAGE_SET_FAULT0).sendToTarget();

                                    } else if ((FragmentAdjustFD.bFDmakeADJ == true) || (FragmentAdjustFD.bFDSaveAdj == true) || (FragmentAdjustFD.bFDRstAdj == true) || (FragmentAdjustFD.bFDPreAdj == true)) {
                                        FragmentAdjustFD.bFDmakeADJ = false;
                                        FragmentAdjustFD.bFDSaveAdj = false;
                                        FragmentAdjustFD.bFDRstAdj = false;
                                        FragmentAdjustFD.bFDPreAdj = false;
                                        mHandler.sendMessageDelayed(mHandler.obtainMessage(Constants.MESSAGE_READ_FD_ADJ), Interval);

                                    } else if ((FragmentAdjustRD.bRDmakeADJ == true) || (FragmentAdjustRD.bRDSaveAdj == true) || (FragmentAdjustRD.bRDRstAdj == true) || (FragmentAdjustRD.bRDPreAdj == true)) {
                                        FragmentAdjustRD.bRDmakeADJ = false;
                                        FragmentAdjustRD.bRDSaveAdj = false;
                                        FragmentAdjustRD.bRDRstAdj = false;
                                        FragmentAdjustRD.bRDPreAdj = false;
                                        mHandler.sendMessageDelayed(mHandler.obtainMessage(Constants.MESSAGE_READ_RD_ADJ), Interval);

                                    } else if ((FragmentAdjustSL.bSLmakeADJ == true) || (FragmentAdjustSL.bSLSaveAdj == true) || (FragmentAdjustSL.bSLRstAdj == true) || (FragmentAdjustSL.bSLPreAdj == true)) {
                                        FragmentAdjustSL.bSLmakeADJ = false;
                                        FragmentAdjustSL.bSLSaveAdj = false;
                                        FragmentAdjustSL.bSLRstAdj = false;
                                        FragmentAdjustSL.bSLPreAdj = false;

                                        mHandler.sendMessageDelayed(mHandler.obtainMessage(Constants.MESSAGE_READ_SL_ADJ), Interval);
                                    }

                                    break;

                                case 2:         //FLOOR DOOR SUBSYSTEM POLL RESPONSE
                                    Rxptr = 32;
                                    BluetoothCommFragment.fd_detect_flag = true;
                                    BluetoothCommFragment.false_flag_cntr_fd = 0;
                                    mHandler.obtainMessage(Constants.MESSAGE_FD).sendToTarget();

                                    if (FragmentFaultsFD.bFDCheckFaults == true) { //ARE WE IN THE ACTIVITY FRAGMENT CHECKING FD FAULTS
                                        FragmentFaultsFD.bFDCheckFaults = false;
                                        mHandler.sendMessageDelayed(mHandler.obtainMessage(Constants.MESSAGE_READ_FD_FLT), Interval);

                                    } else if (FragmentSubSysIOFD.bFDmakeVbl) {                    //ARE WE IN THE FD SUBSYSTEM IO ACTIVITY FRAGMENT?
                                        FragmentSubSysIOFD.bFDmakeVbl = false;
                                        mHandler.sendMessageDelayed(mHandler.obtainMessage(Constants.MESSAGE_READ_FD_IO), 250);
                                    }
                                    break;

                                case 3:         //READER-DEBIT SUBSYSTEM POLL RESPONSE
                                    Rxptr = 48;
                                    BluetoothCommFragment.rd_detect_flag = true;
                                    BluetoothCommFragment.false_flag_cntr_rd = 0;
                                    mHandler.obtainMessage(Constants.MESSAGE_RD).sendToTarget();

                                    if (FragmentFaultsRD.bRDCheckFaults == true) { //ARE WE IN THE ACTIVITY FRAGMENT CHECKING RD FAULTS
                                        FragmentFaultsRD.bRDCheckFaults = false;
                                        mHandler.sendMessageDelayed(mHandler.obtainMessage(Constants.MESSAGE_READ_RD_FLT), Interval);

                                    } else if (FragmentSubSysIORD.bRDmakeVbl) {                    //ARE WE IN THE RD SUBSYSTEM IO ACTIVITY FRAGMENT?
                                        FragmentSubSysIORD.bRDmakeVbl = false;
                                        mHandler.sendMessageDelayed(mHandler.obtainMessage(Constants.MESSAGE_READ_RD_IO), 250);
                                    }
                                    break;

                                case 4:         //SENSOR LOGIC SUBSYSTEM POLL RESPONSE
                                    Rxptr = 64;
                                    BluetoothCommFragment.sl_detect_flag = true;
                                    BluetoothCommFragment.false_flag_cntr_sl = 0;
                                    mHandler.obtainMessage(Constants.MESSAGE_SL).sendToTarget();

                                    if (FragmentFaultsSL.bSLCheckFaults == true) { //ARE WE IN THE ACTIVITY FRAGMENT CHECKING SL FAULTS
                                        FragmentFaultsSL.bSLCheckFaults = false;
                                        mHandler.sendMessageDelayed(mHandler.obtainMessage(Constants.MESSAGE_READ_SL_FLT), Interval);

                                    } else if (FragmentSubSysIOSL.bSLmakeVbl) {                    //ARE WE IN THE SL SUBSYSTEM IO ACTIVITY FRAGMENT?
                                        FragmentSubSysIOSL.bSLmakeVbl = false;
                                        mHandler.sendMessageDelayed(mHandler.obtainMessage(Constants.MESSAGE_READ_SL_IO), 250);
                                    }
                                    break;

                                default:
                                    Rxptr = 9;
                                    break;
                            }
                            break;

                        case 9:

                            Rxptr = 0; break;



//**********************************************************************************************************************
//******************************************CLC SUBSYSTEM RECEIVE BRANCH************************************************
//**********************************************************************************************************************



                        case 6:
                            // A length byte with bit 7 set means a short CLC reply. Its low seven
                            // bits are kept, and the next byte must equal them plus 0x8A. Example:
                            // 0x83 keeps 3 and expects 0x8D.
                            if ((nRxByte&0x80) == 0x80) { //GET # RETURNED BYTES TO CHECKSUM
                                Rxtmp = nRxByte&0b01111111;
                                Rxtst = Rxtmp;
                                Rxptr = 7;
                            } else {
                                if ((nRxByte > 0x80)) {
                                    Rxptr = 0;  //RETURN TO START A NEW STRING nRxByte MUST BE LESS THAN 0x81)
                                } else {
                                    Rxptr = 8;  //CREATE A CHECKSUM LESS 1
                                    // With bit 7 clear, the byte is the payload length. One is
                                    // added for the byte that state 8 takes. Example: 0x07 loads
                                    // 8.
                                    nBytesToChecksum = nRxByte + 1;
                                }
                            }
                            break;

                        case 7:
                            // A short CLC reply only refreshes presence. A wrong checksum simply
                            // drops it.
                            if (nRxByte == Rxtst + 0x8a) {        //GET THE CHECKSUM
                                Rxptr = 0;                      //RETURN TO START A NEW STRING nRxByte
                                BluetoothCommFragment.clc_detect_flag = true;
                                BluetoothCommFragment.false_flag_cntr_clc = 0;
                                mHandler.obtainMessage(Constants.MESSAGE_CLC).sendToTarget();

                            } else {
                                Rxptr = 0;
                            }    //RETURN TO START A NEW STRING
                            break;

                        case 8:
                            Rxptr = 15;
                            nBytesToChecksum = nBytesToChecksum - 1;
                            break;





//*****************************************************************************************************************************
//**********************************************Get the PostBagID POLL RESPONSE************************************************
//**********************************************************************************************************************

                        case 12:    // ASSIGN THE PostBagID PROPER
                            // BRING IN THE POLLS RESPONSE
                            switch (nRxByte) {
                                case 1:
                                    Rxptr = 0;
                                    BluetoothCommFragment.clc_detect_flag = true;
                                    BluetoothCommFragment.false_flag_cntr_clc = 0;
                                    mHandler.obtainMessage(Constants.MESSAGE_CLC).sendToTarget();
                                    break;

                                case 2:
                                    Rxptr = 0;
                                    BluetoothCommFragment.fd_detect_flag = true;
                                    BluetoothCommFragment.false_flag_cntr_fd = 0;
                                    mHandler.obtainMessage(Constants.MESSAGE_FD).sendToTarget();
                                    break;

                                case 3:
                                    Rxptr = 0;
                                    BluetoothCommFragment.rd_detect_flag = true;
                                    BluetoothCommFragment.false_flag_cntr_rd = 0;
                                    mHandler.obtainMessage(Constants.MESSAGE_RD).sendToTarget();
                                    break;

                                case 4:
                                    Rxptr = 0;
                                    BluetoothCommFragment.sl_detect_flag = true;
                                    BluetoothCommFragment.false_flag_cntr_sl = 0;
                                    mHandler.obtainMessage(Constants.MESSAGE_SL).sendToTarget();
                                    break;

                                default:
                                    Rxptr = 0;
                                    break;
                            }
                            break;


                        case 15:
                            --nBytesToChecksum;
                            if (nRxByte == 0) {
                                BluetoothCommFragment.clc_detect_flag = true;
                                BluetoothCommFragment.false_flag_cntr_clc = 0;
                            }
                            Rxptr = 16;
                            break;

//****************************************************************GET THE POLLS************************************************************************
                        case 16:
                            --nBytesToChecksum;
                            Rxptr = 17;
                            break;

                        case 17:
                            --nBytesToChecksum;
                            // The command byte: 0x84 (errors) goes to state 19, 0x90 carries a
                            // fault list, and 0x08 is an attribute reply whose type byte comes
                            // next.
                            switch (nRxByte) {
                                case 0x84:                               //GET THE ERRORS RESPONSE CLC
                                    Rxptr = 19;
                                    break;

                                case 0x90:                               //ANY FAULT DETECTED?
                                    Rxptr = 18;
                                    break;

                                case 0x08:                               //POST BAG ID ATTRIBUTES?
                                    Rxptr = 20;
                                    break;

                                default:
                                    Rxptr = 0;
                                    break;
                            }
                            break;

                        //ANY FAULT(S) SET, USE FAULTS_CODES, FAULTS_DESCRIPTIONS TO ID
                        case 18:
                            --nBytesToChecksum;
                            // If nothing follows the command byte, the stored descriptions are
                            // left as they are, and only the follow-up check below runs.
                            if (nBytesToChecksum != 0) {

                                // A fresh reading, with no follow-up pending, clears all twelve
                                // slots and starts again at slot 1. A follow-up keeps slots 1 to 6
                                // and carries on from counter 6.
                                if (BluetoothCommFragment.bMoreThanSix == false) {
                                    sFaultDescription1 = "";
                                    sFaultDescription2 = "";
                                    sFaultDescription3 = "";
                                    sFaultDescription4 = "";
                                    sFaultDescription5 = "";
                                    sFaultDescription6 = "";
                                    sFaultDescription7 = "";
                                    sFaultDescription8 = "";
                                    sFaultDescription9 = "";
                                    sFaultDescription10 = "";
                                    sFaultDescription11 = "";
                                    sFaultDescription12 = "";
                                    nCLCFltCntr = 0;
                                }
                                while (nBytesToChecksum > 0) {
                                    // Each CLC code is two bytes, low byte first. In a reply that
                                    // starts at slot 1 or slot 7, the first code's low byte has
                                    // already been read into nRxByte, so those slots take it from
                                    // there instead of from the stream.
                                    if ((nCLCFltCntr == 0) || (nCLCFltCntr == 6)) {
                                        cRxMsgByte1 = nRxByte;
                                    } else {
                                        cRxMsgByte1 = mmInStream.read();
                                    }

                                    --nBytesToChecksum;
                                    cRxMsgByte2 = mmInStream.read();
                                    cRxMsgByte2 = cRxMsgByte2 * 256;
                                    --nBytesToChecksum;
                                    // Example: low byte 0x2C and high byte 0x01 give 0x01 * 256 +
                                    // 0x2C = 0x012C = 300.
                                    nFaultCode = cRxMsgByte2 + cRxMsgByte1;   //nFaultCode is the fault CODE
                                    // Scans indexes 0 to 284, so clcFaultCode and clcFaultDscr
                                    // must each hold at least 285 entries. Apart from the
                                    // wrap-round case below, the scan keeps going after a match,
                                    // so for a code listed twice the last matching entry is the
                                    // one stored.
                                    for (int nFltIndex = 0; nFltIndex <= 284; nFltIndex++) {
                                        if (nFaultCode == FragmentFaultsCLC.clcFaultCode[nFltIndex]) {
                                            // This applies only while a follow-up is pending. If
                                            // the code maps to the same table entry as slot 1, the
                                            // device has started its list again. Setting the count
                                            // to zero ends the while loop after this pass.
                                            if ((nFirstFaultIndex == nFltIndex) && (BluetoothCommFragment.bMoreThanSix == true)) { //IS IT THE SAME AS THE LAST COLLECTION?
                                                nBytesToChecksum = 0;
                                                BluetoothCommFragment.bMoreThanSix = false;
                                                break;
                                            }
                                            // Any later matched code clears the flag. So a
                                            // follow-up request goes out only when the sixth slot
                                            // was the last one this reply filled.
                                            if (BluetoothCommFragment.bMoreThanSix == true) {
                                                BluetoothCommFragment.bMoreThanSix = false;
                                            }

                                            switch (nCLCFltCntr) {

                                                case 0:
                                                    sFaultDescription1 = FragmentFaultsCLC.clcFaultDscr[nFltIndex];
                                                    nFirstFaultIndex = nFltIndex;
                                                    break;

                                                case 1:
                                                    sFaultDescription2 = FragmentFaultsCLC.clcFaultDscr[nFltIndex];
                                                    break;

                                                case 2:
                                                    sFaultDescription3 = FragmentFaultsCLC.clcFaultDscr[nFltIndex];
                                                    break;

                                                case 3:
                                                    sFaultDescription4 = FragmentFaultsCLC.clcFaultDscr[nFltIndex];
                                                    break;

                                                case 4:
                                                    sFaultDescription5 = FragmentFaultsCLC.clcFaultDscr[nFltIndex];
                                                    break;

                                                case 5:
                                                    sFaultDescription6 = FragmentFaultsCLC.clcFaultDscr[nFltIndex];
                                                    BluetoothCommFragment.bMoreThanSix = true;
                                                    break;

                                                case 6:
                                                    sFaultDescription7 = FragmentFaultsCLC.clcFaultDscr[nFltIndex];
                                                    break;

                                                case 7:
                                                    sFaultDescription8 = FragmentFaultsCLC.clcFaultDscr[nFltIndex];
                                                    break;

                                                case 8:
                                                    sFaultDescription9 = FragmentFaultsCLC.clcFaultDscr[nFltIndex];
                                                    break;

                                                case 9:
                                                    sFaultDescription10 = FragmentFaultsCLC.clcFaultDscr[nFltIndex];
                                                    break;

                                                case 10:
                                                    sFaultDescription11 = FragmentFaultsCLC.clcFaultDscr[nFltIndex];
                                                    break;

                                                case 11:
                                                    sFaultDescription12 = FragmentFaultsCLC.clcFaultDscr[nFltIndex];
                                                    break;

                                            }
                                        }

                                    }
                                    // The counter moves on even when no table entry matched, which
                                    // leaves that slot empty. Codes past the twelfth are counted
                                    // but stored nowhere.
                                    nCLCFltCntr++;
                                }

                            }
                            //ARE THERE MORE FAULTS TO COLLECT?
                            if (BluetoothCommFragment.bMoreThanSix == true) {

                                message = new String(Constants.clcFltRqst);
                                nString_Length = message.length() - 1;
                                // The checksum is the sum of the chars at indexes 4 to length-2,
                                // and the first four chars are left out. writeBytes sends only the
                                // low eight bits of each char, so in effect the sum goes out
                                // modulo 256. Example: 0x10 + 0x20 + 0xF0 = 0x120 is sent as 0x20.
                                Chksum = 0;
                                //CHECKSUM OF BYTES 4..N-2 GOES IN THE LAST BYTE
                                for (nMsgStart = 4; nMsgStart <= nString_Length-1; nMsgStart++) {
                                    Chksum = Chksum + Constants.clcFltRqst[nMsgStart];
                                }
                                cCheckSum = (char) Chksum;

                                // The checksum is written into the shared Constants.clcFltRqst
                                // array itself, so every later sender of that array sees it.
                                Constants.clcFltRqst[message.length() - 1] = cCheckSum;

                                message = new String(Constants.clcFltRqst);
                                // This is sent from the receive thread. write() drops it unless
                                // the state is STATE_CONNECTED.
                                write(message);

                            } else {
                                // Message 21 is posted once no further CLC reply is expected.
                                mHandler.obtainMessage(Constants.MESSAGE_DISPLAY_FAULTS).sendToTarget();
                            }
                            Rxptr = 0;
                            break;

                        case 19:
                            // Error responses are not parsed. One byte is thrown away and the
                            // parser looks for a new header.
                            Rxptr = 0;
                            break;

                        case 20:
                            // Attribute replies for every subsystem arrive through this CLC
                            // branch. The type byte picks the FD, RD, SL or CLC state that reads
                            // the values.
                            switch (nRxByte){
                                case 0x01:              //SL ADJUST VALUES
                                    Rxptr = 70;
                                    break;

                                case 0x02:              //SL CALIBRATION VALUES
                                    Rxptr = 72;
                                    break;

                                case 0x03:              //FD ADJUST VALUES
                                    Rxptr = 38;
                                    break;

                                case 0x04:              //RD ADJUST VALUES
                                    Rxptr = 54;
                                    break;

                                case 0x05:              //FD CALIBRATION VALUES
                                    Rxptr = 40;
                                    break;

                                case 0x06:              //RD CALIBRATION VALUES
                                    Rxptr = 56;
                                    break;

                                case 0x07:              //CLC TIMER VALUES
                                    Rxptr = 21;
                                    break;

                                case 0x08:              //CLC SUBSYSTEM IO DATA
                                    Rxptr = 23;
                                    break;

                                case 0x0B:              //CLC ADJUST VALUES OR CLEAR FAULTS RESPONSE
                                    Rxptr = 22;
                                    break;

                                default:
                                    Rxptr = 0;
                                    break;

                            }
                            break;

                        case 21:
                            //Get the CLC Timer Parameter Working Value, Memory Value, Default Value
                            cRxTmrChar = nRxByte;
                            // Accepted only when the header matches the timer currently selected
                            // in FragmentTimerCLC; a reply for another timer is dropped. Three
                            // bytes follow: the working, saved and default values, each 0..255.
                            if (cRxTmrChar == FragmentTimerCLC.clcTmrCode[FragmentTimerCLC.nTmrNumber]) { //GOT THE HEADER
                                cRxChar = mmInStream.read();
                                FragmentTimerCLC.nCLCTmrWorkingValue = cRxChar;
                                FragmentTimerCLC.nCLCTmrWV0 = cRxChar;
                                cRxChar = mmInStream.read();
                                FragmentTimerCLC.nCLCTmrSavedValue = cRxChar;
                                cRxChar = mmInStream.read();
                                FragmentTimerCLC.nCLCTmrDefaultValue = cRxChar;
                                mHandler.obtainMessage(Constants.MESSAGE_DISPLAY_CLC_TIMER).sendToTarget();
                                Rxptr = 0;

                            } else {
                                Rxptr = 0;  //RETURN TO START A NEW STRING THEN
                            }
                            break;

                        case 22:
                            cRxChar = nRxByte;
                            // A header of 0x01 marks a clear-faults reply, so an adjustment code
                            // of 0x01 can never be matched here. The next byte decides: 0x01 sets
                            // bCLCClearFaults0 for the next CLC poll response, 0x00 means the
                            // reset is done, and any other value is ignored.
                            if (cRxChar != 0x01){
                                if (cRxChar == FragmentAdjustCLC.clcAdjCode[FragmentAdjustCLC.nAdjNumber]) { //GOT THE Adjustment HEADER
                                    cRxChar = mmInStream.read();
                                    FragmentAdjustCLC.nCLCAdjWorkingValue = cRxChar;
                                    FragmentAdjustCLC.nCLCAdjWV0 = cRxChar;
                                    cRxChar = mmInStream.read();
                                    FragmentAdjustCLC.nCLCAdjSavedValue = cRxChar;
                                    cRxChar = mmInStream.read();
                                    FragmentAdjustCLC.nCLCAdjDefaultValue = cRxChar;
                                    mHandler.obtainMessage(Constants.MESSAGE_DISPLAY_CLC_ADJUST).sendToTarget();
                                    Rxptr = 0;

                                } else {
                                    Rxptr = 0;  //RETURN TO START A NEW STRING THEN
                                }

                            } else {
                                cRxChar = mmInStream.read();
                                if (cRxChar == 0x01) {
                                    FragmentFaultsCLC.bCLCClearFaults0 = true;

                                } else {
                                    if (cRxChar == 0x00) {
                                        // Only this path writes the reset text into slot 1 and
                                        // posts message 17 at once.
                                        sFaultDescription1 = "CLC Faults Reset";
                                        sFaultDescription2 = "";
                                        sFaultDescription3 = "";
                                        sFaultDescription4 = "";
                                        sFaultDescription5 = "";
                                        sFaultDescription6 = "";
                                        sFaultDescription7 = "";
                                        sFaultDescription8 = "";
                                        sFaultDescription9 = "";
                                        sFaultDescription10 = "";
                                        sFaultDescription11 = "";
                                        sFaultDescription12 = "";
                                        mHandler.obtainMessage(Constants.MESSAGE_READ_CLC_FLT).sendToTarget();
                                    }
                                }
                                Rxptr = 0;
                            }
                            break;

                        case 23:
                            //Get the CLC Subsystem I/O Variable Data Value
                            cRxCLCSubIOVarNum = nRxByte;

                            // Only the variable currently selected in FragmentSubSysIOCLC is
                            // accepted. One data byte follows.
                            if (cRxCLCSubIOVarNum == FragmentSubSysIOCLC.clcVblCode[FragmentSubSysIOCLC.nVblNumber]) {
                                FragmentSubSysIOCLC.nCLCVblByteData = mmInStream.read();
                                mHandler.obtainMessage(Constants.MESSAGE_DISPLAY_CLC_VARIABLE).sendToTarget();
                                Rxptr = 0;
                            } else {
                                Rxptr = 0;  //RETURN TO START A NEW STRING THEN
                            }
                            break;


//**********************************************************************************************************************
//******************************************FLOOR DOOR SUBSYSTEM RECEIVE BRANCH************************************************
//**********************************************************************************************************************

                        case 32:        //NUMBER OF RETURNED BYTES
                            if ((nRxByte & 0x80) == 0x80) { //GET # RETURNED BYTES TO CHECKSUM
                                Rxptr = 0;  //FD SUBSYSTEM DOES NOT USE THIS BRANCH
                            } else {
                                if ((nRxByte > 0x80)) {
                                    Rxptr = 0;  //RETURN TO START A NEW STRING nRxByte MUST BE LESS THAN 0x81)
                                } else {
                                    Rxptr = 33;  //CREATE A CHECKSUM LESS 1
                                    nBytesToChecksum = nRxByte + 1;
                                }
                            }
                            break;

                        case 33:
                            --nBytesToChecksum;
                            Rxptr = 34;
                            break;

                        case 34:
                            --nBytesToChecksum;
                            // Sets presence only. A different byte does not reject the reply.
                            if (nRxByte == 0x02) {        //THIRD BYTE MUST BE 0x02 WHICH SUBSYSTEM TYPE POLLED
                                BluetoothCommFragment.fd_detect_flag = true;
                            }
                            Rxptr = 35;
                            break;

                        case 35:
                            --nBytesToChecksum;
                            Rxptr = 36;
                            break;

                        case 36:
                            --nBytesToChecksum;
                            if (nRxByte == 0x90) {        //ANY FAULT DETECTED?
                                Rxptr = 37;
                                nFDFltCntr = 0;
                            } else {
                                // 0x84 replies are dropped at once, as in the CLC branch.
                                if (nRxByte == 0x84) {
                                    Rxptr = 0;
                                } else {
                                    if (nRxByte == 0x08) { //POST BAG ID ATTRIBUTES?
                                        Rxptr = 39;
                                    } else {
                                        Rxptr = 0;
                                    }
                                }
                            }
                            break;

                        case 37:
                            --nBytesToChecksum;
                            // No code bytes remain. The reading shows empty slots, and message 21
                            // is still posted.
                            if (nBytesToChecksum == 0) {
                                sFaultDescription1 = "";
                                sFaultDescription2 = "";
                                sFaultDescription3 = "";
                                sFaultDescription4 = "";
                                sFaultDescription5 = "";
                                sFaultDescription6 = "";
                                Rxptr = 0;
                                mHandler.obtainMessage(Constants.MESSAGE_DISPLAY_FAULTS).sendToTarget();
                            } else {

                                // Only slots 1 to 6 are cleared. Slots 7 to 12 keep any text left
                                // by an earlier CLC reading.
                                sFaultDescription1 = "";
                                sFaultDescription2 = "";
                                sFaultDescription3 = "";
                                sFaultDescription4 = "";
                                sFaultDescription5 = "";
                                sFaultDescription6 = "";

                                // FD codes are one byte each, and the first one is the byte
                                // already in nRxByte.
                                int nFdBytesRead = 0;
                                while (nBytesToChecksum > 0) {
                                    if (nFdBytesRead == 0) {
                                        cRxMsgByte1 = nRxByte;
                                    } else {
                                        cRxMsgByte1 = mmInStream.read();
                                    }
                                    nFdBytesRead++;
                                    nBytesToChecksum--;

                                    nFaultCode = cRxMsgByte1;   //nFaultCode is the fault CODE
                                    // Covers indexes 0 to 32, so fdFaultCode and fdFaultDscr need
                                    // at least 33 entries. Unlike CLC, the slot counter moves only
                                    // on a match and the scan stops there. Unknown codes therefore
                                    // leave no gap, and matches past the sixth are dropped.
                                    for (int nFdFltIndex = 0; nFdFltIndex <= 32; nFdFltIndex++) {
                                        if (nFaultCode == FragmentFaultsFD.fdFaultCode[nFdFltIndex]) {
                                            switch (nFDFltCntr) {
                                                case 0:
                                                    sFaultDescription1 = FragmentFaultsFD.fdFaultDscr[nFdFltIndex];
                                                    break;

                                                case 1:
                                                    sFaultDescription2 = FragmentFaultsFD.fdFaultDscr[nFdFltIndex];
                                                    break;

                                                case 2:
                                                    sFaultDescription3 = FragmentFaultsFD.fdFaultDscr[nFdFltIndex];
                                                    break;

                                                case 3:
                                                    sFaultDescription4 = FragmentFaultsFD.fdFaultDscr[nFdFltIndex];
                                                    break;

                                                case 4:
                                                    sFaultDescription5 = FragmentFaultsFD.fdFaultDscr[nFdFltIndex];
                                                    break;

                                                case 5:
                                                    sFaultDescription6 = FragmentFaultsFD.fdFaultDscr[nFdFltIndex];
                                                    break;
                                            }
                                            nFDFltCntr++;
                                            break;
                                        }
                                    }
                                }
                                Rxptr = 0;
                                mHandler.obtainMessage(Constants.MESSAGE_DISPLAY_FAULTS).sendToTarget();
                            }

                            break;

                        case 38:
                            cRxChar = nRxByte;
                            if (cRxChar == FragmentAdjustFD.fdAdjCode[FragmentAdjustFD.nfdAdjNumber]) {     //GOT THE ADJ HEADER
                                // Codes below 0x80 send one byte per value. From 0x80 up, each
                                // value comes as a pair and only the second byte is kept.
                                // nfdAdjWV0 is updated only in the one-byte form.
                                if (cRxChar < 0x80) {
                                    FragmentAdjustFD.nfdAdjWorkingValue = mmInStream.read();         //GET FROM DOOR CONTROLLER
                                    FragmentAdjustFD.nfdAdjWV0 = FragmentAdjustFD.nfdAdjWorkingValue;
                                    FragmentAdjustFD.nfdAdjSavedValue     = mmInStream.read();
                                    FragmentAdjustFD.nfdAdjDefaultValue   = mmInStream.read();
                                    mHandler.obtainMessage(Constants.MESSAGE_DISPLAY_FD_ADJUST).sendToTarget();
                                    Rxptr = 0;

                                } else {                                            //EACH VALUE IS PRECEDED BY A SKIPPED BYTE
                                    cRxChar = mmInStream.read();
                                    FragmentAdjustFD.nfdAdjWorkingValue = mmInStream.read();
                                    cRxChar = mmInStream.read();
                                    FragmentAdjustFD.nfdAdjSavedValue     = mmInStream.read();
                                    cRxChar = mmInStream.read();
                                    FragmentAdjustFD.nfdAdjDefaultValue   = mmInStream.read();
                                    mHandler.obtainMessage(Constants.MESSAGE_DISPLAY_FD_ADJUST).sendToTarget();
                                    Rxptr = 0;
                                }
                            } else {
                                Rxptr = 0;
                            }
                            break;


                        case 39:
                            //Get the local Door Subsystem I/O Variable Data Value
                            cRxDoor_VarType = nRxByte;

                            // The byte that selected this state is the variable type, and the
                            // parameter number comes next. Both must match what the FD I/O
                            // fragment is showing before the data byte is read.
                            cRxParmNumber = mmInStream.read();

                            if ((cRxParmNumber   == FragmentSubSysIOFD.cParmNumber)&&
                                    (cRxDoor_VarType == FragmentSubSysIOFD.cdoor_vartype[FragmentSubSysIOFD.spinnerPosition])) {            //ARE WE VIEWING DOOR_DMCSSIO ?
                                FragmentSubSysIOFD.nFDVblByteData = mmInStream.read();     //READ THE SUBSYSTEM IO DATA
                                mHandler.obtainMessage(Constants.MESSAGE_DISPLAY_FD_VARIABLE).sendToTarget();
                                Rxptr = 0;
                            } else {
                                Rxptr = 0;  //RETURN TO START A NEW STRING THEN
                            }
                            break;

                        case 40  :
                            //Get the door Subsystem Calibration Values
                            FragmentParamsFD.nFDPulseCountsMSB     = mmInStream.read();
                            FragmentParamsFD.nFDPulseCountsLSB     = mmInStream.read();
                            FragmentParamsFD.nFDPulseCountsMSBsv   = mmInStream.read();
                            FragmentParamsFD.nFDPulseCountsLSBsv   = mmInStream.read();
                            // Calibration replies have no header check. The byte that brought the
                            // parser into state 40 is not used; the four values are the bytes
                            // after it: working MSB, LSB, then saved MSB, LSB.
                            mHandler.obtainMessage(Constants.MESSAGE_DISPLAY_FD_PARAMTABLE).sendToTarget();
                            Rxptr = 0;
                            break;


//**********************************************************************************************************************
//******************************************READER DEBIT SUBSYSTEM RECEIVE BRANCH************************************************
//**********************************************************************************************************************
                        case 48:        //NUMBER OF RETURNED BYTES
                            if ((nRxByte&0x80) == 0x80) { //GET # RETURNED BYTES TO CHECKSUM
                                Rxptr = 0;  //RD SUBSYSTEM DOES NOT USE THIS BRANCH
                            } else {
                                if ((nRxByte > 0x80)) {
                                    Rxptr = 0;  //RETURN TO START A NEW STRING nRxByte MUST BE LESS THAN 0x81)
                                } else {
                                    Rxptr = 49;  //CREATE A CHECKSUM LESS 1
                                    nBytesToChecksum = nRxByte+1;
                                }
                            }
                            break;

                        case 49:
                            --nBytesToChecksum;
                            Rxptr = 50;
                            break;

                        case 50:
                            --nBytesToChecksum;
                            if (nRxByte == 0x03) {        //THIRD BYTE MUST BE 0x03 WHICH SUBSYSTEM TYPE POLLED
                                BluetoothCommFragment.rd_detect_flag = true;
                            }
                            Rxptr = 51;
                            break;

                        case 51:
                            --nBytesToChecksum;
                            Rxptr = 52;
                            break;

                        case 52:
                            --nBytesToChecksum;
                            if (nRxByte == 0x90) {        //ANY FAULT DETECTED?
                                Rxptr = 53;
                                nRDFltCntr = 0;
                            } else {
                                if (nRxByte == 0x84) {
                                    Rxptr = 0;
                                } else {
                                    if (nRxByte == 0x08) { //POST BAG ID ATTRIBUTES?
                                        Rxptr = 55;
                                    } else {
                                        Rxptr = 0;
                                    }
                                }
                            }
                            break;

                        case 53:
                            --nBytesToChecksum;
                            if (nBytesToChecksum == 0) {
                                sFaultDescription1 = "";
                                sFaultDescription2 = "";
                                sFaultDescription3 = "";
                                sFaultDescription4 = "";
                                sFaultDescription5 = "";
                                sFaultDescription6 = "";

                                Rxptr = 0;
                                mHandler.obtainMessage(Constants.MESSAGE_DISPLAY_FAULTS).sendToTarget();
                            } else {
                                // Only slots 1 to 6 are cleared here as well.
                                sFaultDescription1 = "";
                                sFaultDescription2 = "";
                                sFaultDescription3 = "";
                                sFaultDescription4 = "";
                                sFaultDescription5 = "";
                                sFaultDescription6 = "";


                                int nRdBytesRead = 0;
                                while (nBytesToChecksum > 0) {
                                    if (nRdBytesRead == 0) {
                                        cRxMsgByte1 = nRxByte;

                                    } else {
                                        cRxMsgByte1 = mmInStream.read();
                                    }
                                    nRdBytesRead++;
                                    nBytesToChecksum--;

                                    nFaultCode = cRxMsgByte1;   //nFaultCode is the fault CODE
                                    // The same one-byte rules as the FD list apply, with the same
                                    // 33-entry bound on rdFaultCode and rdFaultDscr.
                                    for (int nRdFltIndex = 0; nRdFltIndex <= 32; nRdFltIndex++) {
                                        if (nFaultCode == FragmentFaultsRD.rdFaultCode[nRdFltIndex]) {
                                            switch (nRDFltCntr) {
                                                case 0:
                                                    sFaultDescription1 = FragmentFaultsRD.rdFaultDscr[nRdFltIndex];
                                                    break;

                                                case 1:
                                                    sFaultDescription2 = FragmentFaultsRD.rdFaultDscr[nRdFltIndex];
                                                    break;

                                                case 2:
                                                    sFaultDescription3 = FragmentFaultsRD.rdFaultDscr[nRdFltIndex];
                                                    break;

                                                case 3:
                                                    sFaultDescription4 = FragmentFaultsRD.rdFaultDscr[nRdFltIndex];
                                                    break;

                                                case 4:
                                                    sFaultDescription5 = FragmentFaultsRD.rdFaultDscr[nRdFltIndex];
                                                    break;

                                                case 5:
                                                    sFaultDescription6 = FragmentFaultsRD.rdFaultDscr[nRdFltIndex];
                                                    break;
                                            }
                                            nRDFltCntr++;
                                            break;
                                        }
                                    }
                                }
                                Rxptr = 0;
                                mHandler.obtainMessage(Constants.MESSAGE_DISPLAY_FAULTS).sendToTarget();
                            }
                            break;

                        case 54:
                            cRxChar = nRxByte;
                            if (cRxChar == FragmentAdjustRD.rdAdjCode[FragmentAdjustRD.nrdAdjNumber]) {     //GOT THE ADJ HEADER
                                // The same one-byte and two-byte forms as the FD adjust reply.
                                if (cRxChar< 0x80) {
                                    FragmentAdjustRD.nrdAdjWorkingValue = mmInStream.read();
                                    FragmentAdjustRD.nrdAdjWV0          = FragmentAdjustRD.nrdAdjWorkingValue;
                                    FragmentAdjustRD.nrdAdjSavedValue   = mmInStream.read();
                                    FragmentAdjustRD.nrdAdjDefaultValue = mmInStream.read();
                                    mHandler.obtainMessage(Constants.MESSAGE_DISPLAY_RD_ADJUST).sendToTarget();
                                    Rxptr = 0;

                                } else {                                            //EACH VALUE IS PRECEDED BY A SKIPPED BYTE
                                    cRxChar = mmInStream.read();
                                    FragmentAdjustRD.nrdAdjWorkingValue  = mmInStream.read();
                                    cRxChar = mmInStream.read();
                                    FragmentAdjustRD.nrdAdjSavedValue    = mmInStream.read();

                                    cRxChar = mmInStream.read();
                                    FragmentAdjustRD.nrdAdjDefaultValue  = mmInStream.read();
                                    mHandler.obtainMessage(Constants.MESSAGE_DISPLAY_RD_ADJUST).sendToTarget();
                                    Rxptr = 0;
                                }
                            } else {
                                Rxptr = 0;  //RETURN TO START A NEW STRING THEN
                            }
                            break;

                        case 55:
                            //Get the local RD Subsystem I/O Variable Data Value
                            cRxDoor_VarType = nRxByte;

                            cRxParmNumber = mmInStream.read();

                            // The same two-part match as the FD branch, checked against
                            // FragmentSubSysIORD.
                            if ((cRxParmNumber == FragmentSubSysIORD.cParmNumber) &&
                                    (cRxDoor_VarType == FragmentSubSysIORD.cdoor_vartype[FragmentSubSysIORD.spinnerPosition])) {
                                FragmentSubSysIORD.nRDVblByteData = mmInStream.read();
                                mHandler.obtainMessage(Constants.MESSAGE_DISPLAY_RD_VARIABLE).sendToTarget();
                                Rxptr = 0;
                            } else {
                                Rxptr = 0;  //RETURN TO START A NEW STRING THEN
                            }
                            break;

                        case 56:
                            //Get the RD Subsystem Calibration Values
                            FragmentParamsRD.nRDPulseCountsMSB      = mmInStream.read();
                            FragmentParamsRD.nRDPulseCountsLSB      = mmInStream.read();

                            FragmentParamsRD.nRDPulseCountsMSBsv    = mmInStream.read();
                            FragmentParamsRD.nRDPulseCountsLSBsv    = mmInStream.read();

                            // As for FD, the byte that entered this state is skipped and the four
                            // values are the bytes after it.
                            mHandler.obtainMessage(Constants.MESSAGE_DISPLAY_RD_PARAMTABLE).sendToTarget();
                            Rxptr = 0;
                            break;


//**********************************************************************************************************************
//******************************************SENSOR LOGIC RECEIVE BRANCH************************************************
//**********************************************************************************************************************
                        case 64:        //NUMBER OF RETURNED BYTES
                            if ((nRxByte&0x80) == 0x80) { //GET # RETURNED BYTES TO CHECKSUM
                                Rxptr = 0;  //SL SUBSYSTEM DOES NOT USE THIS BRANCH
                            } else {
                                if ((nRxByte > 0x80)) {
                                    Rxptr = 0;  //RETURN TO START A NEW STRING nRxByte MUST BE LESS THAN 0x81)
                                } else {
                                    Rxptr = 65;  //CREATE A CHECKSUM LESS 1
                                    nBytesToChecksum = nRxByte + 1;
                                }
                            }
                            break;

                        case 65:
                            --nBytesToChecksum;
                            Rxptr = 66;
                            break;

                        case 66:
                            --nBytesToChecksum;
                            if (nRxByte == 0x04) {        //THIRD BYTE MUST BE 0x04 WHICH SUBSYSTEM TYPE POLLED
                                BluetoothCommFragment.sl_detect_flag = true;
                            }
                            Rxptr = 67;
                            break;

                        case 67:
                            --nBytesToChecksum;
                            Rxptr = 68;
                            break;

                        case 68:
                            --nBytesToChecksum;
                            if (nRxByte == 0x90) {        //ANY FAULT DETECTED?
                                Rxptr = 69;
                                nSLFltCntr = 0;
                            } else {
                                if (nRxByte == 0x84) {
                                    Rxptr = 0;
                                } else {
                                    if (nRxByte == 0x08) { //POST BAG ID ATTRIBUTES?
                                        Rxptr = 71;
                                    } else {
                                        Rxptr = 0;
                                    }
                                }
                            }
                            break;

                        case 69:
                            --nBytesToChecksum;
                            if (nBytesToChecksum == 0) {
                                sFaultDescription1 = "";
                                sFaultDescription2 = "";
                                sFaultDescription3 = "";
                                sFaultDescription4 = "";
                                sFaultDescription5 = "";
                                sFaultDescription6 = "";
                                Rxptr = 0;
                                mHandler.obtainMessage(Constants.MESSAGE_DISPLAY_FAULTS).sendToTarget();
                            } else {

                                sFaultDescription1 = "";
                                sFaultDescription2 = "";
                                sFaultDescription3 = "";
                                sFaultDescription4 = "";
                                sFaultDescription5 = "";
                                sFaultDescription6 = "";

                                int nSlBytesRead = 0;
                                while (nBytesToChecksum > 0) {
                                    if (nSlBytesRead == 0) {
                                        cRxMsgByte1 = nRxByte;
                                    } else {
                                        cRxMsgByte1 = mmInStream.read();
                                    }
                                    nSlBytesRead++;
                                    nBytesToChecksum--;

                                    nFaultCode = cRxMsgByte1;   //nFaultCode is the fault CODE
                                    // Checks indexes 0 to 79, so slFaultCode and slFaultDscr need
                                    // at least 80 entries.
                                    for (int nSLFltIndex = 0; nSLFltIndex <= 79; nSLFltIndex++) {
                                        if (nFaultCode == FragmentFaultsSL.slFaultCode[nSLFltIndex]) {
                                            switch (nSLFltCntr) {
                                                case 0:
                                                    sFaultDescription1 = FragmentFaultsSL.slFaultDscr[nSLFltIndex];
                                                    break;

                                                case 1:
                                                    sFaultDescription2 = FragmentFaultsSL.slFaultDscr[nSLFltIndex];
                                                    break;

                                                case 2:
                                                    sFaultDescription3 = FragmentFaultsSL.slFaultDscr[nSLFltIndex];
                                                    break;

                                                case 3:
                                                    sFaultDescription4 = FragmentFaultsSL.slFaultDscr[nSLFltIndex];
                                                    break;

                                                case 4:
                                                    sFaultDescription5 = FragmentFaultsSL.slFaultDscr[nSLFltIndex];
                                                    break;

                                                case 5:
                                                    sFaultDescription6 = FragmentFaultsSL.slFaultDscr[nSLFltIndex];
                                                    break;
                                            }
                                            nSLFltCntr++;
                                            break;
                                        }
                                    }
                                }
                                Rxptr = 0;
                                mHandler.obtainMessage(Constants.MESSAGE_DISPLAY_FAULTS).sendToTarget();
                            }
                            break;

                        case 70:
                            cRxChar = nRxByte;
                            // SL adjust values are always one byte each. There is no two-byte form
                            // here.
                            if (cRxChar == FragmentAdjustSL.slAdjCode[FragmentAdjustSL.nslAdjNumber]) { //GOT THE HEADER
                                FragmentAdjustSL.nslAdjWorkingValue  = mmInStream.read();
                                FragmentAdjustSL.nslAdjWV0           = FragmentAdjustSL.nslAdjWorkingValue;

                                FragmentAdjustSL.nslAdjSavedValue = mmInStream.read();

                                FragmentAdjustSL.nslAdjDefaultValue  = mmInStream.read();
                                mHandler.obtainMessage(Constants.MESSAGE_DISPLAY_SL_ADJUST).sendToTarget();
                                Rxptr = 0;
                            } else {
                                Rxptr = 0;  //RETURN TO START A NEW STRING THEN
                            }

                            break;

                        case 71:
                            //Get the local Sensor Logic Subsystem I/O Variable Data Value
                            cRxSLSubIOVarNum = mmInStream.read();

                            // The byte that entered state 71 is skipped, and the variable number
                            // is the next byte from the stream. The FD and RD I/O replies instead
                            // use that first byte.
                            if ( cRxSLSubIOVarNum == FragmentSubSysIOSL.slVblCode[FragmentSubSysIOSL.nVblNumber]) { //GOT THE HEADER
                                FragmentSubSysIOSL.nSLVblByteData = mmInStream.read();
                                mHandler.obtainMessage(Constants.MESSAGE_DISPLAY_SL_VARIABLE).sendToTarget();
                                Rxptr = 0;

                            } else {
                                Rxptr = 0;  //RETURN TO START A NEW STRING THEN
                            }
                            break;

                        case 72:
                            //Get the SL Subsystem Calibration Values
                            FragmentParamsSL.nSLPulseCountsMSB      = mmInStream.read();
                            FragmentParamsSL.nSLPulseCountsLSB      = mmInStream.read();

                            FragmentParamsSL.nSLPulseCountsMSBsv    = mmInStream.read();
                            FragmentParamsSL.nSLPulseCountsLSBsv    = mmInStream.read();

                            // As for FD, the byte that entered this state is skipped before the
                            // four values.
                            mHandler.obtainMessage(Constants.MESSAGE_DISPLAY_SL_PARAMTABLE).sendToTarget();
                            Rxptr = 0;
                            break;
                    }

                } catch (IOException e) {
                    // connectionLost() already calls start(). The second start() finds the threads
                    // cleared and only posts another LISTEN state message. The break ends run(),
                    // so this thread is never reused.
                    Log.e(TAG, "disconnected", e);
                    // A thread that start(), stop(), connect() or connected() has cancelled and
                    // replaced ends quietly, so the new link, attempt or stop stands.
                    synchronized (BluetoothCommService.this) {
                        if (mConnectedThread != this) break;
                    }
                    //Tell the activity we lost connection
                    connectionLost();
                    //Avvia il servizio per fare un restart per ascoltare in mode listen
                    BluetoothCommService.this.start();
                    break;

                }
            }

        }

        // Scrive sull'OutputStream
        public void write(String buffer){
            try {
                // writeBytes sends the low eight bits of each char, so message strings must carry
                // byte values as chars 0..255. A failed write is only logged and does not change
                // the state.
                mmOutStream.writeBytes(buffer);

            } catch (IOException e) {
                Log.e(TAG, "Exception during write", e);
            }
        }

        public void cancel() {
            try {
                // Closing the socket makes the blocked read() in run() throw, which ends the loop
                // through the catch there.
                mmSocket.close();
            } catch (IOException e) {
                Log.e(TAG, "close() of connect socket failed", e);
            }
        }
    }
}
