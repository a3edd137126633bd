package com.dassault_systemes.catjdialog;

import java.time.LocalDate;

/** Stand-in for a date editor; its date prints as year-month-day. */
public class CATDateEditor extends CATDialog
{
	private LocalDate _date;

	public CATDateEditor(CATDialog parent, String name)
	{
		super(parent, name);
	}

	public LocalDate getDate()
	{
		return _date;
	}

	public void setDate(LocalDate date)
	{
		_date = date;
	}

	protected String getText()
	{
		return _date == null ? "" : _date.toString();
	}
}
