// Stand-in for the engine's runtime, which can't be had here: the parameters of an event's action or condition.
package Params;

import RunLoop.CRunLoop;

public class CEventParams
{
	// The parameters in order, as the game's author wrote them
	private final String[] params;

	public CEventParams(String... params)
	{
		this.params = params;
	}

	public int getParamExpression(CRunLoop rh, int num)
	{
		return Integer.parseInt(params[num].trim());
	}

	public String getParamExpString(CRunLoop rh, int num)
	{
		return params[num];
	}
}
