package com.dassault_systemes.vpm.idl_interfaces;

/** Stand-in: the national-language form of a Modification. */
public class NlsModification
{
	public Modification modification;

	public NlsModification(Modification modification)
	{
		this.modification = modification;
	}
}
