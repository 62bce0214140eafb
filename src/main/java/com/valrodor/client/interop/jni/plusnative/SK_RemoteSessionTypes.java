/*
 * Maps the int codes 0 and 1 to remote session kinds through fromInt, which returns
 * SK_REMOTE_SESSION_NONE for any unmatched value, and back through toInt.
 */
package com.valrodor.client.interop.jni.plusnative;

public enum SK_RemoteSessionTypes
{
    SK_REMOTE_SESSION_NONE(0),
    /**
     * The application is running inside a terminal services session.
     */
    SK_REMOTE_SESSION_TERMINAL_SERVICES(1);

    private int i;

    private SK_RemoteSessionTypes(int x)
    {
        i = x;
    }

    public static SK_RemoteSessionTypes fromInt(int x)
    {
        for(SK_RemoteSessionTypes t : values())
            if(x == t.toInt())
                return t;
        return SK_REMOTE_SESSION_NONE;
    }

    public int toInt()
    {
        return i;
    }
}
