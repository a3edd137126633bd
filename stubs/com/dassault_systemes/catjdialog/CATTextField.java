/*
 * The text starts as an empty string.
 */
package com.dassault_systemes.catjdialog;

/** Stand-in for a one-line text field. */
public class CATTextField extends CATDialog
{
	private String _text = "";

	public CATTextField(CATDialog parent, String name)
	{
		super(parent, name);
	}

	public String getText()
	{
		return _text;
	}

	public void setText(String text)
	{
		_text = text;
	}
}
