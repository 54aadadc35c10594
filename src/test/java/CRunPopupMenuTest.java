/*
 * Builds the object from editor lines through PopupMenuHost, drives it by action, condition and
 * expression numbers, and checks the resulting Swing menu tree, mAllItems and expression values.
 * Picks are simulated by dispatching a mouse release to an item, which makes the object push
 * events through the header; events registered with addEvent record what fired. Menu indexes used
 * by actions are 0 for the main menu and then each submenu in creation order, so MENU gives 1 for
 * Recent and 2 for More.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Actions.CActExtension;

import Conditions.CCndExtension;

import Expressions.CValue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

// Calls the object as the engine's runtime does, through the example host's runtime part
class CRunPopupMenuTest
{
	/**
	 * Each entry's level nests it under the last submenu of the level above: a.txt, More and b.txt
	 * go into Recent, and c.txt goes into More. IDs are out of order (6 before 5), so ID and
	 * position differ.
	 */
	static final String[] MENU = { "0 0 1 Open", "0 1 2 -", "0 0 3 Recent", "1 0 4 a.txt", "1 0 6 More", "2 0 7 c.txt", "1 0 5 b.txt" };

	// ------------------------------------------------------------
	//
	// HELPERS
	//
	// ------------------------------------------------------------
	static CRunPopupMenu create(String... lines) throws Exception
	{
		return PopupMenuHost.create(PopupMenuHost.editorData(Arrays.asList(lines)), new JPanel());
	}

	static void act(CRunPopupMenu popup, int num, String... params)
	{
		popup.action(num, new CActExtension(params));
	}

	static String text(CRunPopupMenu popup, int ID)
	{
		// The ID is queued as the expression parameter before expression 0 runs; the tests expect
		// "" for an unknown ID such as 99.
		popup.ho.setExpParams(new CValue(ID));
		return popup.expression(0).toString();
	}

	static int menuCount(CRunPopupMenu popup)
	{
		// Counts submenus only, not the main menu: MENU gives 2.
		return popup.expression(2).getInt();
	}

	static <T> T find(CRunPopupMenu popup, Class<T> type, String text)
	{
		// Exact class comparison, not instanceof, so asking for PopupMenuMenuItem never returns a
		// PopupMenuMenu and the reverse.
		for(Object o : popup.mAllItems)
			if(o.getClass() == type && ((JMenuItem)o).getText().equals(text))
				return type.cast(o);
		throw new AssertionError("no " + text);
	}

	// Texts of the entries of a popup menu or submenu, "-" for a separator, "Name[...]" for a submenu
	static String tree(Container menu)
	{
		List<String> entries = new ArrayList<String>();
		// A JMenu holds its entries in its own popup, so getMenuComponents is needed;
		// getComponents on the JMenu would not list them.
		Component[] items = menu instanceof JMenu ? ((JMenu)menu).getMenuComponents() : ((JPopupMenu)menu).getComponents();
		for(Component c : items)
		{
			// JMenu is checked first because it extends JMenuItem; anything that is neither is
			// taken as a separator. MENU gives "[Open, -, Recent[a.txt, More[c.txt], b.txt]]".
			if(c instanceof JMenu)
				entries.add(((JMenu)c).getText() + tree((JMenu)c));
			else if(c instanceof JMenuItem)
				entries.add(((JMenuItem)c).getText());
			else
				entries.add("-");
		}
		return entries.toString();
	}

	static void release(JMenuItem item)
	{
		// A left-button release dispatched straight to the item, which the tests use as a pick
		// without showing the menu.
		item.dispatchEvent(new MouseEvent(item, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
	}

	// Shows the popup over a visible game panel and gives where it stands on the panel
	static Point showOnVisiblePanel(int num, String... params) throws Exception
	{
		// getLocationOnScreen needs a showing component, so the panel sits in a visible frame,
		// which requires a display. Subtracting the panel's origin gives the menu's position
		// relative to the panel.
		JPanel panel = new JPanel();
		CRunPopupMenu popup = PopupMenuHost.create(PopupMenuHost.editorData(Arrays.asList(MENU)), panel);
		JFrame frame = new JFrame();
		Point[] at = new Point[1];
		try
		{
			SwingUtilities.invokeAndWait(() ->
			{
				frame.add(panel);
				frame.setBounds(0, 0, 300, 300);
				frame.setVisible(true);
				// A known mouse position, so showsAtMouse can expect (40, 50).
				popup.rh.rh2MouseX = 40;
				popup.rh.rh2MouseY = 50;
				act(popup, num, params);
				assertTrue(popup.mMenu.isVisible());
				Point menu = popup.mMenu.getLocationOnScreen();
				Point origin = panel.getLocationOnScreen();
				at[0] = new Point(menu.x - origin.x, menu.y - origin.y);
				// Hidden and disposed before returning so one test's window never lingers into the
				// next; dispose runs even when an assertion fails.
				popup.mMenu.setVisible(false);
			});
		}
		finally
		{
			frame.dispose();
		}
		return at[0];
	}

	// ------------------------------------------------------------
	//
	// JOBS
	//
	// ------------------------------------------------------------
	@Test
	void buildsNestedMenusFromEditorData() throws Exception
	{
		CRunPopupMenu popup = create(MENU);
		assertEquals("[Open, -, Recent[a.txt, More[c.txt], b.txt]]", tree(popup.mMenu));
		assertEquals(2, menuCount(popup));
		assertEquals("Open", text(popup, 1));
		assertEquals("-", text(popup, 2));
		assertEquals("More", text(popup, 6));
		assertEquals("", text(popup, 99));
	}

	@Test
	void showsAtPosition() throws Exception
	{
		// Action 8 reads its position as "x y", so the menu stands at (30, 20) on the panel.
		assertEquals(new Point(30, 20), showOnVisiblePanel(8, "30 20"));
	}

	@Test
	void showsAtMouse() throws Exception
	{
		assertEquals(new Point(40, 50), showOnVisiblePanel(9));
	}

	@Test
	void pickingAnItemPushesBothConditionsAndKeepsTheLastPick() throws Exception
	{
		CRunPopupMenu popup = create(MENU);
		List<String> fired = new ArrayList<String>();
		popup.ho.addEvent(0, new CCndExtension("7"), () -> fired.add("0 7"));
		popup.ho.addEvent(0, new CCndExtension("4"), () -> fired.add("0 4"));
		popup.ho.addEvent(1, new CCndExtension("c.txt"), () -> fired.add("1 c.txt"));
		// Expression 1 gives the last picked ID, -1 before any pick.
		assertEquals(-1, popup.expression(1).getInt());

		release(find(popup, PopupMenuMenuItem.class, "c.txt"));
		// Picking c.txt (ID 7) fires the ID condition and the text condition; the event for ID 4
		// stays silent.
		assertEquals(Arrays.asList("0 7", "1 c.txt"), fired);
		assertEquals(7, popup.expression(1).getInt());
		// Outside a pushed event, the conditions don't hold
		assertFalse(popup.condition(0, new CCndExtension("7")));
		assertFalse(popup.condition(1, new CCndExtension("c.txt")));
	}

	@Test
	void addsItemsToTheMainMenuAndToSubmenus() throws Exception
	{
		CRunPopupMenu popup = create(MENU);
		// Parameters are menu index, ID and text; index 2 is More, so Deep goes after c.txt, and
		// Added goes to the end of the main menu.
		act(popup, 0, "0", "9", "Added");
		act(popup, 0, "2", "10", "Deep");
		assertEquals("[Open, -, Recent[a.txt, More[c.txt, Deep], b.txt], Added]", tree(popup.mMenu));
		assertEquals("Added", text(popup, 9));
	}

	@Test
	void addItemIgnoresAnUsedIdAndAMenuOutOfRange() throws Exception
	{
		CRunPopupMenu popup = create(MENU);
		// ID 4 already belongs to a.txt; with two submenus, index 3 and -1 are out of range.
		act(popup, 0, "0", "4", "Again");
		act(popup, 0, "3", "11", "Nowhere");
		act(popup, 0, "-1", "12", "Nowhere");
		assertEquals("[Open, -, Recent[a.txt, More[c.txt], b.txt]]", tree(popup.mMenu));
		assertEquals("a.txt", text(popup, 4));
		assertEquals("", text(popup, 11));
	}

	@Test
	void addsSubmenusEmptyOrFromADetachedMenu() throws Exception
	{
		CRunPopupMenu popup = create("0 0 1 Open");
		// Action 3 adds a detached menu as index 1, counted but not in the tree, so x and y go
		// into it.
		act(popup, 3);
		assertEquals(1, menuCount(popup));
		act(popup, 0, "1", "20", "x");
		act(popup, 0, "1", "21", "y");
		// Parameters are target menu, source menu and text: source 1 fills Filled with x and y,
		// source 0 gives an empty submenu.
		act(popup, 1, "0", "1", "Filled");
		act(popup, 1, "0", "0", "Empty");
		assertEquals("[Open, Filled[x, y], Empty[]]", tree(popup.mMenu));
		// An added submenu joins the list, so later actions can fill it by its index
		assertEquals(3, menuCount(popup));
		// Index 3 is the last submenu added, Empty.
		act(popup, 0, "3", "22", "z");
		assertEquals("[Open, Filled[x, y], Empty[z]]", tree(popup.mMenu));
	}

	@Test
	void addsSubmenusCopyingAnAttachedMenu() throws Exception
	{
		CRunPopupMenu popup = create("0 0 3 Recent", "1 0 4 a.txt", "1 0 6 More", "2 0 7 c.txt", "1 0 5 b.txt");
		// Copying Recent (index 1) also copies its nested More, so the count goes from 2 to 5.
		act(popup, 1, "0", "1", "Copy");
		assertEquals(5, menuCount(popup));
		assertEquals("[Recent[a.txt, More[c.txt], b.txt], Copy[a.txt, More[c.txt], b.txt]]", tree(popup.mMenu));
	}

	@Test
	void addsSeparators() throws Exception
	{
		CRunPopupMenu popup = create(MENU);
		// Separators are appended at the end of the given menu: 0 is the main menu, 1 is Recent.
		act(popup, 2, "0");
		act(popup, 2, "1");
		assertEquals("[Open, -, Recent[a.txt, More[c.txt], b.txt, -], -]", tree(popup.mMenu));
	}

	@Test
	void deletesItemsSeparatorsAndSubmenus() throws Exception
	{
		CRunPopupMenu popup = create(MENU);
		// Deleting by ID works on the separator (2), an item (4) and a submenu (6); removing More
		// drops the count to 1 and its ID no longer has text.
		act(popup, 4, "2");
		act(popup, 4, "4");
		act(popup, 4, "6");
		assertEquals("[Open, Recent[b.txt]]", tree(popup.mMenu));
		assertEquals(1, menuCount(popup));
		assertEquals("", text(popup, 6));
	}

	@Test
	void setsTextOfItemsAndSubmenus() throws Exception
	{
		CRunPopupMenu popup = create(MENU);
		act(popup, 5, "1", "Open...");
		// ID 3 is the Recent submenu, so setting text works on submenus as well as items.
		act(popup, 5, "3", "Recent files");
		assertEquals("[Open..., -, Recent files[a.txt, More[c.txt], b.txt]]", tree(popup.mMenu));
	}

	@Test
	void enablesAndDisablesItemsAndSubmenus() throws Exception
	{
		CRunPopupMenu popup = create(MENU);
		// The second parameter is 0 to disable and 1 to enable.
		act(popup, 6, "1", "0");
		act(popup, 6, "3", "0");
		assertFalse(find(popup, PopupMenuMenuItem.class, "Open").isEnabled());
		assertFalse(find(popup, PopupMenuMenu.class, "Recent").isEnabled());
		act(popup, 6, "1", "1");
		assertTrue(find(popup, PopupMenuMenuItem.class, "Open").isEnabled());
	}

	@Test
	void checksAndUnchecksItems() throws Exception
	{
		CRunPopupMenu popup = create(MENU);
		PopupMenuMenuItem item = find(popup, PopupMenuMenuItem.class, "a.txt");
		act(popup, 7, "4", "1");
		assertTrue(item.isSelected());
		// Checking changes the item's UI class ID to the check box one; unchecking restores the
		// plain menu item one.
		assertEquals("CheckBoxMenuItemUI", item.getUIClassID());
		act(popup, 7, "4", "0");
		assertFalse(item.isSelected());
		assertEquals("MenuItemUI", item.getUIClassID());
	}

	@Test
	void savesAndRestoresTheStateWithSubmenusChecksAndClicks() throws Exception
	{
		CRunPopupMenu popup = create(MENU);
		// Checking c.txt and then picking a.txt gives a saved state with a check and a last pick
		// of 4.
		act(popup, 7, "7", "1");
		release(find(popup, PopupMenuMenuItem.class, "a.txt"));
		ByteArrayOutputStream state = new ByteArrayOutputStream();
		assertTrue(popup.saveRunObject(new DataOutputStream(state)));

		// The restore target has no entries, so everything found after loading comes from the
		// state.
		CRunPopupMenu restored = create();
		assertTrue(restored.loadRunObject(new DataInputStream(new ByteArrayInputStream(state.toByteArray()))));
		assertEquals("[Open, -, Recent[a.txt, More[c.txt], b.txt]]", tree(restored.mMenu));
		assertEquals(2, menuCount(restored));
		assertEquals("More", text(restored, 6));
		assertTrue(find(restored, PopupMenuMenuItem.class, "c.txt").isSelected());
		assertEquals(4, restored.expression(1).getInt());

		List<String> fired = new ArrayList<String>();
		restored.ho.addEvent(0, new CCndExtension("5"), () -> fired.add("0 5"));
		// b.txt keeps ID 5 after loading, so a pick still pushes the right ID.
		release(find(restored, PopupMenuMenuItem.class, "b.txt"));
		assertEquals(Arrays.asList("0 5"), fired);
	}

	@Test
	void aStateOfAnotherVersionLoadsFalse() throws Exception
	{
		ByteArrayOutputStream state = new ByteArrayOutputStream();
		// A state whose first int is 2 makes loadRunObject return false.
		new DataOutputStream(state).writeInt(2);
		assertFalse(create().loadRunObject(new DataInputStream(new ByteArrayInputStream(state.toByteArray()))));
	}
}
