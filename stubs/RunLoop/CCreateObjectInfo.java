// Stand-in for the engine's runtime, which can't be had here: where the object is created.
package RunLoop;

public class CCreateObjectInfo
{
	public int cobX;
	public int cobY;
}
