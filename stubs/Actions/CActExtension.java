// Stand-in for the engine's runtime, which can't be had here: an action's parameters.
package Actions;

import Params.CEventParams;
import Params.CPositionInfo;

import RunLoop.CRunLoop;

public class CActExtension extends CEventParams
{
	public CActExtension(String... params)
	{
		super(params);
	}

	// A position is written "x y"
	public CPositionInfo getParamPosition(CRunLoop rh, int num)
	{
		String[] xy = getParamExpString(rh, num).trim().split("\\s+");
		return new CPositionInfo(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
	}
}
