package com.veldedor.launcher.hide;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Margins shrink the child inside its cell and do not widen the cell.
 */
public class SimpleHideCellLayout$LayoutParams extends android.view.ViewGroup.MarginLayoutParams
{

	/**
	 * Horizontal location of the cell in the grid.
	 */
	public int cellX;

	/**
	 * Vertical location of the cell in the grid.
	 */
	public int cellY;
	/**
	 * Pixel position set in onMeasure and read by onLayout; toString prints only the cell
	 * coordinates.
	 */
	int x;
	int y;

	@Override
	public final String toString()
	{
		return (new StringBuilder("(")).append(cellX).append(", ").append(cellY).append(")").toString();
	}

	public SimpleHideCellLayout$LayoutParams(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SimpleHideCellLayout$LayoutParams(int width, int height)
	{
		super(width, height);
	}

	public SimpleHideCellLayout$LayoutParams(android.view.ViewGroup.LayoutParams source)
	{
		super(source);
	}
}
