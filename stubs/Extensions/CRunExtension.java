// Stand-in for the engine's runtime, which can't be had here: the base class of an extension object.
package Extensions;

import Conditions.CCndExtension;

import RunLoop.CObjectHeader;
import RunLoop.CRunLoop;

public abstract class CRunExtension
{
	public static final int REFLAG_DISPLAY = 2;

	// The object's header and the run loop, set by the runtime before it creates the object
	public CObjectHeader ho;
	public CRunLoop rh;

	// Asked by the runtime when it evaluates a condition of the object
	public abstract boolean condition(int num, CCndExtension cnd);
}
