package com.ds.lcajconfig.lcacfgbase.objects;

/**
 * Thrown when effectivity values cannot make a valid normal value.
 */
public class InvalidEffectivityException extends Exception
{
	public InvalidEffectivityException(String message)
	{
		super(message);
	}
}
