// Stand-in for the engine's runtime, which can't be had here: the object's header.
package RunLoop;

import Conditions.CCndExtension;

import Expressions.CValue;

import Extensions.CRunExtension;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.function.IntConsumer;

import javax.swing.JPanel;

public class CObjectHeader
{
	// Set while the runtime evaluates an event that the object pushed
	public static final int HOF_TRUEEVENT = 2;

	public int hoFlags;

	private final CRunExtension object;
	private final JPanel panel;
	private final ArrayList<IntConsumer> events = new ArrayList<IntConsumer>();
	private final ArrayDeque<CValue> expParams = new ArrayDeque<CValue>();
	private int eventParam;
	private int x, y, width, height;

	public CObjectHeader(CRunExtension object, JPanel panel)
	{
		this.object = object;
		this.panel = panel;
	}

	public void setX(int x)
	{
		this.x = x;
	}

	public void setY(int y)
	{
		this.y = y;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	public void setHeight(int height)
	{
		this.height = height;
	}

	public JPanel getJPanel()
	{
		return panel;
	}

	// ------------------------------------------------------------
	//
	// EVENTS
	//
	// ------------------------------------------------------------

	// The game's event: when the object pushes code, condition code with cnd is asked, and then runs if it holds
	public void addEvent(int code, CCndExtension cnd, Runnable then)
	{
		events.add(pushed ->
		{
			if(pushed == code && object.condition(code, cnd))
				then.run();
		});
	}

	public void pushEvent(int code, int param)
	{
		eventParam = param;
		hoFlags |= HOF_TRUEEVENT;
		try
		{
			for(IntConsumer event : new ArrayList<IntConsumer>(events))
				event.accept(code);
		}
		finally
		{
			hoFlags &= ~HOF_TRUEEVENT;
		}
	}

	public int getEventParam()
	{
		return eventParam;
	}

	// ------------------------------------------------------------
	//
	// EXPRESSIONS
	//
	// ------------------------------------------------------------

	// The parameters of the expression the runtime evaluates next, in order
	public void setExpParams(CValue... params)
	{
		expParams.clear();
		for(CValue param : params)
			expParams.add(param);
	}

	public CValue getExpParam()
	{
		return expParams.poll();
	}
}
