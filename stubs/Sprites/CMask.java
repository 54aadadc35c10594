// Stand-in for the engine's runtime, which can't be had here: only named by the object.
package Sprites;

public class CMask
{
}
