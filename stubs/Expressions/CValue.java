// Stand-in for the engine's runtime, which can't be had here: an expression's value, a number or a text.
package Expressions;

public class CValue
{
	private int intValue;
	private String stringValue;

	public CValue(int value)
	{
		intValue = value;
	}

	public CValue(String value)
	{
		stringValue = value;
	}

	public int getInt()
	{
		return intValue;
	}

	@Override
	public String toString()
	{
		return stringValue != null ? stringValue : Integer.toString(intValue);
	}
}
