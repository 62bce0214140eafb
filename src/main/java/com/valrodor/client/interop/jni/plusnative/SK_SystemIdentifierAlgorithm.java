/*
 * Maps each system identifier algorithm constant to a fixed integer code, and converts between the
 * two with toInt and fromInt.
 */
package com.valrodor.client.interop.jni.plusnative;

public enum SK_SystemIdentifierAlgorithm {

	SK_SYSTEM_IDENTIFIER_ALGORITHM_NIC(10),
	SK_SYSTEM_IDENTIFIER_ALGORITHM_COMPUTER_NAME(20),
	SK_SYSTEM_IDENTIFIER_ALGORITHM_HARD_DISK_VOLUME_SERIAL(30),
	SK_SYSTEM_IDENTIFIER_ALGORITHM_NETWORK_NAME(40),
	SK_SYSTEM_IDENTIFIER_ALGORITHM_USER_NAME(50);
	
	private int value;
	
	private SK_SystemIdentifierAlgorithm(int _value)
	{
		this.value = _value;
	}
		
	public static SK_SystemIdentifierAlgorithm fromInt(int _value)
	{
		for(SK_SystemIdentifierAlgorithm sysAlgorithm : values())
		{
			if(_value == sysAlgorithm.toInt())
				return sysAlgorithm;
		}
		// Any code with no match, such as 15 or 0, falls back to the user-name algorithm instead
		// of returning null.
		return SK_SYSTEM_IDENTIFIER_ALGORITHM_USER_NAME;
	}
	
	public int toInt()
	{
		return value;
	}
}
