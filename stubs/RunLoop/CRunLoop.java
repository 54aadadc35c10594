// Stand-in for the engine's runtime, which can't be had here: the run loop.
package RunLoop;

public class CRunLoop
{
	// Mouse position over the game's panel, kept current by the runtime
	public int rh2MouseX;
	public int rh2MouseY;
}
