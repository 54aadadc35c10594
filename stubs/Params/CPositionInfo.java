// Stand-in for the engine's runtime, which can't be had here: a position parameter.
package Params;

public class CPositionInfo
{
	public int x;
	public int y;

	public CPositionInfo(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
}
