/*
 * Answers three expressions by reading CRunPopupMenu's shared fields: the text for an ID, the last
 * clicked ID, and the number of submenus.
 */
import Expressions.CValue;

// --------------------------------------------------------------------------------------------
//
// EXPRESSIONS
//
// --------------------------------------------------------------------------------------------
public class PopupMenuExpr
{
	static final int EXP_EXPRESSION_GETITEMTEXT = 0;
	static final int EXP_EXPRESSION_GETLASTSELECT = 1;
	static final int EXP_EXPRESSION_GETMENUCOUNT = 2;

	// Reference hold
    CRunPopupMenu thisObject;

    // Constructor
	public PopupMenuExpr(CRunPopupMenu popupMenu)
	{
        thisObject = popupMenu;
	}
	
	// Expression, called by Clickteam Fusion
	public CValue get(int num)
	{
		switch(num)
		{
			case EXP_EXPRESSION_GETITEMTEXT:
				// The ID is read from the expression's parameter before the lookup runs.
				return Expression_GetItemText(thisObject.ho.getExpParam().getInt());
			case EXP_EXPRESSION_GETLASTSELECT:
				return Expression_GetLastSelect();
			case EXP_EXPRESSION_GETMENUCOUNT:
				return Expression_GetMenuCount();
		}
		// Unknown expression numbers give 0.
		return new CValue(0);
	}
	
	/**
	 * Checks menus, items and separators in mAllItems order and returns the first match's text, or
	 * an empty string when nothing has the ID.
	 */
	private CValue Expression_GetItemText(int ID)
	{
		// Parse all
		for(int i=0; i<thisObject.mAllItems.size(); i++)
		{
			// Menu
			if(thisObject.mAllItems.get(i).getClass() == PopupMenuMenu.class)
			{
				if(((PopupMenuMenu)thisObject.mAllItems.get(i)).getID() == ID)
					return new CValue(((PopupMenuMenu)thisObject.mAllItems.get(i)).getText());
			}
				
			// Item
			else if(thisObject.mAllItems.get(i).getClass() == PopupMenuMenuItem.class)
			{
				if(((PopupMenuMenuItem)thisObject.mAllItems.get(i)).getID() == ID)
					return new CValue(((PopupMenuMenuItem)thisObject.mAllItems.get(i)).getText());
			}
			
			// Separator
			else if(thisObject.mAllItems.get(i).getClass() == PopupMenuSeparator.class)
			{
				if(((PopupMenuSeparator)thisObject.mAllItems.get(i)).getID() == ID)
					return new CValue(((PopupMenuSeparator)thisObject.mAllItems.get(i)).getText());
			}
		}
		
		return new CValue("");
	}
	
	private CValue Expression_GetLastSelect()
	{
		// Stays -1 until an item is clicked.
		return new CValue(thisObject.mLastClickedID);
	}
	
	private CValue Expression_GetMenuCount()
	{
		// Counts every registered submenu, including detached ones and copies.
		return new CValue(thisObject.mMenus.size());
	}
}
