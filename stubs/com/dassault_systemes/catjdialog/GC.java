package com.dassault_systemes.catjdialog;

/** Stand-in for a grid place: column, row, width, height, anchor and fill. */
public class GC
{
	public final int x, y, width, height, anchor, fill;

	public GC(int x, int y, int width, int height, int anchor, int fill)
	{
		this.x = x; this.y = y; this.width = width; this.height = height;
		this.anchor = anchor; this.fill = fill;
	}
}
