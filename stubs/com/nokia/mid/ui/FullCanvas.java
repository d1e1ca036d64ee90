/*
 * Stand-in for the phone's full-screen canvas (a device API that no registry serves). It is a
 * plain MIDP Canvas with full-screen mode turned on; the game calls only Canvas members on it.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas
{
	protected FullCanvas()
	{
		setFullScreenMode(true);
	}
}
