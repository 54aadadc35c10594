/*
 * Carries out the menu object's actions by changing the Swing tree and the shared lists held in
 * CRunPopupMenu. A menu index of 0 means the main popup and n means the n-th entry of mMenus, so
 * valid indexes run from 0 to the submenu count. IDs are found by a linear scan of mAllItems. New
 * menus and separators take the lowest unused ID, while added items take the ID given by the
 * event. Lookups by ID act on the first match and do nothing when none matches.
 */
import Actions.CActExtension;

import Params.CPositionInfo;

import java.awt.Container;

import javax.swing.JPopupMenu;

// --------------------------------------------------------------------------------------------
//
// ACTIONS
//
// --------------------------------------------------------------------------------------------

public class PopupMenuActs
{
	/**
	 * Action codes; each value selects one case in the action dispatcher.
	 */
	static final int ACT_ACTION_ADDITEM = 0;
	static final int ACT_ACTION_ADDMENU = 1;
	static final int ACT_ACTION_ADDSEPARATOR = 2;
	static final int ACT_ACTION_CREATEMENU = 3;
	static final int ACT_ACTION_DELETEITEM = 4;
	static final int ACT_ACTION_SETITEMTEXT = 5;
	static final int ACT_ACTION_SETENABLE = 6;
	static final int ACT_ACTION_SETCHECK = 7;
	static final int ACT_ACTION_SHOWAT = 8;
	static final int ACT_ACTION_SHOWATMOUSE = 9;

	// Reference hold
    CRunPopupMenu thisObject;

    // Constructor
	public PopupMenuActs(CRunPopupMenu popupMenu)
	{
        thisObject = popupMenu;
	}
	
	// Action method
	public void action(int num, CActExtension act)
	{
		// Codes outside 0 to 9 do nothing.
		switch(num)
		{
			case ACT_ACTION_ADDITEM:
				Action_AddItem(act.getParamExpression(thisObject.rh, 0), act.getParamExpression(thisObject.rh, 1), act.getParamExpString(thisObject.rh, 2));
				break;
			case ACT_ACTION_ADDMENU:
				Action_AddMenu(act.getParamExpression(thisObject.rh, 0), act.getParamExpression(thisObject.rh, 1), act.getParamExpString(thisObject.rh, 2));
				break;
			case ACT_ACTION_ADDSEPARATOR:
				Action_AddSeparator(act.getParamExpression(thisObject.rh, 0));
				break;
			case ACT_ACTION_CREATEMENU:
				Action_CreateMenu();
				break;
			case ACT_ACTION_DELETEITEM:
				Action_DeleteItem(act.getParamExpression(thisObject.rh, 0));
				break;
			case ACT_ACTION_SETITEMTEXT:
				Action_SetItemText(act.getParamExpression(thisObject.rh, 0), act.getParamExpString(thisObject.rh, 1));
				break;
			case ACT_ACTION_SETENABLE:
				Action_SetEnable(act.getParamExpression(thisObject.rh, 0), act.getParamExpression(thisObject.rh, 1));
				break;
			case ACT_ACTION_SETCHECK:
				Action_SetCheck(act.getParamExpression(thisObject.rh, 0), act.getParamExpression(thisObject.rh, 1));
				break;
			case ACT_ACTION_SHOWAT:
				Action_ShowAt(act.getParamPosition(thisObject.rh, 0));
				break;
			case ACT_ACTION_SHOWATMOUSE:
				Action_ShowAtMouse();
				break;
		}
	}
	
	/**
	 * Scans every menu, item and separator in mAllItems; an ID counts as used if any of them
	 * carries it, generated ones included.
	 */
	private boolean idUsed(int ID)
	{
		// Parse everything
		for(int i=0; i<thisObject.mAllItems.size(); i++)
		{
			// Menu
			if(thisObject.mAllItems.get(i).getClass() == PopupMenuMenu.class)
			{
				if(((PopupMenuMenu)thisObject.mAllItems.get(i)).getID() == ID)
					return true;
			}
			
			// Item
			if(thisObject.mAllItems.get(i).getClass() == PopupMenuMenuItem.class)
			{
				if(((PopupMenuMenuItem)thisObject.mAllItems.get(i)).getID() == ID)
					return true;
			}
			
			// Separator
			if(thisObject.mAllItems.get(i).getClass() == PopupMenuSeparator.class)
			{
				if(((PopupMenuSeparator)thisObject.mAllItems.get(i)).getID() == ID)
					return true;
			}
		}
		
		// OK
		return false;
	}
	
	/**
	 * Counts up from 0 and returns the first value idUsed does not find. With IDs 0, 1 and 3 taken
	 * it returns 2, and each step rescans mAllItems.
	 */
	private int getUnusedID()
	{
		int ID = -1;
		
		boolean flag = true;
		while(flag)
		{
			ID++;
			flag = idUsed(ID);
		}
		
		return ID;
	}
	
	/**
	 * Rejects an index outside 0 to the submenu count, an ID already taken, and any ID of 0 or
	 * less; all three checks run before any component is made.
	 */
	private void Action_AddItem(int index, int ID, String text)
	{
		// Valid ?
		if(index < 0 || index > thisObject.mMenus.size())
			return;
		
		if(idUsed(ID))
			return;
		
		// Creates an item
		PopupMenuMenuItem item;
		PopupMenuTemp temp;
		if(ID > 0)
		{
			temp = new PopupMenuTemp(text, ID, 0);
			item =new PopupMenuMenuItem(temp, thisObject);
			thisObject.mAllItems.add(item);
		}
		else
			return;
		
		// Add it
		if(index == 0)
			thisObject.mMenu.add(item);
		else
		{
			// Adding to a submenu also appends the temp to its children list, which copyMenu reads
			// later; items added to the main popup get no such record.
			thisObject.mMenus.get(index-1).add(item);
			thisObject.mMenus.get(index-1).getChildren().add(temp);
		}
	}
	
	/**
	 * Builds a new submenu with fresh IDs for itself and every descendant, following the temp
	 * children list. An entry with children is copied by recursing into the Swing menu its temp
	 * points to, and forceRelation then points the new temp at the copy. The copy and its
	 * descendants are registered in mMenus and mAllItems but are attached to no parent.
	 */
	private PopupMenuMenu copyMenu(PopupMenuMenu relation)
	{
		// Create the structure
		PopupMenuTemp temp = new PopupMenuTemp(relation.getText(), getUnusedID(), 0);
		PopupMenuMenu menu;
		
		// Create the real one
		menu = new PopupMenuMenu(temp);
		thisObject.mMenus.add(menu);
		thisObject.mAllItems.add(menu);
		
		// All the children
		for(int i=0; i<relation.getChildren().size(); i++)
		{
			PopupMenuTemp newTemp = new PopupMenuTemp(relation.getChildren().get(i).getTitle(), getUnusedID(), relation.getChildren().get(i).getType());
			temp.getChildren().add(newTemp);
			
			if(relation.getChildren().get(i).getChildren().size() > 0)
			{
				PopupMenuMenu subMenu;
				subMenu = copyMenu((PopupMenuMenu)relation.getChildren().get(i).getRealRelation());
				menu.add(subMenu);
				subMenu.forceRelation(newTemp);
			}
			else
			{
				// It's a separator
				if(newTemp.isSeparator())
				{
					PopupMenuSeparator separator;
					separator =new PopupMenuSeparator(newTemp);
					menu.add(separator);
					thisObject.mAllItems.add(separator);
				}
				else
				{
					PopupMenuMenuItem item;
					item =new PopupMenuMenuItem(newTemp, thisObject);
					menu.add(item);
					thisObject.mAllItems.add(item);
				}
			}
		}
		
		// Return the menu
		return menu;
	}
	
	/**
	 * Creates a titled submenu under the given index. When copy is 1 or more it is filled from
	 * submenu copy-1; a copy of 0 leaves it empty.
	 */
	private void Action_AddMenu(int index, int copy, String title)
	{
		// Valid ?
		if(index < 0 || index > thisObject.mMenus.size())
			return;
		if(copy < 0 || copy > thisObject.mMenus.size())
			return;
		
		// Create an item
		PopupMenuMenu newMenu;
		newMenu =new PopupMenuMenu(new PopupMenuTemp(title, getUnusedID(), 0));
		thisObject.mAllItems.add(newMenu);
		thisObject.mMenus.add(newMenu);
		
		// Global menu ?
		if(index == 0)
			thisObject.mMenu.add(newMenu);
		else
			thisObject.mMenus.get(index-1).add(newMenu);
		
		// Copy ?
		if(copy > 0)
		{
			// A source menu with no parent gives up its own child components, because adding a
			// Swing component to a new container removes it from the old one. An attached source
			// is deep copied first, and the copy's components are moved instead, leaving the
			// original in place.
			if(thisObject.mMenus.get(copy-1).getParent() == null)
			{
				PopupMenuMenu copyMenu = thisObject.mMenus.get(copy-1);
				for(int i=0; i<copyMenu.getChildren().size(); i++)
				{
					if (copyMenu.getChildren().get(i).getRealRelation().getClass() == PopupMenuMenu.class)
					{
						newMenu.add((PopupMenuMenu)copyMenu.getChildren().get(i).getRealRelation());
					}
					else if (copyMenu.getChildren().get(i).getRealRelation().getClass() == PopupMenuMenuItem.class)
					{
						newMenu.add((PopupMenuMenuItem)copyMenu.getChildren().get(i).getRealRelation());
					}
					else if (copyMenu.getChildren().get(i).getRealRelation().getClass() == PopupMenuSeparator.class)
					{
						newMenu.add((PopupMenuSeparator)copyMenu.getChildren().get(i).getRealRelation());
					}
				}
			}
			else
			{
				PopupMenuMenu copyMenu = copyMenu(thisObject.mMenus.get(copy-1));
				for(int i=0; i<copyMenu.getChildren().size(); i++)
				{
					if (copyMenu.getChildren().get(i).getRealRelation().getClass() == PopupMenuMenu.class)
					{
						newMenu.add((PopupMenuMenu)copyMenu.getChildren().get(i).getRealRelation());
					}
					else if (copyMenu.getChildren().get(i).getRealRelation().getClass() == PopupMenuMenuItem.class)
					{
						newMenu.add((PopupMenuMenuItem)copyMenu.getChildren().get(i).getRealRelation());
					}
					else if (copyMenu.getChildren().get(i).getRealRelation().getClass() == PopupMenuSeparator.class)
					{
						newMenu.add((PopupMenuSeparator)copyMenu.getChildren().get(i).getRealRelation());
					}
				}
			}
		}
	}
	
	/**
	 * Registers a detached, untitled submenu. It is reachable by its index in mMenus and stays
	 * hidden until added somewhere, for example as the copy source of Action_AddMenu.
	 */
	private void Action_CreateMenu()
	{
		// Creates the menu
		PopupMenuMenu newMenu;
		newMenu =new PopupMenuMenu(new PopupMenuTemp("", getUnusedID(), 0));
		thisObject.mAllItems.add(newMenu);
		thisObject.mMenus.add(newMenu);
	}
	
	private void Action_AddSeparator(int index)
	{
		PopupMenuTemp temp;
		PopupMenuSeparator separator;
		
		// The text is a fixed row of dashes, and type 1 marks the temp as a separator.
		temp = new PopupMenuTemp("----------", getUnusedID(), 1);
		separator =new PopupMenuSeparator(temp);
		
		// Valid ?
		if(index < 0 || index > thisObject.mMenus.size())
			return;
		
		// Add it
		if(index == 0)
			thisObject.mMenu.add(separator);
		else
		{
			thisObject.mMenus.get(index-1).add(separator);
			thisObject.mMenus.get(index-1).getChildren().add(temp);
		}
		
		thisObject.mAllItems.add(separator);
	}
	
	/**
	 * Children of a JMenu sit inside its internal JPopupMenu, so items and submenus inside any
	 * submenu also take the first branch. A null parent means the component is not attached, and
	 * nothing is removed.
	 */
	private void remove(Container parent, Container object)
	{
		if(parent != null)
		{
			if(parent.getClass() == JPopupMenu.class)
				((JPopupMenu)parent).remove(object);
			else
				((PopupMenuMenu)parent).remove(object);
		}
	}
	
	/**
	 * Removes the first component with the ID from its parent and from mAllItems. A submenu also
	 * leaves mMenus, which shifts every later submenu index down by one, and its child components
	 * stay in mAllItems.
	 */
	private void Action_DeleteItem(int ID)
	{
		// Parse all
		for(int i=0; i<thisObject.mAllItems.size(); i++)
		{
			// Menu
			if(thisObject.mAllItems.get(i).getClass() == PopupMenuMenu.class)
			{
				if(((PopupMenuMenu)thisObject.mAllItems.get(i)).getID() == ID)
				{
					remove(((PopupMenuMenu)thisObject.mAllItems.get(i)).getParent(), (PopupMenuMenu)thisObject.mAllItems.get(i));
					thisObject.mMenus.remove(thisObject.mAllItems.get(i));
					thisObject.mAllItems.remove(i);
					return;
				}
			}
				
			// Item
			if(thisObject.mAllItems.get(i).getClass() == PopupMenuMenuItem.class)
			{
				if(((PopupMenuMenuItem)thisObject.mAllItems.get(i)).getID() == ID)
				{
					remove(((PopupMenuMenuItem)thisObject.mAllItems.get(i)).getParent(), (PopupMenuMenuItem)thisObject.mAllItems.get(i));
					thisObject.mAllItems.remove(i);
					return;
				}
			}
			
			// Separator
			if(thisObject.mAllItems.get(i).getClass() == PopupMenuSeparator.class)
			{
				if(((PopupMenuSeparator)thisObject.mAllItems.get(i)).getID() == ID)
				{
					remove(((PopupMenuSeparator)thisObject.mAllItems.get(i)).getParent(), (PopupMenuSeparator)thisObject.mAllItems.get(i));
					thisObject.mAllItems.remove(i);
					return;
				}
			}
		}
	}
	
	/**
	 * Only menus and items are matched, so separator text is never changed.
	 */
	private void Action_SetItemText(int ID, String text)
	{
		// Parse all
		for(int i=0; i<thisObject.mAllItems.size(); i++)
		{
			// Menu
			if(thisObject.mAllItems.get(i).getClass() == PopupMenuMenu.class)
			{
				if(((PopupMenuMenu)thisObject.mAllItems.get(i)).getID() == ID)
				{
					((PopupMenuMenu)thisObject.mAllItems.get(i)).setText(text);
					return;
				}
			}
				
			// Item
			if(thisObject.mAllItems.get(i).getClass() == PopupMenuMenuItem.class)
			{
				if(((PopupMenuMenuItem)thisObject.mAllItems.get(i)).getID() == ID)
				{
					((PopupMenuMenuItem)thisObject.mAllItems.get(i)).setText(text);
					return;
				}
			}
		}
	}
	
	/**
	 * Only 1 enables; 0 or any other value disables.
	 */
	private void Action_SetEnable(int ID, int enable)
	{
		// Parse
		boolean e = false;
		if(enable == 1)
			e = true;				// Just to make things easier 
		
		// Parse all
		for(int i=0; i<thisObject.mAllItems.size(); i++)
		{
			// Menu
			if(thisObject.mAllItems.get(i).getClass() == PopupMenuMenu.class)
			{
				if(((PopupMenuMenu)thisObject.mAllItems.get(i)).getID() == ID)
				{
					((PopupMenuMenu)thisObject.mAllItems.get(i)).setEnabled(e);
					return;
				}
			}
				
			// Item
			if(thisObject.mAllItems.get(i).getClass() == PopupMenuMenuItem.class)
			{
				if(((PopupMenuMenuItem)thisObject.mAllItems.get(i)).getID() == ID)
				{
					((PopupMenuMenuItem)thisObject.mAllItems.get(i)).setEnabled(e);
					return;
				}
			}
		}		
	}
	
	/**
	 * Only plain items can be checked; the flag is read as in Action_SetEnable.
	 */
	private void Action_SetCheck(int ID, int check)
	{
		// Parse
		boolean chk = false;
		if(check == 1)
			chk = true;				// Just to make things easier 
		
		// Parse all
		for(int i=0; i<thisObject.mAllItems.size(); i++)
		{
			// Item
			if(thisObject.mAllItems.get(i).getClass() == PopupMenuMenuItem.class)
			{
				if(((PopupMenuMenuItem)thisObject.mAllItems.get(i)).getID() == ID)
				{
					((PopupMenuMenuItem)thisObject.mAllItems.get(i)).setChecked(chk);
					return;
				}
			}
		}
	}
	
	private void Action_ShowAt(CPositionInfo pos)
	{
		// The coordinates are relative to the object's panel.
		thisObject.mMenu.show(thisObject.ho.getJPanel(), pos.x, pos.y);
	}
	
	private void Action_ShowAtMouse()
	{
		// Uses the rh2MouseX and rh2MouseY values as coordinates in the same panel.
		thisObject.mMenu.show(thisObject.ho.getJPanel(), thisObject.rh.rh2MouseX, thisObject.rh.rh2MouseY);
	}
}
