/*
 * Pairs each virtual machine type with an integer code that has exactly one bit set, except NONE,
 * which is zero.
 */
package com.valrodor.client.interop.jni.plusnative;

public enum SK_VirtualMachineTypes {

	SK_VIRTUAL_MACHINE_NONE(0x00000000),
	SK_VIRTUAL_MACHINE_HYPERV(0x00000001),
	SK_VIRTUAL_MACHINE_VIRTUALPC(0x00000002),
	SK_VIRTUAL_MACHINE_VIRTUALBOX(0x00000004),
	SK_VIRTUAL_MACHINE_VMWARE(0x00000008),
	SK_VIRTUAL_MACHINE_PARALLELS(0x00000010),
	SK_VIRTUAL_MACHINE_XENSERVER(0x00000020);
	
	private int value;
	
	private SK_VirtualMachineTypes(int _value)
	{
		this.value = _value;
	}
		
	public static SK_VirtualMachineTypes fromInt(int _value)
	{
		for(SK_VirtualMachineTypes vmTypes : values())
		{
			if(_value == vmTypes.toInt())
				return vmTypes;
		}
		// A value with several bits set, such as 0x3, matches no constant here, so it returns
		// NONE, as does any other unknown code.
		return SK_VIRTUAL_MACHINE_NONE;
	}
	
	public int toInt()
	{
		return value;
	}
}
