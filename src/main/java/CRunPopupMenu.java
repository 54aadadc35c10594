/*
 * Runs a popup menu object: it builds a Swing popup tree from the object's stored item list,
 * reports clicks as events, and saves or restores that tree. createRunObject reads flat,
 * level-tagged records into a PopupMenuTemp tree. loadMenu then turns that tree into Swing
 * components, filling mMenus with submenus and mAllItems with every created component.
 * mouseReleased records the clicked item's ID and text and pushes both select events for
 * PopupMenuCnds to test. The action, condition and expression helpers read and change mMenu,
 * mMenus, mAllItems and the last-click values directly, and saveRunObject and loadRunObject must
 * handle those fields in the same order.
 */
import Actions.CActExtension;

import Conditions.CCndExtension;

import Expressions.CValue;

import Extensions.CRunExtension;

import RunLoop.CCreateObjectInfo;

import Services.CBinaryFile;
import Services.CFontInfo;
import Services.CRect;

import Sprites.CMask;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;

import javax.swing.JPopupMenu;

// --------------------------------------------------------------------------------------------
//
// CRunPopupMenu
//
// --------------------------------------------------------------------------------------------
public class CRunPopupMenu extends CRunExtension implements MouseListener
{
	// Main Menu Object
	JPopupMenu mMenu;
	
	// List of all Menu Items created
	int mLastClickedID = -1;
	/**
	 * Text of the last clicked item, empty until a click; the ID beside it stays -1 until then.
	 */
	String mLastClickedString = "";
	/**
	 * Submenus in creation order. Actions address them by 1-based index, with 0 meaning the main
	 * popup, so removing one shifts every later index.
	 */
	ArrayList<PopupMenuMenu> mMenus = new ArrayList<PopupMenuMenu>();
	/**
	 * Every menu, item and separator component, searched linearly and matched by exact class when
	 * looking up an ID.
	 */
	ArrayList<Object> mAllItems = new ArrayList<Object>();
	
	// Conditions Actions Expressions
	PopupMenuActs actions;
	PopupMenuCnds conditions;
	PopupMenuExpr expressions;

	/**
	 * Matches the two condition codes defined in PopupMenuCnds.
	 */
	public int getNumberOfConditions()
	{
		return 2;
	}
	
	// ------------------------------------------------------------
	//
    // CREATION
    //
    // ------------------------------------------------------------
	public boolean createRunObject(CBinaryFile file, CCreateObjectInfo cob, int version)
	{
		// The helpers hold this instance and reach its fields directly, so they must exist before
		// any condition, action or expression call.
		actions =new PopupMenuActs(this);
		conditions =new PopupMenuCnds(this);
		expressions =new PopupMenuExpr(this);
		ho.setX(cob.cobX);
		ho.setY(cob.cobY);
		// The size is fixed at 32 by 32, and displayRunObject draws nothing.
		ho.setWidth(32);
		ho.setHeight(32);
		
		// Unused leading value
		file.readInt();
		
		// Read the menu
		int items = file.readInt();
		mMenu =new JPopupMenu();
		
		// Sets the menu
		ArrayList<PopupMenuTemp> previous = new ArrayList<PopupMenuTemp>();
		// Sentinel root with ID -1 that collects the level 0 entries; only its children become
		// components.
		PopupMenuTemp main = new PopupMenuTemp("", -1, 0);
		for(int i=0; i<items; i++)
		{
			// Each record is a level byte, a type byte, an int ID and a string title, read in that
			// order.
			byte level = file.readByte();
			byte type = file.readByte(); 	// item = 0 ; separator = 1
			int ID = file.readInt();
			String name = file.readString();
			PopupMenuTemp temp = new PopupMenuTemp(name, ID, type);
			
			// previous holds the latest entry seen at each depth, so an entry at level n joins the
			// most recent entry at level n-1. For example, levels 0,1,1,0 give one parent with two
			// children, then a second top-level entry. A level above 0 relies on an earlier entry
			// at level-1.
			while(previous.size() <= level)
				previous.add(null);
			previous.set(level, temp);
			
			if(level == 0)
			{
				main.add(temp);
			}
			else
			{
				previous.get(level-1).add(temp);
			}
		}
		
		// Get the main temp menu
		ArrayList<PopupMenuTemp> temps = main.getChildren();
		
		// Creates the menu content
		loadMenu(mMenu.getComponent(), temps);
		
		return true;
	}
	
	/**
	 * Walks the temp tree depth first: an entry with children becomes a PopupMenuMenu and is
	 * recursed into, any other entry becomes a separator or an item. The exact class test picks
	 * which add to call, and getComponent on a JPopupMenu returns the popup itself.
	 */
	private void loadMenu(Component menu, ArrayList<PopupMenuTemp> temps)
	{
		for(int i=0; i<temps.size(); i++)
		{
			// Sub Menu ?
			if(temps.get(i).getChildren().size() > 0)
			{
				PopupMenuMenu sub;
				sub = new PopupMenuMenu(temps.get(i));
				if(menu.getClass() == PopupMenuMenu.class)
					((PopupMenuMenu)menu).add(sub);
				else
					((JPopupMenu)menu).add(sub);
				
				// Submenus go into both lists; plain items and separators go only into mAllItems.
				mMenus.add(sub);
				mAllItems.add(sub);
				
				loadMenu(sub, temps.get(i).getChildren());
			}
			else
			{
				if(temps.get(i).isSeparator())
				{
					PopupMenuSeparator item;
					item =new PopupMenuSeparator(temps.get(i));
					if(menu.getClass() == PopupMenuMenu.class)
						((PopupMenuMenu)menu).add(item);
					else
						((JPopupMenu)menu).add(item);
					mAllItems.add(item);
				}
				else
				{
					PopupMenuMenuItem item;
					// The item gets this object as its mouse listener, which is how its clicks
					// reach mouseReleased.
					item =new PopupMenuMenuItem(temps.get(i), this);
					if(menu.getClass() == PopupMenuMenu.class)
						((PopupMenuMenu)menu).add(item);
					else
						((JPopupMenu)menu).add(item);
					mAllItems.add(item);
				}
			}
		}
	}

	public void mouseClicked(MouseEvent e)
	{
	}
	
	public void mouseEntered(MouseEvent e)
	{		
	}

	public void mouseExited(MouseEvent e)
	{		
	}
	
	public void mousePressed(MouseEvent e)
	{
	}
	
	/**
	 * Only releases on a PopupMenuMenuItem count, so submenus and separators push no event. Both
	 * select events are pushed for every click, and each condition then compares its own parameter
	 * with the stored ID or text.
	 */
	public void mouseReleased(MouseEvent e)
	{
		// Item clicked
		if(e.getSource().getClass() == PopupMenuMenuItem.class)
		{
			mLastClickedID = ((PopupMenuMenuItem)e.getSource()).getID();
			mLastClickedString = ((PopupMenuMenuItem)e.getSource()).getText();
			ho.pushEvent(PopupMenuCnds.CND_CONDITION_SELECT, ho.getEventParam());
			ho.pushEvent(PopupMenuCnds.CND_CONDITION_SELECT_TEXT, ho.getEventParam());
		}
	}

    // Called at Game's end
    // --------------------
	public void destroyRunObject(boolean bFast)
	{
	}
	
    // Displays object 
    // ---------------
	public int handleRunObject()
	{
		return REFLAG_DISPLAY;
	}
	
	public void displayRunObject(Graphics2D renderingGraphics)
	{
	}
	
    // Pauses the object
    // -----------------
	public void pauseRunObject()
	{
	}

    // Restarts the object
    // -------------------
	public void continueRunObject()
	{
	}

    // Load/Save the object state
    // --------------------------
	public boolean saveRunObject(DataOutputStream dos)
	{
		// The layout is version 1, the submenu count, the item count, then one Java object stream
		// holding every submenu, every item and the main popup, followed by the last-click ID and
		// text.
		try
		{
			// Save version
			dos.writeInt(1);
			
			// Save menus
			int menus = mMenus.size();
			dos.writeInt(menus);
			
			// Save all items
			int all = mAllItems.size();
			dos.writeInt(all);

			// Just to make things easier
			ObjectOutputStream oos = new ObjectOutputStream(dos);

			// Save menus
			for(int i=0; i<menus; i++)
			{
				// Writing everything through one object stream keeps shared references, so a
				// submenu held in both mMenus and mAllItems reads back as a single instance.
				oos.writeObject(mMenus.get(i));
			}

			// Save all items
			for(int i=0; i<all; i++)
			{
				oos.writeObject(mAllItems.get(i));
			}
			
			// Save main menu
			oos.writeObject(mMenu);
			
			// Close
			oos.close();
			
			// Last clicked stuff
			dos.writeInt(mLastClickedID);
			dos.writeUTF(mLastClickedString);
		}
		catch(IOException e)
		{
			return false;
		}
		return true;
	}

	public boolean loadRunObject(DataInputStream dis)
	{
		try
		{
			// Load version
			int version = dis.readInt();
			// Any other version fails before any field is replaced.
			if(version != 1)
				return false;

			// Read menus
			int menus = dis.readInt();
			
			// Read all items
			int all = dis.readInt();
			
			// Just to make things easier
			ObjectInputStream ois = openStateStream(dis);
			
			// Load menus
			mMenus = new ArrayList<PopupMenuMenu>();
			for(int i=0; i<menus; i++)
			{
				// The read order must match saveRunObject: menus, then items, then the main popup.
				mMenus.add((PopupMenuMenu)ois.readObject());
			}
			
			// Load all items
			mAllItems = new ArrayList<Object>();
			for(int i=0; i<all; i++)
			{
				mAllItems.add(ois.readObject());
				// Restored items get this object attached again as mouse listener, so their clicks
				// reach mouseReleased.
				if(mAllItems.get(i).getClass() == PopupMenuMenuItem.class)
					((PopupMenuMenuItem)mAllItems.get(i)).addMouseListener(this);
			}
			
			// Load main menu
			mMenu = (JPopupMenu)ois.readObject();
			
			// Close
			ois.close();
			
			// Last clicked stuff
			mLastClickedID = dis.readInt();
			mLastClickedString = dis.readUTF();
		}
		catch(IOException e)
		{
			return false;
		} 
		catch (ClassNotFoundException e)
		{
			return false;
		}
		return true;
	}

	// Object stream limited to platform classes and the menu classes of this extension
	private static ObjectInputStream openStateStream(DataInputStream dis) throws IOException
	{
		return new ObjectInputStream(dis)
		{
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
			{
				String name = desc.getName();
				int dims = 0;
				while(dims < name.length() && name.charAt(dims) == '[')
					dims++;
				if(dims > 0)
				{
					if(name.length() > dims + 1 && name.charAt(dims) == 'L' && name.endsWith(";"))
						name = name.substring(dims + 1, name.length() - 1);
					else
						return super.resolveClass(desc);
				}
				// Only names under java. or javax., or with no dot at all, pass. This extension's
				// classes have no package; any other packaged class stops the read with
				// InvalidClassException, which loadRunObject turns into false.
				if(!(name.startsWith("java.") || name.startsWith("javax.") || name.indexOf('.') < 0))
					throw new InvalidClassException(desc.getName(), "Unexpected class in saved menu state");
				return super.resolveClass(desc);
			}
		};
	}
	
    // Display in another frame
    // ------------------------
	public void saveBackground(BufferedImage surface)
	{
	}

	public void restoreBackground(Graphics2D surf)
	{
	}

	public void killBackground()				      		
	{
	}
	
	// Utils
    // -------------------------------------------------
	public CFontInfo getRunObjectFont()					
	{
		return null;
	}

	public void setRunObjectFont(CFontInfo fi, CRect rc)		    
	{
	}

	public int getRunObjectTextColor()					
	{
		return 0;
	}

	public void setRunObjectTextColor(int rgb)			
	{
	}
	
	public CMask getRunObjectCollisionMask(int flags)	
	{
		return null;
	}

	public BufferedImage getRunObjectSurface()
	{
		return null;
	}
	
	public void getZoneInfos()
	{
	}
	
    // Conditions / Actions / Expressions
    // ----------------------------------
	public boolean condition(int num, CCndExtension cnd)
	{
		// Each call is routed by number to the helper objects built in createRunObject.
		return conditions.get(num, cnd);
	}
	
	public void action(int num, CActExtension act)
	{
		actions.action(num, act);
	}
	
	public CValue expression(int num)
	{
		return expressions.get(num);
	}
	
}
