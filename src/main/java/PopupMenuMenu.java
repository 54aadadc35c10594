/*
 * Wraps a Swing submenu around a PopupMenuTemp entry. It takes the entry's title and ID, shares
 * the entry's children list by reference, and points the entry back at itself.
 */
import java.util.ArrayList;

import javax.swing.JMenu;

public class PopupMenuMenu extends JMenu
{
	
	// ------------
	//
	// ATTRIBUTES
	//
	// ------------
	
	// Real stuff
	private int ID;
	private ArrayList<PopupMenuTemp> children;
	
	// ----------------
	//
	// CONSTRUCTOR
	//
	// ----------------
	public PopupMenuMenu(PopupMenuTemp temp)
	{
		super(temp.getTitle());
		ID = temp.getID();
		children = temp.getChildren();
		temp.setRealRelation(this);
	}
	
	// ---------------------
	//
	// GET / SET / FORCE
	//
	// ---------------------
	public int getID()
	{
		return ID;
	}
	
	public ArrayList<PopupMenuTemp> getChildren()
	{
		return children;
	}
	
	/**
	 * Lets a different temp entry point at this menu; copyMenu uses it so the copied child entry
	 * resolves to the copied submenu.
	 */
	public void forceRelation(PopupMenuTemp temp)
	{
		temp.setRealRelation(this);
	}
}
