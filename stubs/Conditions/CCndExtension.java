// Stand-in for the engine's runtime, which can't be had here: a condition's parameters.
package Conditions;

import Params.CEventParams;

public class CCndExtension extends CEventParams
{
	public CCndExtension(String... params)
	{
		super(params);
	}
}
